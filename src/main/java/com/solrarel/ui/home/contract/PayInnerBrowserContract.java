/*
 * Lets a presenter check payment status from an order id, trade number and token, and hand an
 * untyped BaseResponse to the view.
 */
package com.solrarel.ui.home.contract;

import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface PayInnerBrowserContract {
    interface presenter extends BaseContract.BasePresenter<view> {
        void checkPayStatus(String orderId, String tradeNo, String token);
    }

    interface view extends BaseContract.BaseView {
        void checkPayStatus(BaseResponse object);
    }
}
