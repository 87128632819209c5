/*
 * Contract for viewing a completed invoice: the presenter requests it by order number, and the
 * view receives the InvoiceInfoResponse.
 */
package com.solrarel.ui.home.contract;

import com.solrarel.ui.home.respone.InvoiceInfoResponse;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface CheckInvoiceContract {
    interface presenter extends BaseContract.BasePresenter<CheckInvoiceContract.view> {
        /**
         * The view method has the same name but takes the response instead of the order number.
         */
        void getCompletedInvoiceInfo(String orderNumber);
    }

    interface view extends BaseContract.BaseView {

        void getCompletedInvoiceInfo(BaseResponse<InvoiceInfoResponse> r);

    }
}
