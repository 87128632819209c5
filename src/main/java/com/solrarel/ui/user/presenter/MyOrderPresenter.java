/*
 * Serves an order list screen. It pages through orders and sends cancel and delete requests,
 * forwarding each server reply to the view. All three requests share the same pattern: they are
 * bound to the view context's lifecycle, work on the I/O scheduler and call back on the main
 * thread. No state is kept between calls; the caller supplies the page values and order ids.
 */
package com.solrarel.ui.user.presenter;

import com.solrarel.network.MainCall;
import com.solrarel.ui.user.contract.MyOrderContract;
import com.solrarel.ui.user.response.MyOrderListResponse;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyOrderPresenter implements MyOrderContract.presenter {
    private MyOrderContract.view mView;

    public MyOrderPresenter(MyOrderContract.view mView) {
        this.mView = mView;
    }

    @Override
    public void getOrderList(int currentPage, int pageSize) {
        // currentPage and pageSize go to the server unchanged with no range check, so the paging
        // rules are the caller's concern.
        MainCall.getInstance().getOrderList(currentPage, pageSize)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<MyOrderListResponse>>() {
                    @Override
                    public void success(BaseResponse<MyOrderListResponse> baseResponse) {
                        mView.getOrderList(baseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        // The throwable's message, possibly null, is passed to the view.
                        mView.notNet(e.getMessage());
                    }
                });
    }

    @Override
    public void cancelOrder(String orderId) {
        MainCall.getInstance().cancelOrder(orderId)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse) {
                        mView.cancelOrder(baseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        // On failure the view gets no cancelOrder callback. Only hideLoading is
                        // called on its context, so any loading indicator it shows is dismissed.
                        mView.getCurrentContext().hideLoading();
                    }
                });
    }

    @Override
    public void delOrder(String orderId) {
        MainCall.getInstance().delOrder(orderId)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse) {
                        mView.delOrder(baseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        // As with cancelOrder, a failed delete only dismisses loading and never
                        // reaches delOrder on the view.
                        mView.getCurrentContext().hideLoading();
                    }
                });
    }
}
