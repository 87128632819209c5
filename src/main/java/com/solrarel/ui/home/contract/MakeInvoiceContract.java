/*
 * Pairs an invoice presenter, which submits an InvoiceRequest or looks up invoice data by order
 * id, with a view that receives both results.
 */
package com.solrarel.ui.home.contract;

import com.solrarel.ui.home.request.InvoiceRequest;
import com.solrarel.ui.home.respone.InvoiceInfoResponse;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface MakeInvoiceContract {
    interface presenter extends BaseContract.BasePresenter<view> {
        void makeInvoice(InvoiceRequest invoiceRequest);
        void getInvoiceInfo(String orderId);
    }

    interface view extends BaseContract.BaseView {
        /**
         * Takes a raw BaseResponse with no type argument, unlike getInvoiceInfo, so no payload
         * type is fixed for a submitted invoice.
         */
        void makeInvoice(BaseResponse response);

        void getInvoiceInfo(BaseResponse<InvoiceInfoResponse> response);

        void getInvoiceInfoError(String msg);
    }
}
