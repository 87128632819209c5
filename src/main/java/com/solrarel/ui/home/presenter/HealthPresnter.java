/*
 * Fetches vehicle health data for a HealthContract view: an overall health summary and the detail
 * of one report. Both requests are bound to the lifecycle of the view's current context and run on
 * the io scheduler. Each hands the full BaseResponse to the view on the main thread without
 * checking its code.
 */
package com.solrarel.ui.home.presenter;

import com.solrarel.bean.HealthDeatilBean;
import com.solrarel.bean.VehicleConditionResponse;
import com.solrarel.network.MainCall;
import com.solrarel.ui.home.contract.HealthContract;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HealthPresnter implements HealthContract.presenter {

    private HealthContract.view mView;

    public HealthPresnter(HealthContract.view mView) {
        this.mView = mView;
    }

    @Override
    public void getHealthInfo() {
        MainCall.getInstance().getHomeVehicleHealth()
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<VehicleConditionResponse>>() {
                    @Override
                    public void success(BaseResponse<VehicleConditionResponse> t) {
                        mView.onVehicleHealthInfo(t);
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                });
    }

    @Override
    public void getHealthDetail(String detailType, String reportId) {
        // detailType and reportId are forwarded unchanged. The result goes to
        // onVehicleHealthDetail, a callback separate from the summary's, so the view can tell the
        // two results apart even when both requests are pending.
        MainCall.getInstance().getVehicleHealthDetail(detailType,reportId)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<HealthDeatilBean>>() {
                    @Override
                    public void success(BaseResponse<HealthDeatilBean> t) {
                        mView.onVehicleHealthDetail(t);
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                });
    }
}
