/*
 * Declares the presenter and view roles for editing a charging plan: the presenter takes a
 * ChargeScheduleRequest or a command id string, and the view gets typed BaseResponse results back.
 */
package com.solrarel.ui.home.contract;

import com.solrarel.bean.ChargeScheduleRequest;
import com.solrarel.bean.ChargeScheduleResponse;
import com.solrarel.bean.RoStateResponse;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface JLChargingPlanEditContract {

    interface presenter extends BaseContract.BasePresenter<view> {

        void chargeSchedule(ChargeScheduleRequest request);
        void chargingCommandState(String commonId);
    }

    interface view extends BaseContract.BaseView {

        void onChargingCommandStateSuccess(BaseResponse<RoStateResponse> response);

        void commitPlanScheduleSuccess(BaseResponse<ChargeScheduleResponse> response);

        /**
         * Carries no response data, unlike the two success callbacks above it.
         */
        void notNet();

    }
}
