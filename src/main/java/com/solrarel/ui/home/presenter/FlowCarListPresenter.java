/*
 * Loads the car list of a given type for a FlowCarListContract view, passes the raw response to
 * it, and splits failures into a timeout case and a no-network case.
 */
package com.solrarel.ui.home.presenter;

import com.solrarel.bean.CarListResponse;
import com.solrarel.network.MainCall;
import com.solrarel.ui.home.contract.FlowCarListContract;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FlowCarListPresenter implements FlowCarListContract.presenter {
    private FlowCarListContract.view mView;

    public FlowCarListPresenter(FlowCarListContract.view mView) {
        this.mView = mView;
    }


    @Override
    public void getCarList(int type) {
        // bindToLifecycle ties the request to the view's current context, so the subscription ends
        // with that component. Results are delivered on the main thread.
        MainCall.getInstance().getCarList(type)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CarListResponse>>() {
                    @Override
                    public void success(BaseResponse<CarListResponse> t) {
                        // The response is handed over without checking its code, so the view must
                        // read the code itself.
                        mView.getCarList(t);
                    }

                    @Override
                    public void error(Throwable e) {
                        // Only a message exactly equal to "timeout" counts as a timeout. Any other
                        // message, including null, is reported as no network.
                        if ("timeout".equals(e.getMessage())) {
                            mView.getCarListTimeOut();
                        } else {
                            mView.notNet();
                        }
                    }
                });
    }


}
