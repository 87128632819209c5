/*
 * Pairs a presenter that looks up, creates and pays orders with a view that has a callback per
 * operation, each receiving its own typed BaseResponse.
 */
package com.solrarel.ui.home.contract;

import com.solrarel.ui.home.request.CreateOrderRequest;
import com.solrarel.ui.home.request.PayOrderRequest;
import com.solrarel.ui.home.respone.CreateOrderResponse;
import com.solrarel.ui.home.respone.OrderInfoResponse;
import com.solrarel.ui.home.respone.PayOrderResponse;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface PayOrderDetailContract {

    interface presenter extends BaseContract.BasePresenter<view> {
        /**
         * Looks up by an order number string, while createOrder and payOrder take request objects.
         */
        void getOrderInfo(String orderNo);
        void payOrder(PayOrderRequest request);
        void createOrder(CreateOrderRequest request);
    }

    interface view extends BaseContract.BaseView {

        void createOrder(BaseResponse<CreateOrderResponse> response);

        void getOrderInfo(BaseResponse<OrderInfoResponse> response);

        void payOrder(BaseResponse<PayOrderResponse> response);

        /**
         * Receives only a message string, giving order creation failure its own path apart from
         * createOrder.
         */
        void createOrderFail(String msg);
    }
}
