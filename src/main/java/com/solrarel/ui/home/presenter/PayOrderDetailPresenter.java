/*
 * Drives an order detail screen through three independent server calls made with MainCall: reading
 * an order's info, paying an order and creating an order. Each call is bound to the lifecycle of
 * the view's context, runs on the IO scheduler and reports on the main thread. Each passes the
 * wrapped response unchanged to the view method of the same name. createOrder also passes a
 * failure's message to createOrderFail.
 */
package com.solrarel.ui.home.presenter;

import com.solrarel.network.MainCall;
import com.solrarel.ui.home.contract.PayOrderDetailContract;
import com.solrarel.ui.home.request.CreateOrderRequest;
import com.solrarel.ui.home.request.PayOrderRequest;
import com.solrarel.ui.home.respone.CreateOrderResponse;
import com.solrarel.ui.home.respone.OrderInfoResponse;
import com.solrarel.ui.home.respone.PayOrderResponse;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PayOrderDetailPresenter implements PayOrderDetailContract.presenter {

    /**
     * The presenter's only state; every method reads it both to build its chain and to report
     * results.
     */
    private PayOrderDetailContract.view mView;

    public PayOrderDetailPresenter(PayOrderDetailContract.view view) {
        this.mView = view;
    }

    @Override
    public void getOrderInfo(String orderNo) {
        // The order number is passed straight through; the OrderInfoResponse reply goes to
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
    public void payOrder(PayOrderRequest request) {
        // The request is sent as given; the PayOrderResponse reply goes to the view's payOrder.
        MainCall.getInstance().payOrder(request).compose(mView.getCurrentContext().<BaseResponse<PayOrderResponse>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<PayOrderResponse>>() {
                    @Override
                    public void success(BaseResponse<PayOrderResponse> payOrderResponseBaseResponse) {
                        mView.payOrder(payOrderResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }

    @Override
    public void createOrder(CreateOrderRequest request) {
        MainCall.getInstance().createOrder(request).compose(mView.getCurrentContext().<BaseResponse<CreateOrderResponse>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CreateOrderResponse>>() {
                    @Override
                    public void success(BaseResponse<CreateOrderResponse> createOrderResponseBaseResponse) {
                        mView.createOrder(createOrderResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        // e.getMessage() can be null, for example for an exception built without a
                        // message, so createOrderFail must accept a null string.
                        mView.createOrderFail(e.getMessage());
                    }
                });
    }

}
