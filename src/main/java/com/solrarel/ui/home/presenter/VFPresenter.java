/*
 * Drives the vehicle screen's network actions: saving and removing favorite addresses, fetching
 * and refreshing the car's position, sending a control command and polling task status. Every
 * method builds one MainCall request with the same chain: it binds to the view's lifecycle, works
 * on the io scheduler and delivers on the main thread. The result goes to one view callback. The
 * polling methods take their task id from the caller, and the presenter keeps no state beyond the
 * view set in the constructor. Failures are handled per call: position update, location and
 * control show a toast, and favorite saving writes a log line.
 */
package com.solrarel.ui.home.presenter;

import android.util.Log;

import com.solrarel.network.MainCall;
import com.solrarel.ui.home.contract.VFContract;
import com.solrarel.ui.home.request.CollectRequest;
import com.solrarel.ui.home.request.ControlRequest;
import com.solrarel.ui.home.request.DeleteCollectRequest;
import com.solrarel.ui.home.respone.CarLocationResponse;
import com.solrarel.ui.home.respone.CarPositionUpdateResponse;
import com.solrarel.ui.home.respone.ControlPollingResponse;
import com.solrarel.ui.home.respone.ControlResponse;
import com.solrarel.ui.home.respone.FavoriteAddressResponse;
import com.solrarel.utils.ToastUtils;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VFPresenter implements VFContract.presenter {
    /**
     * Every request dereferences this view for its context, so it must be set and able to supply a
     * lifecycle-bound context whenever a method runs.
     */
    private VFContract.view mView;

    public VFPresenter(VFContract.view mView) {
        this.mView = mView;
    }

    @Override
    public void favoriteAddressCollect(String favoriteAddress) {
        // Logs the address name before sending, and that string is the whole request argument.
        Log.i("collectParam:", "addressName: " + favoriteAddress);

        // Each call starts an independent request, so calling twice sends two requests and
        // produces two callbacks, with nothing here removing duplicates.
        MainCall.getInstance().favoriteAddressCollect(favoriteAddress)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<FavoriteAddressResponse>>() {
                    @Override
                    public void success(BaseResponse<FavoriteAddressResponse> baseResponse) {
                        mView.favoriteAddressCollect(baseResponse);
                    }

                    @Override
                    public void error(Throwable t) {
                        // String concatenation turns a null message into "null", so the log call
                        // gets a message either way. The view hears nothing of the failure.
                        Log.e("VF", "typeInfoBeans :" + t.getMessage());

                    }
                });
    }

    @Override
    public void carPositonUpdate() {
        MainCall.getInstance().carPositonUpdate()
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CarPositionUpdateResponse>>() {
                    @Override
                    public void success(BaseResponse<CarPositionUpdateResponse> baseResponse) {
                        mView.carPositonUpdate(baseResponse);
                    }

                    @Override
                    public void error(Throwable t) {
                        // The toast receives the view's context and the raw throwable message,
                        // which may be null.
                        ToastUtils.showUpdateToastNew(mView.getCurrentContext(), t.getMessage(), 1);
                    }
                });
    }

    @Override
    public void carPositonUpdatePolling(String taskId) {
        // Uses the caller's taskId unchanged. Each call is a single poll, so the caller must
        // schedule any repeated polling.
        MainCall.getInstance().carPositonUpdatePolling(taskId)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CarPositionUpdateResponse>>() {
                    @Override
                    public void success(BaseResponse<CarPositionUpdateResponse> baseResponse) {
                        mView.carPositonUpdatePolling(baseResponse);
                    }

                    @Override
                    public void error(Throwable t) {
                    }
                });
    }

    @Override
    public void carLocation() {
        MainCall.getInstance().carLocation()
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CarLocationResponse>>() {
                    @Override
                    public void success(BaseResponse<CarLocationResponse> baseResponse) {
                        mView.carLocation(baseResponse);
                    }

                    @Override
                    public void error(Throwable t) {
                        ToastUtils.showUpdateToastNew(mView.getCurrentContext(), t.getMessage(), 1);
                    }
                });
    }

    @Override
    public void controlPolling(String taskId) {
        // As with carPositonUpdatePolling, each call makes one status check for the given taskId.
        MainCall.getInstance().controlPolling(taskId)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ControlPollingResponse>>() {
                    @Override
                    public void success(BaseResponse<ControlPollingResponse> baseResponse) {
                        mView.controlPolling(baseResponse);
                    }

                    @Override
                    public void error(Throwable t) {
                    }
                });
    }

    @Override
    public void controlCar(String vehicle_command, ControlRequest request) {
        // The command string and the request body go to MainCall together. The result reaches the
        // view through controlCar, and a failure shows a toast, as the position calls do.
        MainCall.getInstance().controlCar(vehicle_command,request)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ControlResponse>>() {
                    @Override
                    public void success(BaseResponse<ControlResponse> baseResponse) {
                        mView.controlCar(baseResponse);
                    }

                    @Override
                    public void error(Throwable t) {
                        ToastUtils.showUpdateToastNew(mView.getCurrentContext(), t.getMessage(), 1);
                    }
                });
    }

    @Override
    public void deleteAddressCollect(DeleteCollectRequest param) {
        MainCall.getInstance().deleteAddressCollect(param)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Void>>() {
                    @Override
                    public void success(BaseResponse<Void> baseResponse) {
                        // Success is reported through cancelCollectSuc, not a callback named after
                        // the request. The response has no payload type (Void), so only its
                        // wrapper fields carry information.
                        mView.cancelCollectSuc(baseResponse);
                    }

                    @Override
                    public void error(Throwable t) {
                    }
                });
    }

    @Override
    public void addCollect(CollectRequest body) {
        // Takes a full CollectRequest, unlike favoriteAddressCollect, which sends only a name, yet
        // both report through a FavoriteAddressResponse. Success goes to addCollect.
        MainCall.getInstance().addCollect(body)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<FavoriteAddressResponse>>() {
                    @Override
                    public void success(BaseResponse<FavoriteAddressResponse> baseResponse) {
                        mView.addCollect(baseResponse);
                    }

                    @Override
                    public void error(Throwable t) {
                    }
                });
    }

}
