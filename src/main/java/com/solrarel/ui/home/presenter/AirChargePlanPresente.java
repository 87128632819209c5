/*
 * Runs the network calls of the climate and charge plan screen. It reads plans and charging state,
 * saves the whole plan set, and checks the state of an issued command. Every call uses the same
 * chain: bound to the view's lifecycle, run on an io thread and delivered on the main thread.
 * Success is passed unchanged to a view callback, and any error goes to mView.notNet(). Response
 * codes are not checked here, so the view does that.
 */
package com.solrarel.ui.home.presenter;

import com.solrarel.bean.ChargeScheduleRequest;
import com.solrarel.bean.ChargeScheduleResponse;
import com.solrarel.bean.RoStateResponse;
import com.solrarel.network.MainCall;
import com.solrarel.ui.home.contract.AirChargePlanContract;
import com.solrarel.ui.home.respone.ChargingInfoResponse;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 空调&充电计划列表（JL，PARENT2）
 */
public class AirChargePlanPresente implements AirChargePlanContract.presenter {

    private AirChargePlanContract.view mView;

    public AirChargePlanPresente(AirChargePlanContract.view mView) {
        this.mView = mView;
    }

    /**
     * 获取空调&充电计划及充电状态
     */
    @Override
    public void getChargingInfo() {
        // bindToLifecycle ties the request to the current context's lifecycle so it is dropped
        // when that lifecycle ends. subscribeOn moves the call off the main thread, and observeOn
        // brings results back to it for view updates.
        MainCall.getInstance().getChargingInfoPHEVJL()
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ChargingInfoResponse>>() {
                    @Override
                    public void success(BaseResponse<ChargingInfoResponse> t) {
                        mView.onChargingInfoSuccess(t);
                    }

                    @Override
                    public void error(Throwable e) {
                        // Every failure lands in notNet, so this callback alone does not tell the
                        // view which of the three calls failed.
                        mView.notNet();
                    }
                });
    }

    /**
     * 整体保存空调&充电计划
     */
    @Override
    public void chargeSchedule(ChargeScheduleRequest request) {
        // This uses the same chain as getChargingInfo; the view receives the raw response in
        // commitPlanScheduleSuccess.
        MainCall.getInstance().reservationChargingPHEVJL(request)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ChargeScheduleResponse>>() {
                    @Override
                    public void success(BaseResponse<ChargeScheduleResponse> t) {
                        mView.commitPlanScheduleSuccess(t);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    /**
     * 计划下发指令的状态
     */
    @Override
    public void chargingCommandState(String commandId) {
        // Each call makes one request; asking again for a later state is up to the view.
        MainCall.getInstance().getCommandStatusInfoPHEV2(commandId)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<RoStateResponse>>() {
                    @Override
                    public void success(BaseResponse<RoStateResponse> t) {
                        mView.onChargingCommandStateSuccess(t);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }
}
