/*
 * Pairs a presenter that reads and updates a trip's report settings, keyed by trip id, vin and
 * uin, with a view receiving the read result typed and the update result untyped.
 */
package com.solrarel.ui.home.contract;

import com.solrarel.ui.home.respone.ReportSettingResponse;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface TripDefaultSettingContract {
    interface presenter extends BaseContract.BasePresenter<view> {
        void getReportSettingData(String tripId, String vin, String uin);
        /**
         * The setting type, the favorite flag and both prices are all sent together in one call.
         */
        void updateReportSetting(int reportSettingType, String tripId, boolean isFavorite, double oilPrice, double electricityPrice, String vin, String uin);


    }

    interface view extends BaseContract.BaseView {
        void updateReportSetting(BaseResponse object);

        void getReportSettingData(BaseResponse<ReportSettingResponse> response);
    }
}
