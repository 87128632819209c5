/*
 * Contract for loading one monthly health report: the presenter requests it by id and the view
 * receives the wrapped response.
 */
package com.solrarel.ui.user.contract;

import com.solrarel.ui.user.response.MonthlyHealthReportResponse;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface MonthlyHealthReportContract {
    interface presenter extends BaseContract.BasePresenter<view> {
        /**
         * reportId selects which report is fetched.
         */
        void getMonthlyHealthReport(String reportId);
    }

    interface view extends BaseContract.BaseView {

        void notNet();

        /**
         * 获取月度健康报告数据
         */
        void getMonthlyHealthReport(BaseResponse<MonthlyHealthReportResponse> response);
    }
}
