/*
 * Presenter that saves a destination as a favourite address by sending the collect request on the
 * io scheduler. It passes the server's response to the view on the main thread, bound to the
 * view's lifecycle.
 */
package com.solrarel.ui.home.presenter;

import com.solrarel.network.MainCall;
import com.solrarel.ui.home.contract.DestinationSearchContract;
import com.solrarel.ui.home.request.CollectRequest;
import com.solrarel.ui.home.respone.FavoriteAddressResponse;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DestinationSearchPresenter implements DestinationSearchContract.presenter {

    private DestinationSearchContract.view mView;

    public DestinationSearchPresenter(DestinationSearchContract.view mView) {
        this.mView = mView;
    }


    @Override
    public void addCollect(CollectRequest request) {
        // The request object is sent as supplied, and the subscription is disposed with the view's
        // context, so a result arriving after the screen ends is dropped.
        MainCall.getInstance().addCollect(request)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<FavoriteAddressResponse>>() {
                    @Override
                    public void success(BaseResponse<FavoriteAddressResponse> responseBody) {
                        // The view receives the full response and decides success from its code
                        // and data.
                        mView.addCollect(responseBody);
                    }

                    // A failed save produces no callback to the view.
                    @Override
                    public void error(Throwable errorMsg) {

                    }
                });
    }
}
