/*
 * Loads a trip's details and its report settings through MainCall for a trip detail screen. The
 * two settings methods send the same kind of map to the same getReportSettingData call. They
 * differ only in the tripId value and in which view callback receives the reply. Every call is
 * bound to the lifecycle of the view's context, runs on the IO scheduler and reports on the main
 * thread; failures are logged at info level through String.valueOf, so a null message is logged as
 * the text null.
 */
package com.solrarel.ui.home.presenter;

import android.util.Log;

import com.solrarel.network.MainCall;
import com.solrarel.ui.home.contract.TripDetailContract;
import com.solrarel.ui.home.request.TripDetailRequest;
import com.solrarel.ui.home.respone.ReportSettingResponse;
import com.solrarel.ui.home.respone.TripDetailResponse;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class TripDetailPresenter implements TripDetailContract.presenter {

    private TripDetailContract.view mView;

    public TripDetailPresenter(TripDetailContract.view view) {
        this.mView = view;
    }

    @Override
    public void getTripDetail(String tripId, TripDetailRequest request) {
        // The trip id is passed separately from the request object; the TripDetailResponse reply
        // goes to getTripDetail.
        MainCall.getInstance().getTripDetail(tripId, request).compose(mView.getCurrentContext().<BaseResponse<TripDetailResponse>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<TripDetailResponse>>() {
                    @Override
                    public void success(BaseResponse<TripDetailResponse> tripDetailResponseBaseResponse) {
                        mView.getTripDetail(tripDetailResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        String errorMsg = e.getMessage();
                        Log.i("errorMsg: ", String.valueOf(errorMsg));
                    }
                });
    }

    @Override
    public void getDefaultReportSettingData(String vin, String uin) {
        Map<String, Object> map = new HashMap<>();
        // Here tripId is always the empty string, never null, while vin and uin come from the
        // arguments.
        map.put("tripId", "");
        map.put("vin", vin);
        map.put("uin", uin);
        MainCall.getInstance().getReportSettingData(map).compose(mView.getCurrentContext().<BaseResponse<ReportSettingResponse>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ReportSettingResponse>>() {
                    @Override
                    public void success(BaseResponse<ReportSettingResponse> reportSettingResponseBaseResponse) {
                        // The reply goes to getDefaultReportSettingData, kept apart from
                        // getReportSettingData so the view knows which request it answers even
                        // though both call the same endpoint.
                        mView.getDefaultReportSettingData(reportSettingResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        String errorMsg = e.getMessage();
                        Log.i("errorMsg: ", String.valueOf(errorMsg));
                    }
                });
    }

    @Override
    public void getReportSettingData(String tripId, String vin, String uin) {
        Map<String, Object> map = new HashMap<>();
        // Same keys as the default request, but tripId comes from the caller, so a null tripId is
        // put as null rather than as an empty string.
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
                        Log.i("errorMsg: ", String.valueOf(errorMsg));
                    }
                });
    }
}
