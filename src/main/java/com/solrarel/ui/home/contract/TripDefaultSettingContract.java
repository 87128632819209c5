package com.solrarel.ui.home.contract;

import com.solrarel.ui.home.respone.ReportSettingResponse;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface TripDefaultSettingContract {
    interface presenter extends BaseContract.BasePresenter<view> {


    }

    interface view extends BaseContract.BaseView {
        void updateReportSetting(BaseResponse object);

        void getReportSettingData(BaseResponse<ReportSettingResponse> response);
    }
}
