/*
 * Contract for the air-conditioning plan edit page. The presenter commits a schedule and checks a
 * command's state by id. The view gets both results, or notNet when there is no connection.
 */
package com.solrarel.ui.home.contract;

import com.solrarel.bean.ChargeScheduleRequest;
import com.solrarel.bean.ChargeScheduleResponse;
import com.solrarel.bean.RoStateResponse;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

/**
 * 空调计划编辑页面
 */
public interface JLAirPlanEditContract {
    interface view extends BaseContract.BaseView{
        void notNet();
        void commitPlanScheduleSuccess(BaseResponse<ChargeScheduleResponse> response);

        void onChargingCommandStateSuccess(BaseResponse<RoStateResponse> response);
    }

    interface presenter extends BaseContract.BasePresenter<view>{

        void chargeSchedule(ChargeScheduleRequest request);
        /**
         * The state result is delivered to onChargingCommandStateSuccess as a RoStateResponse.
         */
        void chargingCommandState(String commonId);
    }
}
