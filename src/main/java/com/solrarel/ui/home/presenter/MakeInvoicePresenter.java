/*
 * Submits an invoice request and loads invoice information for a MakeInvoiceContract view. Both
 * calls are tied to the lifecycle of the view's current context, run on the io scheduler and
 * report on the main thread.
 */
package com.solrarel.ui.home.presenter;

import com.solrarel.network.MainCall;
import com.solrarel.ui.home.contract.MakeInvoiceContract;
import com.solrarel.ui.home.request.InvoiceRequest;
import com.solrarel.ui.home.respone.InvoiceInfoResponse;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MakeInvoicePresenter implements MakeInvoiceContract.presenter {
    private MakeInvoiceContract.view mView;

    public MakeInvoicePresenter(MakeInvoiceContract.view mView) {
        this.mView = mView;
    }

    @Override
    public void makeInvoice(InvoiceRequest invoiceRequest) {
        // The response type is the raw BaseResponse, so no typed payload is declared. The view
        // gets the whole response and checks its code.
        MainCall.getInstance().makeInvoice(invoiceRequest)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void success(BaseResponse t) {
                        mView.makeInvoice(t);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }

    @Override
    public void getInvoiceInfo(String orderId) {
        // A failed lookup is reported to the view: the throwable's message, which may be null,
        // goes to getInvoiceInfoError, while a received response goes to getInvoiceInfo whatever
        // its code.
        MainCall.getInstance().getInvoiceInfo(orderId)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<InvoiceInfoResponse>>() {
                    @Override
                    public void success(BaseResponse<InvoiceInfoResponse> t) {
                        mView.getInvoiceInfo(t);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.getInvoiceInfoError(e.getMessage());
                    }
                });
    }
}
