/*
 * Fetches vehicle condition and latest off-road data and hands each result to a
 * VehicleConditionInfoView set beforehand through setVehicleConditionInfoView. getVehicleCondition
 * builds a Retrofit service, runs the call on the IO scheduler and delivers either the parsed
 * response or the error message on the Android main thread. getLatestOffRoad goes through MainCall
 * with userid and vin read from DataRoute, applies the given activity's bindToLifecycle
 * transformer, and reports only a successful result to the view.
 */
package com.solrarel.presenter;

import android.util.Log;

import com.solrarel.bean.LatestOffRoadResponse;
import com.solrarel.bean.VehicleConditionResponse;
import com.solrarel.network.MainCall;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;
import com.beltatra.network.RetrofitCreate;
import com.beltatra.route.DataRoute;
import com.beltatra.ui.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * @功能 页面交互类
 */
public class VehicleConditionInfoPresenter {
    private final String TAG = "VehicleConditionInfoPresenter";

    /**
     * Must be set before a result arrives, because the success and error callbacks call it without
     * any check.
     */
    private VehicleConditionInfoView vehicleConditionInfoView;

    public VehicleConditionInfoView getVehicleConditionInfoView() {
        return vehicleConditionInfoView;
    }

    public void setVehicleConditionInfoView(VehicleConditionInfoView vehicleConditionInfoView) {
        this.vehicleConditionInfoView = vehicleConditionInfoView;
    }

    /**
     * 获取车况信息
     */
    public void getVehicleCondition() {
        VehicleConditionInfoService dataService = RetrofitCreate.createRetrofitService(VehicleConditionInfoService.class);

        // The just("") value is only a trigger: flatMap ignores it and subscribes the Retrofit
        // observable, so subscribeOn(io) starts the request on an IO thread and observeOn moves
        // delivery to the main thread.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, Observable<VehicleConditionResponse>>() {
                    @Override
                    public Observable<VehicleConditionResponse> apply(@NonNull String s) throws Exception {
                        return dataService.getVehicleCondition();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VehicleConditionResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        Log.e(TAG, "getVehicleCondition(): onSubscribe() :");
                    }

                    @Override
                    public void onNext(VehicleConditionResponse vehicleConditionResponse) {
                        Log.e(TAG, "getVehicleCondition(): onNext() :" + vehicleConditionResponse);
                        // 调用view层的方法处理请求结果
                        vehicleConditionInfoView.onVehicleConditionSuccess(vehicleConditionResponse);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "getVehicleCondition(): onError() :" + throwable.getMessage());
                        // 调用view层的方法处理请求结果
                        vehicleConditionInfoView.onVehicleConditionError(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取离赛信息
     *
     * @param baseActivity
     */
    public void getLatestOffRoad(BaseActivity baseActivity) {
        //发起网络操作
        MainCall.getInstance()
                .getLatestOffRoad((String) DataRoute.getInstance().getData("userid"), (String) DataRoute.getInstance().getData("vin"))
                .compose(baseActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<LatestOffRoadResponse>>() {
                    // Left empty, so a failed off-road request produces no view callback at all.
                    @Override
                    public void error(Throwable e) {

                    }

                    // Hands the whole BaseResponse wrapper to the view; the request was built from
                    // the userid and vin values read from DataRoute and cast to String.
                    @Override
                    public void success(BaseResponse<LatestOffRoadResponse> baseResponse) {
                        //调用view层的方法处理请求结果
                        vehicleConditionInfoView.onLatestOffRoadInfo(baseResponse);
                    }
                });

    }

    /**
     * Implemented by the screen; all three methods are called on the Android main thread, since
     * each request chain ends with observeOn(mainThread).
     */
    public interface VehicleConditionInfoView {
        void onVehicleConditionSuccess(VehicleConditionResponse vehicleConditionResponse);

        void onVehicleConditionError(String msg);

        void onLatestOffRoadInfo(BaseResponse<LatestOffRoadResponse> baseResponse);
    }

}
