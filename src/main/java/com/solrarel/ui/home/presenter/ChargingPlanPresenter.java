/*
 * Presenter for the charging-plan screen that sends a charge schedule, queries the state of a
 * charging command, and fetches charging info, each through the MainCall endpoint that matches the
 * car type flags in CarInfoManager. Each request runs on the RxJava io scheduler and delivers its
 * result on the Android main thread. It is bound to the lifecycle of the view's current context,
 * so it ends with that screen. Results and failures go back only through the contract view:
 * schedule results as commit success or error, state and info results as their success callbacks,
 * and any transport failure as notNet.
 */
package com.solrarel.ui.home.presenter;

import com.solrarel.bean.ChargeScheduleRequest;
import com.solrarel.bean.ChargeScheduleResponse;
import com.solrarel.bean.RoStateResponse;
import com.solrarel.network.MainCall;
import com.solrarel.ui.home.contract.ChargingPlanContract;
import com.solrarel.ui.home.respone.ChargingInfoResponse;
import com.solrarel.utils.CarInfoManager;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChargingPlanPresenter implements ChargingPlanContract.presenter {

    /**
     * Contract view that serves two roles: its getCurrentContext() supplies the lifecycle binding
     * for every request, and it receives every result, so it must be non-null before any presenter
     * method is called.
     */
    private ChargingPlanContract.view mView;

    public ChargingPlanPresenter(ChargingPlanContract.view mView) {
        this.mView = mView;
    }


    @Override
    public void chargeSchedule(ChargeScheduleRequest request) {
        // Flags are checked in the order PHEVR2, then PHEV2, and any other car falls through to
        // the PHEV3 endpoint, so a car with neither of the first two flags set is always scheduled
        // through PHEV3.
        if (CarInfoManager.isPHEVR2) {
            // compose ties the subscription to the view's lifecycle so it is disposed when that
            // component ends, subscribeOn(io) keeps the network call off the main thread, and
            // observeOn(mainThread) lets the callbacks touch the view directly.
            MainCall.getInstance().reservationCharging(request)
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<ChargeScheduleResponse>>() {
                        @Override
                        public void success(BaseResponse<ChargeScheduleResponse> responseBody) {
                            // A schedule counts as committed only when the response carries data;
                            // a response whose data is null is reported through
                            // commitPlanScheduleError with the server's message instead of the
                            // success callback.
                            if (responseBody != null) {
                                if (responseBody.getData() != null) {
                                    mView.commitPlanScheduleSuccess(responseBody);
                                } else {
                                    mView.commitPlanScheduleError(responseBody.getMsg());
                                }
                            } else {
                                mView.commitPlanScheduleError(responseBody.getMsg());
                            }

                        }

                        @Override
                        public void error(Throwable errorMsg) {
                            // Every failure that reaches error, whatever the Throwable, is shown
                            // to the view as a missing network; the error detail is not passed on.
                            mView.notNet();
                        }
                    });

        } else if (CarInfoManager.isPHEV2) {
            // PHEV2 cars use their own endpoint but share the same data check and callbacks as the
            // PHEVR2 branch.
            MainCall.getInstance().reservationChargingPHEV2(request)
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<ChargeScheduleResponse>>() {
                        @Override
                        public void success(BaseResponse<ChargeScheduleResponse> responseBody) {
                            if (responseBody != null) {
                                if (responseBody.getData() != null) {
                                    mView.commitPlanScheduleSuccess(responseBody);
                                } else {
                                    mView.commitPlanScheduleError(responseBody.getMsg());
                                }
                            } else {
                                mView.commitPlanScheduleError(responseBody.getMsg());
                            }

                        }

                        @Override
                        public void error(Throwable errorMsg) {
                            mView.notNet();
                        }
                    });

        } else {
            // Fallback branch for every car that is neither PHEVR2 nor PHEV2; its handling of the
            // response is the same as in the two branches above.
            MainCall.getInstance().reservationChargingPHEV3(request)
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<ChargeScheduleResponse>>() {
                        @Override
                        public void success(BaseResponse<ChargeScheduleResponse> responseBody) {
                            if (responseBody != null) {
                                if (responseBody.getData() != null) {
                                    mView.commitPlanScheduleSuccess(responseBody);
                                } else {
                                    mView.commitPlanScheduleError(responseBody.getMsg());
                                }
                            } else {
                                mView.commitPlanScheduleError(responseBody.getMsg());
                            }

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
        // The flag order here is PHEVR2, then PHEV3, with PHEV2 as the fallback, which is the
        // reverse of chargeSchedule: a car with no flag set is scheduled through PHEV3 but queried
        // through the PHEV2 endpoint.
        if (CarInfoManager.isPHEVR2){
            MainCall.getInstance().getCommandStatusInfo(commandId)
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<RoStateResponse>>() {
                        @Override
                        public void success(BaseResponse<RoStateResponse> responseBody) {
                            // The whole response is forwarded without checking its data or code,
                            // so the view must inspect the state itself.
                            mView.onChargingCommandStateSuccess(responseBody);
                        }

                        @Override
                        public void error(Throwable errorMsg) {
                            mView.notNet();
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
                            mView.notNet();
                        }
                    });

        }else {
            // Fallback for every car that is neither PHEVR2 nor PHEV3.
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
                            mView.notNet();
                        }
                    });

        }
    }

    @Override
    public void getChargingInfo() {
        // Checked in the order PHEV3, PHEV2, PHEVR2, with no fallback branch: if none of the three
        // flags is set, no request is made and the view receives no callback at all.
        if (CarInfoManager.isPHEV3){
            MainCall.getInstance().getChargingInfoPHEV3()
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<ChargingInfoResponse>>() {
                        @Override
                        public void success(BaseResponse<ChargingInfoResponse> responseBody) {
                            // As with the command state, the response is passed on unchecked and
                            // the view decides what a missing payload means.
                            mView.onChargingInfoSuccess(responseBody);
                        }

                        @Override
                        public void error(Throwable errorMsg) {
                            mView.notNet();
                        }
                    });

        }else if (CarInfoManager.isPHEV2){
            MainCall.getInstance().getChargingInfoPHEV2()
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<ChargingInfoResponse>>() {
                        @Override
                        public void success(BaseResponse<ChargingInfoResponse> responseBody) {
                            mView.onChargingInfoSuccess(responseBody);
                        }

                        @Override
                        public void error(Throwable errorMsg) {
                            mView.notNet();
                        }
                    });

        }else if (CarInfoManager.isPHEVR2){
            // PHEVR2 uses the unsuffixed endpoint, matching reservationCharging and
            // getCommandStatusInfo for the same car type.
            MainCall.getInstance().getChargingInfo()
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<ChargingInfoResponse>>() {
                        @Override
                        public void success(BaseResponse<ChargingInfoResponse> responseBody) {
                            mView.onChargingInfoSuccess(responseBody);
                        }

                        @Override
                        public void error(Throwable errorMsg) {
                            mView.notNet();
                        }
                    });

        }

    }
}
