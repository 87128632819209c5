/*
 * Fetches one page of collect entries for the search view. The request runs on the I/O scheduler,
 * returns on the Android main thread and is bound to the view's lifecycle. A success goes to
 * view.getCollectList, and any failure calls view.getCollectListError.
 */
package com.solrarel.ui.driveAlert.presenter;

import com.solrarel.network.MainCall;
import com.solrarel.ui.driveAlert.contract.GeofenceMapSearchContract;
import com.solrarel.ui.home.respone.CollectResponse;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GeofenceMapSearchPresenter implements GeofenceMapSearchContract.presenter {

    private GeofenceMapSearchContract.view mView;

    public GeofenceMapSearchPresenter(GeofenceMapSearchContract.view mView) {
        this.mView = mView;
    }

    /**
     * Builds the same request chain as GeofenceMapCollectPresenter.getCollectList. pageNum and
     * pageSize are forwarded unchanged, and the Throwable is not passed to the view.
     */
    @Override
    public void getCollectList(int pageNum, int pageSize) {
        MainCall.getInstance()
                .getCollectList(pageNum, pageSize)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CollectResponse>>() {
                    @Override
                    public void success(BaseResponse<CollectResponse> entity) {
                        mView.getCollectList(entity);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.getCollectListError();
                    }
                });
    }
}
