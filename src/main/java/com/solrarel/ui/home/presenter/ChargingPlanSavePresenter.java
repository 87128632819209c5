/*
 * Presenter for saving a charging plan that picks the same car-type endpoints as the charging-plan
 * presenter for submitting a schedule and for polling a command's state. Requests run on the io
 * scheduler, report on the main thread, and are bound to the view's lifecycle. Unlike the
 * charging-plan presenter, it forwards the schedule response as received and leaves the data check
 * to the view. Failed command-state queries produce no callback to the view.
 */
package com.solrarel.ui.home.presenter;

import com.solrarel.bean.ChargeScheduleRequest;
import com.solrarel.bean.ChargeScheduleResponse;
import com.solrarel.bean.RoStateResponse;
import com.solrarel.network.MainCall;
import com.solrarel.ui.home.contract.ChargingPlanSaveContract;
import com.solrarel.utils.CarInfoManager;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChargingPlanSavePresenter implements ChargingPlanSaveContract.presenter {

    /**
     * Supplies the lifecycle binding through getCurrentContext() and receives all results, so it
     * must be set before any request is made.
     */
    private ChargingPlanSaveContract.view mView;

    public ChargingPlanSavePresenter(ChargingPlanSaveContract.view mView) {
        this.mView = mView;
    }


    @Override
    public void chargeSchedule(ChargeScheduleRequest request) {
        // The flag order is PHEVR2, then PHEV2, with PHEV3 as the fallback for any other car, the
        // same as the charging-plan presenter.
        if (CarInfoManager.isPHEVR2) {
            MainCall.getInstance().reservationCharging(request)
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<ChargeScheduleResponse>>() {
                        @Override
                        public void success(BaseResponse<ChargeScheduleResponse> responseBody) {
                            // The response goes to the success callback even when its data is
                            // null; the view has to test the payload and message itself.
                            mView.commitPlanScheduleSuccess(responseBody);
                        }

                        @Override
                        public void error(Throwable errorMsg) {
                            // Transport failures on a save are reported as a missing network,
                            // without the error detail.
                            mView.notNet();
                        }
                    });
        }else if (CarInfoManager.isPHEV2) {
            MainCall.getInstance().reservationChargingPHEV2(request)
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<ChargeScheduleResponse>>() {
                        @Override
                        public void success(BaseResponse<ChargeScheduleResponse> responseBody) {
                            mView.commitPlanScheduleSuccess(responseBody);
                        }

                        @Override
                        public void error(Throwable errorMsg) {
                            mView.notNet();
                        }
                    });
        }else {
            // Fallback for every car that is neither PHEVR2 nor PHEV2.
            MainCall.getInstance().reservationChargingPHEV3(request)
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<ChargeScheduleResponse>>() {
                        @Override
                        public void success(BaseResponse<ChargeScheduleResponse> responseBody) {
                            mView.commitPlanScheduleSuccess(responseBody);
                        }

                        @Override
                        public void error(Throwable errorMsg) {
                            mView.notNet();
                        }
                    });
        }


    }

    @Override
    public void chargingCommandState(String commandId) {
        // The order is PHEVR2, then PHEV3, with PHEV2 as the fallback, so an unflagged car saves
        // through PHEV3 but polls through PHEV2.
        if (CarInfoManager.isPHEVR2){
            MainCall.getInstance().getCommandStatusInfo(commandId)
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<RoStateResponse>>() {
                        @Override
                        public void success(BaseResponse<RoStateResponse> responseBody) {
                            // The state response is forwarded whole, with no check on its code or
                            // data.
                            mView.onChargingCommandStateSuccess(responseBody);
                        }

                        // A failed status query produces no callback to the view, so the view gets
                        // neither a state nor a network notice for this commandId.
                        @Override
                        public void error(Throwable errorMsg) {

                        }
                    });

        }else if (CarInfoManager.isPHEV3){
            MainCall.getInstance().getCommandStatusInfoPHEV3(commandId)
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<RoStateResponse>>() {
                        @Override
                        public void success(BaseResponse<RoStateResponse> responseBody) {
                            mView.onChargingCommandStateSuccess(responseBody);
                        }

                        @Override
                        public void error(Throwable errorMsg) {

                        }
                    });

        }else {
            MainCall.getInstance().getCommandStatusInfoPHEV2(commandId)
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<RoStateResponse>>() {
                        @Override
                        public void success(BaseResponse<RoStateResponse> responseBody) {
                            mView.onChargingCommandStateSuccess(responseBody);
                        }

                        @Override
                        public void error(Throwable errorMsg) {

                        }
                    });

        }
    }


}
