/*
 * Declares the presenter requests for the first owner certification step: token, bind status, car
 * info submission and owner check. It also declares the view callbacks that report their success
 * or failure.
 */
package com.solrarel.ui.user.contract;

import com.solrarel.ui.user.response.BindStatusResponse;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

/**
 * 车主认证
 */

public interface CertificationFirstContract {

    interface presenter extends BaseContract.BasePresenter<view> {
        void getToken();

        void getBindStatus();

        void getSubmitCarInfo();

        void getOwnerCheck();
    }

    interface view extends BaseContract.BaseView {
        void getBindStatusSuccess(BaseResponse<BindStatusResponse> bindStatusResponseBaseResponse);

        void getBindStatusFail(String msg);

        void getOwnerCheckFail(String msg);

        /**
         * The success callback carries whether the user is the owner, while failures carry only a
         * message.
         */
        void getOwnerCheckSuc(boolean isOwner);

        void getDINSuc();

        void getDINErr();

        void getTokenSuc(String token);

        void getTokenErr(String msg);
    }
}
