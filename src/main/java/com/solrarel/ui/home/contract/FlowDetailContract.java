/*
 * Contract for a data-plan detail screen. The presenter loads the detail, the service agreement
 * and the privacy policy, each keyed by flowCardId. Each result returns through the view method of
 * the same name.
 */
package com.solrarel.ui.home.contract;

import com.solrarel.ui.home.respone.FlowDetailResponse;
import com.solrarel.ui.home.respone.ProtocolResponse;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface FlowDetailContract {

    interface view extends BaseContract.BaseView {

        void getFlowDetail(BaseResponse<FlowDetailResponse> r);

        //流量服务协议
        void getUnicomFlowServiceProtocol(BaseResponse<ProtocolResponse> r);

        //流量隐私协议
        void getUnicomFlowPrivacyPolicyProtocol(BaseResponse<ProtocolResponse> r);




    }

    interface presenter extends BaseContract.BasePresenter<FlowDetailContract.view> {
        /**
         * The same flowCardId key is used by all three requests here.
         */
        void getFlowDetail(String flowCardId);
        void getUnicomFlowServiceProtocol(String flowCardId);
        void getUnicomFlowPrivacyPolicyProtocol(String flowCardId);
    }

}
