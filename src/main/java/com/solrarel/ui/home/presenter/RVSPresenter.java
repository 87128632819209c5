/*
 * Reads a state for the current vehicle through MainCall and reports the outcome to the view on
 * the main thread, sending success and failure to separate callbacks. The vehicle's vin is taken
 * from the shared DataRoute store. The request is bound to the lifecycle of the view's context and
 * runs on the IO scheduler.
 */
package com.solrarel.ui.home.presenter;

import com.solrarel.bean.RvsStateResponse;
import com.solrarel.network.MainCall;
import com.solrarel.ui.home.contract.RVSContract;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;
import com.beltatra.route.DataRoute;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RVSPresenter implements RVSContract.presenter {

    private RVSContract.view mView;

    public RVSPresenter(RVSContract.view view) {
        this.mView = view;
    }

    @Override
    public void getRvsState() {
        // Read on each call, so a vin changed in DataRoute is picked up the next time; a missing
        // entry is passed on as null.
        String vin = (String) DataRoute.getInstance().getData("vin");
        MainCall.getInstance().getRvsState(vin).compose(mView.getCurrentContext().<BaseResponse<RvsStateResponse>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<RvsStateResponse>>() {
                    @Override
                    public void success(BaseResponse<RvsStateResponse> rvsStateResponseBaseResponse) {
                        mView.onRvsStateSuccess(rvsStateResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.onRvsStateError(e.getMessage());
                    }
                });
    }
}
