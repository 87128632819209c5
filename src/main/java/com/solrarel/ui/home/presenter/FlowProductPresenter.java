/*
 * Loads the flow products of one type for a given user and gives the whole response to the
 * FlowProductContract view on the main thread.
 */
package com.solrarel.ui.home.presenter;

import com.solrarel.bean.FlowEntity;
import com.solrarel.network.MainCall;
import com.solrarel.ui.home.contract.FlowProductContract;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FlowProductPresenter implements FlowProductContract.presenter {
    private FlowProductContract.view mView;

    public FlowProductPresenter(FlowProductContract.view mView) {
        this.mView = mView;
    }

    @Override
    public void getFlows(String productType, String userId) {
        // userId comes from the caller rather than being stored here. The request is bound to the
        // lifecycle of the view's current context, and checking the response code is left to the
        // view.
        MainCall.getInstance().getFlows(productType,userId)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<FlowEntity>>>() {
                    @Override
                    public void success(BaseResponse<List<FlowEntity>> t) {
                        mView.getFlows(t);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }
}
