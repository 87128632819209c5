/*
 * Reads and saves trip report settings through MainCall, packing each request's fields into a map
 * of named values. Reads go to getReportSettingData. Saves go to one of two endpoints chosen by
 * the setting type, and both report back through the view's updateReportSetting. Every call is
 * bound to the lifecycle of the view's context, runs on the IO scheduler and reports on the main
 * thread; failures are written to the log at info level and are not passed to the view.
 */
package com.solrarel.ui.home.presenter;

import android.util.Log;

import com.solrarel.network.MainCall;
import com.solrarel.ui.home.contract.TripDefaultSettingContract;
import com.solrarel.ui.home.respone.ReportSettingResponse;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class TripDefaultSettingPresenter implements TripDefaultSettingContract.presenter {

    private TripDefaultSettingContract.view mView;

    public TripDefaultSettingPresenter(TripDefaultSettingContract.view view) {
        this.mView = view;
    }

    @Override
    public void getReportSettingData(String tripId, String vin, String uin) {
        // The three keys are filled from the arguments unchanged; HashMap accepts null values, so
        // a null id is put as is rather than rejected.
        Map<String, Object> map = new HashMap<>();
        map.put("tripId", tripId);
        map.put("vin", vin);
        map.put("uin", uin);
        MainCall.getInstance().getReportSettingData(map).compose(mView.getCurrentContext().<BaseResponse<ReportSettingResponse>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ReportSettingResponse>>() {
                    @Override
                    public void success(BaseResponse<ReportSettingResponse> reportSettingResponseBaseResponse) {
                        mView.getReportSettingData(reportSettingResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        String errorMsg = e.getMessage();
                        // String.valueOf turns a null message into the text null, since
                        // getMessage() may return null.
                        Log.i("errorMsg: ", String.valueOf(errorMsg));
                    }
                });
    }

    @Override
    public void updateReportSetting(int reportSettingType, String tripId, boolean isFavorite, double oilPrice, double electricityPrice, String vin, String uin) {

        Map<String, Object> map = new HashMap<>();
        // Currency is fixed to CNY for every save; the prices are boxed to Double and isFavorite
        // to Boolean as they go into the map.
        map.put("currency", "CNY");
        map.put("tripId", tripId);
        map.put("vin", vin);
        map.put("uin", uin);
        map.put("oilPrice", oilPrice);
        map.put("electricityPrice", electricityPrice);
        map.put("isFavorite", isFavorite);
        // Type 3 takes the else branch to updateReportSetting; any other value, for example 0, 1
        // or 2, goes to updateAllReportSetting, with the same map sent either way.
        if (reportSettingType != 3) {
            // 不是编辑单次行程
            MainCall.getInstance().updateAllReportSetting(map).compose(mView.getCurrentContext().<BaseResponse>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse>() {
                        @Override
                        public void success(BaseResponse updateReportSettingResponseBaseResponse) {
                            mView.updateReportSetting(updateReportSettingResponseBaseResponse);
                        }

                        @Override
                        public void error(Throwable e) {
                            String errorMsg = e.getMessage();
                            Log.i("errorMsg: ", String.valueOf(errorMsg));
                        }
                    });
        } else {
            // 编辑单程
            MainCall.getInstance().updateReportSetting(map).compose(mView.getCurrentContext().<BaseResponse>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse>() {
                        @Override
                        public void success(BaseResponse updateReportSettingResponseBaseResponse) {
                            // Both branches report to the same view method, so the callback alone
                            // does not show which endpoint answered.
                            mView.updateReportSetting(updateReportSettingResponseBaseResponse);
                        }

                        @Override
                        public void error(Throwable e) {
                            String errorMsg = e.getMessage();
                            Log.i("errorMsg: ", String.valueOf(errorMsg));
                        }
                    });
        }
    }
}
