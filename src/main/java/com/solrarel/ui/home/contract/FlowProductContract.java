/*
 * Contract for listing data-plan products: the presenter asks by product type and user id, and the
 * view receives a list of FlowEntity.
 */
package com.solrarel.ui.home.contract;

import com.solrarel.bean.FlowEntity;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

import java.util.List;

public interface FlowProductContract {

    interface view extends BaseContract.BaseView {

        void getFlows(BaseResponse<List<FlowEntity>> r);

    }

    interface presenter extends BaseContract.BasePresenter<FlowProductContract.view> {
        void getFlows(String productType, String userId);
    }

}
