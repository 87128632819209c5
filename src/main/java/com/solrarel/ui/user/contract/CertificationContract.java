/*
 * Pairs a presenter that requests owner certification details with a view that receives them
 * wrapped in a BaseResponse.
 */
package com.solrarel.ui.user.contract;

import com.solrarel.ui.user.response.CertificationInfoResponse;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

/**
 * 车主认证
 */

public interface CertificationContract {

    interface presenter extends BaseContract.BasePresenter<view> {
        /**
         * Results come back through the view callback of the same name.
         */
        void getCertificationInfo();
    }

    interface view extends BaseContract.BaseView {
        void getCertificationInfo(BaseResponse<CertificationInfoResponse> response);
    }
}
