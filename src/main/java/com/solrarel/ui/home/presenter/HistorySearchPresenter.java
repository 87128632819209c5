/*
 * Loads the user's common addresses for a HistorySearchContract view and passes the full response
 * to it on the main thread.
 */
package com.solrarel.ui.home.presenter;

import com.solrarel.network.MainCall;
import com.solrarel.ui.home.contract.HistorySearchContract;
import com.solrarel.ui.home.respone.HomeCompanyResponse;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HistorySearchPresenter implements HistorySearchContract.presenter {
    private HistorySearchContract.view mView;

    public HistorySearchPresenter(HistorySearchContract.view mView) {
        this.mView = mView;
    }

    @Override
    public void commonlyAddress() {
        // The request is tied to the lifecycle of the view's current context, so it stops with
        // that component. No arguments are sent, and the view checks the response code, not this
        // presenter.
        MainCall.getInstance().commonlyAddress().compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<HomeCompanyResponse>>() {
                    @Override
                    public void success(BaseResponse<HomeCompanyResponse> t) {
                        mView.commonlyAddress(t);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }
}
