/*
 * Declares a presenter with two argument-free requests, vehicle condition and charging info, and a
 * view with a typed success callback and a string error-code callback for each.
 */
package com.solrarel.ui.home.contract;

import com.solrarel.bean.VehicleConditionResponse;
import com.solrarel.ui.home.respone.ChargingInfoResponse;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface VehicleConditionInfoContract {

    interface presenter extends BaseContract.BasePresenter<view> {
        void getVehicleCondition();

        void getChargingInfo();

    }

    interface view extends BaseContract.BaseView {

        void onVehicleConditionSuccess(BaseResponse<VehicleConditionResponse> response);

        void onVehicleConditionError(String errorCode);

        void onChargingInfoSuccess(BaseResponse<ChargingInfoResponse> response);

        void onChargingInfoError(String errorCode);
    }
}
