/*
 * Loads trip report data for one vehicle: the latest report, the list of dates that can be
 * selected, and a page of report details. Each method builds one MainCall request, runs it on the
 * io scheduler and delivers on the main thread while bound to the view's lifecycle. It then passes
 * the wrapped response to the matching view callback. The only state is the view given to the
 * constructor.
 */
package com.solrarel.ui.home.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.solrarel.bean.TripDateSelectionEntity;
import com.solrarel.network.MainCall;
import com.solrarel.ui.home.contract.TripReportContract;
import com.solrarel.ui.home.respone.LatestReportResponse;
import com.solrarel.ui.home.respone.ReportDetailListResponse;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TripReportPresenter implements TripReportContract.presenter {
    private TripReportContract.view mView;

    public TripReportPresenter(TripReportContract.view mView) {
        this.mView = mView;
    }

    @Override
    public void requestLatestReport(String vin, String uin) {
        MainCall.getInstance().requestLatestReport(vin, uin)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<LatestReportResponse>>() {
                    @Override
                    public void success(BaseResponse<LatestReportResponse> baseResponse) {
                        mView.requestLatestReport(baseResponse);
                    }

                    @Override
                    public void error(Throwable t) {
                        // On failure the view is still called, with a response built from -1 and
                        // null, so its handler must cope with missing data.
                        mView.requestLatestReport(new BaseResponse<>(-1, null));
                        Log.i("errorMsg: ", String.valueOf(t.getMessage()));

                    }
                });
    }

    @Override
    public void getTripReportSelectedData(String uin, String vin) {
        MainCall.getInstance().getTripReportSelectedData(vin, uin)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<TripDateSelectionEntity>>>() {
                    @Override
                    public void success(BaseResponse<List<TripDateSelectionEntity>> baseResponse) {
                        mView.getTripReportSelectedData(baseResponse);
                    }

                    @Override
                    public void error(Throwable t) {

                    }
                });
    }

    @Override
    public void getReportDetailListData(String itemDate, boolean filterByTime, long startTime, long endTime, String vin, String uin) {
        // itemDate chooses queryType. "DAY", "WEEK" and "MONTH" are matched exactly, and any other
        // value, null included, adds no queryType key, because TextUtils.equals returns false for
        // null.
        Map<String, Object> map = new HashMap<>();
        //类型:1:天 2:周 3:月
        if (TextUtils.equals(itemDate, "DAY")) {
            map.put("queryType", "1");
        } else if (TextUtils.equals(itemDate, "WEEK")) {
            map.put("queryType", "2");
        } else if (TextUtils.equals(itemDate, "MONTH")) {
            map.put("queryType", "3");
        }

        map.put("vin", vin);
        map.put("uin", uin);
        // Paging is fixed, so every call asks for the first page of ten, with both values sent as
        // strings.
        map.put("pageNum", "0");//页码
        map.put("pageSize", "10");//每页条数

        // The times are added as boxed longs only when filterByTime is set, and otherwise
        // startTime and endTime are ignored. Example: itemDate "WEEK" with filterByTime false
        // gives queryType "2", vin, uin, pageNum "0" and pageSize "10", and no time keys.
        if (filterByTime) {
            map.put("startTime", startTime);
            map.put("endTime", endTime);
        }

        MainCall.getInstance().getReportDetailListData(map)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ReportDetailListResponse>>() {
                    @Override
                    public void success(BaseResponse<ReportDetailListResponse> baseResponse) {
                        mView.getReportDetailListData(baseResponse);
                    }

                    @Override
                    public void error(Throwable t) {
                    }
                });
    }
}
