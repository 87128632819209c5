/*
 * Order list contract: paged loading, cancelling and deleting by order id. Each result returns to
 * the view in a same-named callback, plus a no-network message.
 */
package com.solrarel.ui.user.contract;

import com.solrarel.ui.user.response.MyOrderListResponse;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface MyOrderContract {

    interface presenter extends BaseContract.BasePresenter<view> {
        /**
         * Paging is driven by the caller through page number and page size.
         */
        void getOrderList(int currentPage, int pageSize);
        void cancelOrder(String orderId);
        void delOrder(String orderId);
    }

    interface view extends BaseContract.BaseView {
        void getOrderList(BaseResponse<MyOrderListResponse> response);

        void cancelOrder(BaseResponse response);

        void delOrder(BaseResponse response);

        void notNet(String msg);

    }
}
