/*
 * Submits behaviour settings and fetches the result of a submitted change, passing each successful
 * response to the view. Both requests run on the I/O scheduler, deliver their results on the
 * Android main thread, and are bound through bindToLifecycle to the view's context so they end
 * with it. Neither error handler calls the view.
 */
package com.solrarel.ui.driveAlert.presenter;

import com.solrarel.network.MainCall;
import com.solrarel.ui.driveAlert.contract.GeofenceContentContract;
import com.solrarel.ui.driveAlert.entity.BehaviorResultEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSetEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GeofenceContentPresenter implements GeofenceContentContract.presenter {

    private GeofenceContentContract.view mView;

    /**
     * The view is needed by every request, for both the lifecycle binding and the callback, so it
     * must not be null.
     */
    public GeofenceContentPresenter(GeofenceContentContract.view mView) {
        this.mView = mView;
    }

    /**
     * The entity goes to MainCall unchanged. The full BaseResponse reaches view.setBehaviorStatus
     * on the main thread.
     */
    @Override
    public void setBehaviorStatus(BehaviorSetEntity entity) {
        MainCall.getInstance()
                .setBehaviorStatus(entity)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BehaviorSetResultEntity>>() {
                    @Override
                    public void success(BaseResponse<BehaviorSetResultEntity> entity) {
                        mView.setBehaviorStatus(entity);
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                });
    }

    /**
     * resultId is forwarded as given, with no check here. A failed request produces no view
     * callback.
     */
    @Override
    public void getBehaviorStatusResult(String resultId) {
        MainCall.getInstance()
                .getBehaviorStatusResult(resultId)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BehaviorResultEntity>>() {
                    @Override
                    public void success(BaseResponse<BehaviorResultEntity> entity) {
                        mView.getBehaviorStatusResult(entity);
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                });
    }

}
