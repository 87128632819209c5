/*
 * Fetches a car's details and sets the current car through MainCall. Each result or error message
 * goes back to the CarDetailContract view. Both requests run on the io scheduler, and their
 * callbacks are delivered on the Android main thread. Each subscription is bound to the lifecycle
 * of the view's current activity, so the view must return a live BaseActivity from
 * getCurrentContext before either method is called.
 */
package com.solrarel.ui.car.presenter;

import com.solrarel.bean.CarDetailEntity;
import com.solrarel.bean.GetCarDetailPostEntity;
import com.solrarel.network.MainCall;
import com.solrarel.ui.car.contract.CarDetailContract;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CarDetailPresenter implements CarDetailContract.presenter {

    private CarDetailContract.view mView;

    public CarDetailPresenter(CarDetailContract.view view) {
        this.mView = view;
    }

    /**
     * The din string is wrapped in a GetCarDetailPostEntity request body. The view's getCarDetail
     * callback receives the whole BaseResponse, so checking the response code is left to the view.
     */
    public void getCarDetail(String din) {
        GetCarDetailPostEntity entity = new GetCarDetailPostEntity();
        entity.setDin(din);
        MainCall.getInstance().getCarDetail(entity)
                .compose(mView.getCurrentContext().<BaseResponse<CarDetailEntity>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new BaseObserver<BaseResponse<CarDetailEntity>>() {
                    @Override
                    public void success(BaseResponse<CarDetailEntity> listResponseBaseResponse) {
                        mView.getCarDetail(listResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable t) {
                        // Only the exception text reaches the view, and Throwable.getMessage may
                        // return null.
                        mView.getCarDetailFail(t.getMessage());
                    }
                });
    }

    /**
     * The caller builds the request body here, unlike getCarDetail. The response is untyped, so
     * the view receives the raw BaseResponse.
     */
    public void setCurrentCar(GetCarDetailPostEntity entity) {
        MainCall.getInstance().setCurrentCar(entity)
                .compose(mView.getCurrentContext().<BaseResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void success(BaseResponse response) {
                        mView.setCurrentCar(response);
                    }

                    @Override
                    public void error(Throwable t) {
                        mView.setCurrentCarFail(t.getMessage());
                    }
                });
    }
}
