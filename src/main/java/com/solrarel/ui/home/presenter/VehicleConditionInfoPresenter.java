/*
 * Fetches vehicle condition and charging information for the current car and reports each result,
 * or its failure message, to the view. Vehicle condition always uses one endpoint, while charging
 * info picks among four endpoints using the model flags in CarInfoManager. Both use the same
 * chain: bound to the view's lifecycle, run on the io scheduler and delivered on the main thread.
 * Every failure in this presenter reaches the view through its own error callback.
 */
package com.solrarel.ui.home.presenter;

import com.solrarel.bean.VehicleConditionResponse;
import com.solrarel.network.MainCall;
import com.solrarel.ui.home.contract.VehicleConditionInfoContract;
import com.solrarel.ui.home.respone.ChargingInfoResponse;
import com.solrarel.utils.CarInfoManager;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VehicleConditionInfoPresenter implements VehicleConditionInfoContract.presenter {
    private VehicleConditionInfoContract.view mView;

    public VehicleConditionInfoPresenter(VehicleConditionInfoContract.view mView) {
        this.mView = mView;
    }

    @Override
    public void getVehicleCondition() {
        // There is one request per call and no caching, so a second call fetches the data again.
        MainCall.getInstance().getVehicleCondition()
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<VehicleConditionResponse>>() {
                    @Override
                    public void success(BaseResponse<VehicleConditionResponse> baseResponse) {
                        mView.onVehicleConditionSuccess(baseResponse);
                    }

                    @Override
                    public void error(Throwable t) {
                        // Only the message text is passed on, and Throwable.getMessage can return
                        // null, so onVehicleConditionError must accept null.
                        mView.onVehicleConditionError(t.getMessage());
                    }
                });
    }

    @Override
    public void getChargingInfo() {
        // The flags are checked in order and the first true one wins, so if isPARENT2 and isPHEV3
        // are both set, only getChargingInfoPHEVJL is called. The branches differ only in the
        // MainCall method, and success and error go to the same two view callbacks.
        if (CarInfoManager.isPARENT2) {
            MainCall.getInstance().getChargingInfoPHEVJL()
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<ChargingInfoResponse>>() {
                        @Override
                        public void success(BaseResponse<ChargingInfoResponse> baseResponse) {
                            mView.onChargingInfoSuccess(baseResponse);
                        }

                        @Override
                        public void error(Throwable t) {
                            mView.onChargingInfoError(t.getMessage());
                        }
                    });
        } else if (CarInfoManager.isPHEV3) {
            // This branch is reached only when isPARENT2 is false.
            MainCall.getInstance().getChargingInfoPHEV3()
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<ChargingInfoResponse>>() {
                        @Override
                        public void success(BaseResponse<ChargingInfoResponse> baseResponse) {
                            mView.onChargingInfoSuccess(baseResponse);
                        }

                        @Override
                        public void error(Throwable t) {
                            mView.onChargingInfoError(t.getMessage());
                        }
                    });
        } else if (CarInfoManager.isPHEV2) {
            // This branch is reached only when isPARENT2 and isPHEV3 are both false.
            MainCall.getInstance().getChargingInfoPHEV2()
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<ChargingInfoResponse>>() {
                        @Override
                        public void success(BaseResponse<ChargingInfoResponse> baseResponse) {
                            mView.onChargingInfoSuccess(baseResponse);
                        }

                        @Override
                        public void error(Throwable t) {
                            mView.onChargingInfoError(t.getMessage());
                        }
                    });
        } else if (CarInfoManager.isPHEVR2 || CarInfoManager.isPHEV) {
            // Either of the two flags selects the generic getChargingInfo endpoint, as long as
            // none of the earlier three is set. When no flag is set at all, no request is sent and
            // neither view callback runs, so the view gets no charging result.
            MainCall.getInstance().getChargingInfo()
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<ChargingInfoResponse>>() {
                        @Override
                        public void success(BaseResponse<ChargingInfoResponse> baseResponse) {
                            mView.onChargingInfoSuccess(baseResponse);
                        }

                        @Override
                        public void error(Throwable t) {
                            mView.onChargingInfoError(t.getMessage());
                        }
                    });
        }
    }

}
