/*
 * Declares a presenter that sends a ControlRequest for an id or reads state for an id, and a view
 * with success and error callbacks for operate and state results plus a no-network signal.
 */
package com.solrarel.ui.home.contract;

import com.solrarel.bean.RoOperateResponse;
import com.solrarel.bean.RoStateResponse;
import com.solrarel.ui.home.request.ControlRequest;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface ROCommandContract {
    interface presenter extends BaseContract.BasePresenter<view> {
        void getRoOperate(String id, ControlRequest request);
        void getRoState(String id);
        /**
         * Has the same parameters as getRoOperate, and the view has only one pair of operate
         * callbacks.
         */
        void getRoOperate2(String id, ControlRequest request);

    }

    interface view extends BaseContract.BaseView {
        void onRoOperateSuccess(BaseResponse<RoOperateResponse> response);
        void onRoOperateError(String errorCode);
        void onRoStateSuccess(BaseResponse<RoStateResponse> response);
        void onRoStateError(String errorCode);
        void notNet();
    }
}
