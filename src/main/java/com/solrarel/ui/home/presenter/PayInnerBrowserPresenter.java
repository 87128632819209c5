/*
 * Asks the server, through MainCall, for the status of a payment identified by order id, trade
 * number and token, and returns the reply to the view on the main thread. The request is bound to
 * the lifecycle of the view's context and executed on the IO scheduler.
 */
package com.solrarel.ui.home.presenter;

import com.solrarel.network.MainCall;
import com.solrarel.ui.home.contract.PayInnerBrowserContract;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PayInnerBrowserPresenter implements PayInnerBrowserContract.presenter {

    private PayInnerBrowserContract.view mView;

    public PayInnerBrowserPresenter(PayInnerBrowserContract.view view) {
        this.mView = view;
    }

    @Override
    public void checkPayStatus(String orderId, String tradeNo, String token) {
        // The three values are forwarded in the order received; nothing is checked or stored here.
        MainCall.getInstance().checkPayStatus(orderId, tradeNo, token).compose(mView.getCurrentContext().<BaseResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void success(BaseResponse response) {
                        mView.checkPayStatus(response);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }
}
