/*
 * Sends remote operation requests for a vehicle and reads back their state: an operation command
 * for a VIN, the operation state for a VIN, and the RVS state for the VIN stored in DataRoute.
 * Each method creates a RoService through RetrofitCreate, starts the call on the IO scheduler and
 * reports the parsed response or the error message to an ROView on the Android main thread. The
 * view must be set through setView before any result arrives, since every callback uses it
 * directly.
 */
package com.solrarel.ui.home.presenter;

import android.util.Log;

import com.solrarel.bean.RoOperateResponse;
import com.solrarel.bean.RoStateResponse;
import com.solrarel.bean.RvsStateResponse;
import com.solrarel.presenter.RoService;
import com.solrarel.ui.home.contract.ROContract;
import com.solrarel.ui.home.request.ControlRequest;
import com.beltatra.network.RetrofitCreate;
import com.beltatra.route.DataRoute;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ROPresenter implements ROContract.presenter {

    private final String TAG = "ROPresenter";

    /**
     * Typed through the qualified name ROPresenter.ROView, the same nested interface the getter
     * and setter use; it is read only inside the main-thread callbacks.
     */
    private ROPresenter.ROView view;

    public ROView getView() {
        return view;
    }

    public void setView(ROView view) {
        this.view = view;
    }

    @Override
    public void getRoOperate(String vin, ControlRequest controlRequest) {
        // A fresh RoService is created for every request; this class keeps no service instance
        // between calls.
        RoService dataService = RetrofitCreate.createRetrofitService(RoService.class);

        // The just("") value only triggers the chain: flatMap discards it and subscribes
        // dataService.roOperate, so subscribeOn(io) runs the request on an IO thread and observeOn
        // delivers the result on the main thread.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, Observable<RoOperateResponse>>() {
                    @Override
                    public Observable<RoOperateResponse> apply(@NonNull String s) throws Exception {
                        // vin and controlRequest are captured from the method parameters and
                        // passed through unchanged, so they must be effectively final.
                        return dataService.roOperate(vin, controlRequest);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RoOperateResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Logs only; the Disposable is not kept, so this class holds nothing to
                        // cancel the request with.
                        Log.e(TAG, "getRoOperate(): onSubscribe() :");
                    }

                    @Override
                    public void onNext(RoOperateResponse roOperateResponse) {
                        Log.e(TAG, "getRoOperate(): onNext() :" + roOperateResponse);
                        // 调用view层的方法处理请求结果
                        view.onRoOperateSuccess(roOperateResponse);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Only the message reaches the view, and it can be null when the throwable
                        // carries none.
                        Log.e(TAG, "getRoOperate(): onError() :" + throwable.getMessage());
                        // 调用view层的方法处理请求结果
                        view.onRoOperateError(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void getRoState(String vin) {
        RoService dataService = RetrofitCreate.createRetrofitService(RoService.class);

        Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, Observable<RoStateResponse>>() {
                    @Override
                    public Observable<RoStateResponse> apply(@NonNull String s) throws Exception {
                        // Unlike getRoOperate, only the VIN is sent, with no control request body.
                        return dataService.roState(vin);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RoStateResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        Log.e(TAG, "getRoState(): onSubscribe() :");
                    }

                    @Override
                    public void onNext(RoStateResponse roStateResponse) {
                        Log.e(TAG, "getRoState(): onNext() :" + roStateResponse);
                        // 调用view层的方法处理请求结果
                        view.onRoStateSuccess(roStateResponse);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "getRoState(): onError() :" + throwable.getMessage());
                        // 调用view层的方法处理请求结果
                        view.onRoStateError(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void getRvsState() {
        RoService dataService = RetrofitCreate.createRetrofitService(RoService.class);

        Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, Observable<RvsStateResponse>>() {
                    @Override
                    public Observable<RvsStateResponse> apply(@NonNull String s) throws Exception {
                        // The VIN is read from DataRoute under the key "vin" when flatMap runs on
                        // the IO thread, not when getRvsState is called, and it is cast to String.
                        return dataService.rvsState((String) DataRoute.getInstance().getData("vin"));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RvsStateResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        Log.e(TAG, "getRvsState(): onSubscribe() :");
                    }

                    @Override
                    public void onNext(RvsStateResponse rvsStateResponse) {
                        Log.e(TAG, "getRvsState(): onNext() :" + rvsStateResponse);
                        // 调用view层的方法处理请求结果
                        view.onRvsStateSuccess(rvsStateResponse);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "getRvsState(): onError() :" + throwable.getMessage());
                        // 调用view层的方法处理请求结果
                        view.onRvsStateError(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * One success and one error callback for each of the three request methods, all called on the
     * main thread; error callbacks get only the throwable message.
     */
    public interface ROView {
        void onRoOperateSuccess(RoOperateResponse operateRequest);

        void onRoOperateError(String msg);

        void onRoStateSuccess(RoStateResponse operateResponse);

        void onRoStateError(String msg);

        void onRvsStateSuccess(RvsStateResponse rvsStateResponse);

        void onRvsStateError(String msg);

    }
}
