/*
 * Declares a presenter that loads a trip's detail from its id and a TripDetailRequest, and reads
 * report settings either as defaults for a vin and uin or for one trip. The view has a typed
 * callback of the same name for each.
 */
package com.solrarel.ui.home.contract;

import com.solrarel.ui.home.respone.ReportSettingResponse;
import com.solrarel.ui.home.respone.TripDetailResponse;
import com.solrarel.ui.home.request.TripDetailRequest;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface TripDetailContract {
    interface presenter extends BaseContract.BasePresenter<view> {
        void getTripDetail(String tripId, TripDetailRequest request);
        void getDefaultReportSettingData(String vin, String uin);
        void getReportSettingData(String tripId, String vin, String uin);

    }

    interface view extends BaseContract.BaseView {
        void getTripDetail(BaseResponse<TripDetailResponse> response);

        /**
         * Default and per-trip settings arrive through separate callbacks with the same
         * ReportSettingResponse type, so the view can tell them apart only by which method is
         * called.
         */
        void getDefaultReportSettingData(BaseResponse<ReportSettingResponse> response);

        void getReportSettingData(BaseResponse<ReportSettingResponse> response);
    }
}
