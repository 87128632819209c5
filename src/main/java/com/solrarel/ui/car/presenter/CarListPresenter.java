/*
 * Loads the car list through MainCall on the io scheduler and delivers it to the CarListContract
 * view on the main thread. The request is bound to the lifecycle of the view's activity.
 */
package com.solrarel.ui.car.presenter;

import com.solrarel.bean.CarListResponse;
import com.solrarel.network.MainCall;
import com.solrarel.ui.car.contract.CarListContract;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CarListPresenter implements CarListContract.presenter {

    private CarListContract.view mView;

    public CarListPresenter(CarListContract.view view) {
        this.mView = view;
    }

    public void getCarList() {
        MainCall.getInstance().getCarList(2)
                .compose(mView.getCurrentContext().<BaseResponse<CarListResponse>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CarListResponse>>() {
                    @Override
                    public void success(BaseResponse<CarListResponse> response) {
                        mView.getCarList2(response);
                    }

                    @Override
                    public void error(Throwable t) {

                        // A failure reaches the view as a null response through the same
                        // getCarList2 callback used for success, so the view has to test for null
                        // before reading it.
                        mView.getCarList2(null);
                    }
                });
    }
}
