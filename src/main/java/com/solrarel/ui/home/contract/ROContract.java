/*
 * Declares a presenter that sends a ControlRequest for a vin, reads state for a vin or reads state
 * with no argument, and a view that receives control and polling responses.
 */
package com.solrarel.ui.home.contract;

import com.solrarel.ui.home.respone.ControlPollingResponse;
import com.solrarel.ui.home.respone.ControlResponse;
import com.solrarel.ui.home.request.ControlRequest;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface ROContract {

    interface presenter extends BaseContract.BasePresenter<view> {
        void getRoOperate(String vin, ControlRequest controlRequest);

        void getRoState(String vin);

        /**
         * The view here has no callback typed for a separate state result; it receives only
         * ControlResponse and ControlPollingResponse.
         */
        void getRvsState();

    }

    interface view extends BaseContract.BaseView {
        void controlCarResponse(BaseResponse<ControlResponse> response);

        void controlPollingResponse(BaseResponse<ControlPollingResponse> response);
    }
}
