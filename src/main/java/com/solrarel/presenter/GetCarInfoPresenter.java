/*
 * Fetches the car info and the bind status for the car whose vin is stored in DataRoute, and
 * reports each result through CarInfoView on the main thread. Both methods read "vin" when they
 * are called, send it as the only body entry, and run the request on the io scheduler. getCarInfo
 * also stores the returned car data in DataRoute under "carQuery" before it notifies the view.
 * setCarInfoView must be called first, because the callbacks call the view directly.
 */
package com.solrarel.presenter;

import android.util.Log;

import com.solrarel.bean.CarInfoResponse;
import com.solrarel.bean.GetBindStatusBean;
import com.beltatra.network.RetrofitCreate;
import com.beltatra.route.DataRoute;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class GetCarInfoPresenter {

    private String TAG = "GetCarInfoPresenter";

    private CarInfoView carInfoView;

    public CarInfoView getCarInfoView() {
        return carInfoView;
    }

    public void setCarInfoView(CarInfoView carInfoView) {
        this.carInfoView = carInfoView;
    }

    //接口返回
    public interface CarInfoView{
        void onCarInfoSuccess(CarInfoResponse carInfoResponse);

        void onCarInfoError(String error);

        void onGetBindStatusSuccess(GetBindStatusBean getBindStatusBean);

        void onGetBindStatusError(String error);
    }

    public void getCarInfo() {
        CarInfoService service = RetrofitCreate.createRetrofitService(CarInfoService.class);

        // A raw Map lets the Object read from DataRoute go in without a cast, even though the
        // service declares Map<String, String>. The value is read once, here, before the request
        // starts.
        Map map = new HashMap<>();
        Object vin = DataRoute.getInstance().getData("vin");
        map.put("vin",vin);

        Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap( s -> service.getCarInfo(map))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CarInfoResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e(TAG, "getCarInfo(): onSubscribe() :");
                    }

                    @Override
                    public void onNext(CarInfoResponse carInfoResponse) {
                        Log.e(TAG, "getCarInfo(): onNext() :" + carInfoResponse);

                        //插入车辆信息，方便其他地方调用
                        DataRoute.getInstance().insertData("carQuery", carInfoResponse.getData());

                        // The data is stored before this call, so the view can already read
                        // "carQuery" from DataRoute when onCarInfoSuccess runs.
                        carInfoView.onCarInfoSuccess(carInfoResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "getCarInfo(): onError() :" + e.getMessage());
                        // Only the message is passed, and it may be null for some Throwables; no
                        // response code reaches the view on failure.
                        carInfoView.onCarInfoError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unlike getCarInfo, this stores nothing in DataRoute and passes the reply through without
     * inspecting it.
     */
    public void getBindStatus() {

        CarInfoService service = RetrofitCreate.createRetrofitService(CarInfoService.class);

        Map map = new HashMap<>();
        Object vin = DataRoute.getInstance().getData("vin");
        map.put("vin", vin);

        Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(s -> service.getBindStatus(map))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetBindStatusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e(TAG, "getBindStatus(): onSubscribe() :");
                    }

                    @Override
                    public void onNext(GetBindStatusBean getBindStatusBean) {
                        Log.e(TAG, "getBindStatus(): onNext() :" + getBindStatusBean);
                        carInfoView.onGetBindStatusSuccess(getBindStatusBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "getBindStatus(): onError() :" + e.getMessage());
                        carInfoView.onGetBindStatusError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
