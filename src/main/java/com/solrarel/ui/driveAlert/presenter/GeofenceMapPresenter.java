/*
 * Makes four vehicle requests for the map view: two position update calls, a location read and a
 * car detail read. Each runs on the I/O scheduler, is delivered on the Android main thread and is
 * bound to the view's lifecycle. A success is forwarded to the view method of the same name.
 * carPositonUpdate and carPositonUpdatePolling both yield a CarPositionUpdateResponse; the latter
 * is sent with a keyId, and they report to separate view methods so the view can tell them apart.
 * No error handler calls the view.
 */
package com.solrarel.ui.driveAlert.presenter;

import com.solrarel.bean.CarDetailEntity;
import com.solrarel.bean.GetCarDetailPostEntity;
import com.solrarel.network.MainCall;
import com.solrarel.ui.driveAlert.contract.GeofenceMapContract;
import com.solrarel.ui.home.respone.CarLocationResponse;
import com.solrarel.ui.home.respone.CarPositionUpdateResponse;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GeofenceMapPresenter implements GeofenceMapContract.presenter {

    private GeofenceMapContract.view mView;

    /**
     * The view serves as both the lifecycle source and the callback target for all four requests,
     * so it must not be null.
     */
    public GeofenceMapPresenter(GeofenceMapContract.view mView) {
        this.mView = mView;
    }


    /**
     * keyId is forwarded as given. Each call makes one request, so any repeating is left to the
     * caller.
     */
    @Override
    public void carPositonUpdatePolling(String keyId) {
        MainCall.getInstance()
                .carPositonUpdatePolling(keyId)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CarPositionUpdateResponse>>() {
                    @Override
                    public void success(BaseResponse<CarPositionUpdateResponse> entity) {
                        mView.carPositonUpdatePolling(entity);
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                });
    }

    /**
     * getCarDetail takes a body object, so deviceKey is wrapped in a new GetCarDetailPostEntity as
     * its din field. deviceKey is not checked for null here.
     */
    @Override
    public void getCarDetail(String deviceKey) {
        GetCarDetailPostEntity postEntity = new GetCarDetailPostEntity();
        postEntity.setDin(deviceKey);

        MainCall.getInstance()
                .getCarDetail(postEntity)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CarDetailEntity>>() {
                    @Override
                    public void success(BaseResponse<CarDetailEntity> entity) {
                        mView.getCarDetail(entity);
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                });
    }

    /**
     * The interface method carLocation maps to MainCall.getCarLocation, and its success goes to
     * view.carLocation.
     */
    @Override
    public void carLocation() {
        MainCall.getInstance()
                .getCarLocation()
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CarLocationResponse>>() {
                    @Override
                    public void success(BaseResponse<CarLocationResponse> entity) {
                        mView.carLocation(entity);
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                });
    }

    /**
     * Takes no arguments. The result goes to view.carPositonUpdate and not to the polling
     * callback.
     */
    @Override
    public void carPositonUpdate() {
        MainCall.getInstance()
                .carPositonUpdate()
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CarPositionUpdateResponse>>() {
                    @Override
                    public void success(BaseResponse<CarPositionUpdateResponse> entity) {
                        mView.carPositonUpdate(entity);
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                });
    }
}
