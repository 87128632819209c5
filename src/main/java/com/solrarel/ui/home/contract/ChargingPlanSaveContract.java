/*
 * MVP contract for saving a charge schedule. The presenter commits the schedule and checks a
 * command's state by id. Results return through the two success callbacks, and a missing network
 * through notNet.
 */
package com.solrarel.ui.home.contract;

import com.solrarel.bean.ChargeScheduleRequest;
import com.solrarel.bean.ChargeScheduleResponse;
import com.solrarel.bean.RoStateResponse;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface ChargingPlanSaveContract {

    interface view extends BaseContract.BaseView {

        void commitPlanScheduleSuccess(BaseResponse<ChargeScheduleResponse> r);

        void onChargingCommandStateSuccess(BaseResponse<RoStateResponse> r);

        void notNet();//无网络连接

    }

    interface presenter extends BaseContract.BasePresenter<ChargingPlanSaveContract.view> {

        void chargeSchedule(ChargeScheduleRequest request);
        /**
         * Its answer is delivered to onChargingCommandStateSuccess as a RoStateResponse.
         */
        void chargingCommandState(String commandId);

    }

}
