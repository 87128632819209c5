/*
 * Handles the network calls for the overspeed warning screen: saving a behavior setting, fetching
 * the status result for an event, and loading the stored behavior info. Each public method starts
 * one RxJava request from MainCall, runs it on the IO scheduler, binds it to the lifecycle of the
 * view's current context and observes it on the Android main thread. The view is called back only
 * from success, with the whole BaseResponse, so checking its contents is left to the view. mView
 * is set once in the constructor and used by every call.
 */
package com.solrarel.ui.driveAlert.presenter;

import com.solrarel.network.MainCall;
import com.solrarel.ui.driveAlert.contract.OverspeedWarningContract;
import com.solrarel.ui.driveAlert.entity.BehaviorResultEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSetEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.solrarel.ui.home.respone.BehaviorInfoEntity;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OverspeedWarningPresenter implements OverspeedWarningContract.presenter {
    /**
     * Set only by the constructor; each request reads it both to bind the lifecycle and to deliver
     * the result.
     */
    private OverspeedWarningContract.view mView;

    public OverspeedWarningPresenter(OverspeedWarningContract.view view) {
        this.mView = view;
    }

    public void setBehaviorStatus(BehaviorSetEntity behaviorSetEntity) {
        // getCurrentContext() is called while the chain is built, before any request is sent, so
        // the view must already have a context.
        MainCall.getInstance()
                .setBehaviorStatus(behaviorSetEntity)
                .compose(mView.getCurrentContext().<BaseResponse<BehaviorSetResultEntity>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BehaviorSetResultEntity>>() {
                    @Override
                    public void success(BaseResponse<BehaviorSetResultEntity> baseResponse) {
                        mView.setBehaviorStatus(baseResponse);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }

    /**
     * The eventId goes to MainCall unchanged; the result arrives later on the main thread through
     * mView.getBehaviorStatusResult.
     */
    public void getBehaviorStatusResult(String eventId) {
        MainCall.getInstance()
                .getBehaviorStatusResult(eventId)
                .compose(mView.getCurrentContext().<BaseResponse<BehaviorResultEntity>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BehaviorResultEntity>>() {
                    @Override
                    public void success(BaseResponse<BehaviorResultEntity> baseResponse) {
                        mView.getBehaviorStatusResult(baseResponse);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }

    /**
     * Takes no argument; the response from getBehaviorInfo is handed to the view on the main
     * thread once it succeeds.
     */
    public void getBehaviorInfo() {
        MainCall.getInstance()
                .getBehaviorInfo()
                .compose(mView.getCurrentContext().<BaseResponse<BehaviorInfoEntity>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BehaviorInfoEntity>>() {
                    @Override
                    public void success(BaseResponse<BehaviorInfoEntity> baseResponse) {
                        mView.getBehaviorInfo(baseResponse);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }
}
