/*
 * Declares a presenter for trip reports that fetches the latest report, the selectable dates and
 * detail lists, each for a vin and uin, and a view with one typed callback per request.
 */
package com.solrarel.ui.home.contract;

import com.solrarel.bean.TripDateSelectionEntity;
import com.solrarel.ui.home.respone.LatestReportResponse;
import com.solrarel.ui.home.respone.ReportDetailListResponse;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

import java.util.List;

public interface TripReportContract {
    interface presenter extends BaseContract.BasePresenter<view> {
        void requestLatestReport(String vin, String uin);
        /**
         * Takes uin before vin, the reverse of the other two methods, so callers must watch the
         * argument order.
         */
        void getTripReportSelectedData(String uin, String vin);
        /**
         * Takes the time range as two longs next to a filterByTime flag, plus an itemDate string.
         */
        void getReportDetailListData(String itemDate, boolean filterByTime, long startTime, long endTime, String vin, String uin);


    }

    interface view extends BaseContract.BaseView {
        void requestLatestReport(BaseResponse<LatestReportResponse> response);

        void getReportDetailListData(BaseResponse<ReportDetailListResponse> response);

        void getTripReportSelectedData(BaseResponse<List<TripDateSelectionEntity>> response);
    }
}
