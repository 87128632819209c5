/*
 * Submits a charging schedule and looks up command state for a JLChargingPlanEditContract view.
 * Both requests go through MainCall, are bound to the lifecycle of the view's current context and
 * run on the io scheduler. Each reports on the main thread, handing the view the full
 * BaseResponse.
 */
package com.solrarel.ui.home.presenter;

import android.util.Log;

import com.solrarel.bean.ChargeScheduleRequest;
import com.solrarel.bean.ChargeScheduleResponse;
import com.solrarel.bean.RoStateResponse;
import com.solrarel.network.MainCall;
import com.solrarel.ui.home.contract.JLChargingPlanEditContract;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class JLChargingPlanEditPresenter implements JLChargingPlanEditContract.presenter{

    private JLChargingPlanEditContract.view mView;

    public JLChargingPlanEditPresenter(JLChargingPlanEditContract.view mView) {
        this.mView = mView;
    }

    @Override
    public void chargeSchedule(ChargeScheduleRequest request) {
        // Any failure of the submit call is reported as notNet. The response itself is forwarded
        // whatever its code, so the view decides whether the schedule was accepted.
        MainCall.getInstance().reservationChargingPHEVJL(request)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ChargeScheduleResponse>>() {
                    @Override
                    public void success(BaseResponse<ChargeScheduleResponse> t) {
                        mView.commitPlanScheduleSuccess(t);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    /**
     * 获取混动车空调锁车和充电预约指令的指令状态
     * @param commonId
     */
    @Override
    public void chargingCommandState(String commonId) {
        // Looks up state through getCommandStatusInfoPHEV2. A failed lookup is only logged, with
        // String.valueOf turning a null message into the text "null", and the view gets no
        // callback.
        MainCall.getInstance().getCommandStatusInfoPHEV2(commonId)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<RoStateResponse>>() {
                    @Override
                    public void success(BaseResponse<RoStateResponse> t) {
                        mView.onChargingCommandStateSuccess(t);
                    }

                    @Override
                    public void error(Throwable e) {
                        Log.i("",String.valueOf(e.getMessage()));
                    }
                });
    }
}
