/*
 * Fetches an order's info and submits payment through MainCall for a pay result screen, handing
 * each wrapped reply to the view. Both calls are bound to the lifecycle of the view's context, run
 * on the IO scheduler and deliver on the main thread, so the view callbacks run on the UI thread.
 */
package com.solrarel.ui.home.presenter;

import com.solrarel.network.MainCall;
import com.solrarel.ui.home.contract.PayResultContract;
import com.solrarel.ui.home.request.PayOrderRequest;
import com.solrarel.ui.home.respone.OrderInfoResponse;
import com.solrarel.ui.home.respone.PayOrderResponse;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PayResultPresenter implements PayResultContract.presenter {

    /**
     * Package-private, unlike the view fields of the other presenters, so classes in this package
     * can read or replace it; the constructor sets it.
     */
    PayResultContract.view mView;

    public PayResultPresenter(PayResultContract.view view) {
        this.mView = view;
    }


    @Override
    public void getOrderInfo(String orderNo) {
        // The same order lookup as on the detail screen, reported here through this view's
        // getOrderInfo.
        MainCall.getInstance().getOrderInfo(orderNo).compose(mView.getCurrentContext().<BaseResponse<OrderInfoResponse>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<OrderInfoResponse>>() {
                    @Override
                    public void success(BaseResponse<OrderInfoResponse> orderInfoResponseBaseResponse) {
                        mView.getOrderInfo(orderInfoResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }

    @Override
    public void payOrder(PayOrderRequest request, String payType) {
        MainCall.getInstance().payOrder(request).compose(mView.getCurrentContext().<BaseResponse<PayOrderResponse>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<PayOrderResponse>>() {
                    @Override
                    public void success(BaseResponse<PayOrderResponse> payOrderResponseBaseResponse) {
                        // The reply reaches the view's payOrder callback as the full wrapped
                        // response.
                        mView.payOrder(payOrderResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }
}
