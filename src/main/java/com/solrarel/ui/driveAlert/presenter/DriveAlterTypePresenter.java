/*
 * Loads the behaviour configuration for the view. getBehaviorInfo runs the request on the I/O
 * scheduler and returns to the Android main thread. It binds the subscription to the view's
 * lifecycle and passes a successful response to view.getBehaviorInfo.
 */
package com.solrarel.ui.driveAlert.presenter;

import com.solrarel.network.MainCall;
import com.solrarel.ui.driveAlert.contract.DriveAlterTypeContract;
import com.solrarel.ui.home.respone.BehaviorInfoEntity;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DriveAlterTypePresenter implements DriveAlterTypeContract.presenter {

    private DriveAlterTypeContract.view mView;

    /**
     * The view is kept for the life of the presenter and serves as both the lifecycle source and
     * the callback target, so it must not be null.
     */
    public DriveAlterTypePresenter(DriveAlterTypeContract.view mView) {
        this.mView = mView;
    }

    @Override
    public void getBehaviorInfo() {
        MainCall.getInstance()
                .getBehaviorInfo()
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BehaviorInfoEntity>>() {
                    @Override
                    public void success(BaseResponse<BehaviorInfoEntity> entity) {
                        mView.getBehaviorInfo(entity);
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                });
    }

}
