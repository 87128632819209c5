/*
 * Contract for listing cars: the presenter fetches the list by an int type. The view gets the
 * result, a separate timeout callback, or notNet.
 */
package com.solrarel.ui.home.contract;

import com.solrarel.bean.CarListResponse;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface FlowCarListContract {

    interface view extends BaseContract.BaseView {

        void getCarList(BaseResponse<CarListResponse> response);

        /**
         * Separate from notNet, so a timeout and a missing connection can be handled differently.
         */
        void getCarListTimeOut();

        void notNet();//无网络连接
    }

    interface presenter extends BaseContract.BasePresenter<FlowCarListContract.view> {
        void getCarList(int type);
    }

}
