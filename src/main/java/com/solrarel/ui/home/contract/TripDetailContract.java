package com.solrarel.ui.home.contract;

import com.solrarel.ui.home.respone.ReportSettingResponse;
import com.solrarel.ui.home.respone.TripDetailResponse;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface TripDetailContract {
    interface presenter extends BaseContract.BasePresenter<view> {

    }

    interface view extends BaseContract.BaseView {
        void getTripDetail(BaseResponse<TripDetailResponse> response);

        void getDefaultReportSettingData(BaseResponse<ReportSettingResponse> response);

        void getReportSettingData(BaseResponse<ReportSettingResponse> response);
    }
}
