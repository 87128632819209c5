/*
 * MVP contract for a charging plan screen that also has air-conditioning. The presenter loads
 * charging info, submits a charge schedule and queries a command's state by its id. Results come
 * back through the view's success callbacks and notNet.
 */
package com.solrarel.ui.home.contract;

import com.solrarel.bean.ChargeScheduleRequest;
import com.solrarel.bean.ChargeScheduleResponse;
import com.solrarel.bean.RoStateResponse;
import com.solrarel.ui.home.respone.ChargingInfoResponse;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface AirChargePlanContract {

    interface view extends BaseContract.BaseView {

        void onChargingInfoSuccess(BaseResponse<ChargingInfoResponse> r);

        void commitPlanScheduleSuccess(BaseResponse<ChargeScheduleResponse> r);

        void onChargingCommandStateSuccess(BaseResponse<RoStateResponse> r);


        void notNet();//无网络连接

        /**
         * Gets an untyped BaseResponse, unlike the other callbacks here, which carry typed bodies.
         */
        void setChargeRate(BaseResponse r);//设置充电速率


    }

    interface presenter extends BaseContract.BasePresenter<AirChargePlanContract.view> {

        void getChargingInfo();
        void chargeSchedule(ChargeScheduleRequest request);
        /**
         * Its result is delivered to onChargingCommandStateSuccess as a RoStateResponse.
         */
        void chargingCommandState(String commandId);

    }

}
