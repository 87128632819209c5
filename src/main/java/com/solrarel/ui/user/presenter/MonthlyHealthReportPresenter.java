/*
 * Loads one monthly health report by its id and passes the server reply to the view. The request
 * is bound to the view context's lifecycle, runs on the I/O scheduler and is answered on the main
 * thread.
 */
package com.solrarel.ui.user.presenter;

import com.solrarel.network.MainCall;
import com.solrarel.ui.user.contract.MonthlyHealthReportContract;
import com.solrarel.ui.user.response.MonthlyHealthReportResponse;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MonthlyHealthReportPresenter implements MonthlyHealthReportContract.presenter {
    private MonthlyHealthReportContract.view mView;

    public MonthlyHealthReportPresenter(MonthlyHealthReportContract.view mView) {
        this.mView = mView;
    }


    @Override
    public void getMonthlyHealthReport(String reportId) {
        MainCall.getInstance().getMonthlyHealthReport(reportId)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<MonthlyHealthReportResponse>>() {
                    @Override
                    public void success(BaseResponse<MonthlyHealthReportResponse> baseResponse) {
                        // The reply is not checked here, so the view must handle non-zero codes or
                        // empty data.
                        mView.getMonthlyHealthReport(baseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        // Every failure, whatever its cause, is reported as notNet() with no
                        // message, so the view cannot tell lost connectivity from other errors.
                        mView.notNet();
                    }
                });
    }
}
