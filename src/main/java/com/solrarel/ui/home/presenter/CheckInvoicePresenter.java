/*
 * Presenter that fetches the invoice details for one order number on the io scheduler and hands
 * the response to the view on the main thread, bound to the view's lifecycle.
 */
package com.solrarel.ui.home.presenter;

import com.solrarel.network.MainCall;
import com.solrarel.ui.home.contract.CheckInvoiceContract;
import com.solrarel.ui.home.respone.InvoiceInfoResponse;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CheckInvoicePresenter implements CheckInvoiceContract.presenter {

    private CheckInvoiceContract.view mView;

    public CheckInvoicePresenter(CheckInvoiceContract.view mView) {
        this.mView = mView;
    }


    @Override
    public void getCompletedInvoiceInfo(String orderNumber) {
        // The order number is passed through as given; the presenter applies no validation and
        // does not check the response before the view gets it.
        MainCall.getInstance().getCompletedInvoiceInfo(orderNumber)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<InvoiceInfoResponse>>() {
                    @Override
                    public void success(BaseResponse<InvoiceInfoResponse> responseBody) {
                        // The response is forwarded unchecked, so the view must handle a null
                        // payload or a non-success code.
                        mView.getCompletedInvoiceInfo(responseBody);
                    }

                    // A failed request produces no callback to the view.
                    @Override
                    public void error(Throwable errorMsg) {

                    }
                });
    }
}
