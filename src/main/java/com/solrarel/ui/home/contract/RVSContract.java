/*
 * Declares a one-request contract: the presenter asks for state with no argument, and the view
 * gets either the typed RvsStateResponse or an error code string.
 */
package com.solrarel.ui.home.contract;

import com.solrarel.bean.RvsStateResponse;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface RVSContract {

    interface presenter extends BaseContract.BasePresenter<view> {
        void getRvsState();


    }

    interface view extends BaseContract.BaseView {

        void onRvsStateSuccess(BaseResponse<RvsStateResponse> response);

        void onRvsStateError(String errorCode);
    }
}
