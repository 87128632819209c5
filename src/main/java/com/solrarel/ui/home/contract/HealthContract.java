/*
 * Contract for vehicle health. The presenter loads the overall condition, then the detail for a
 * given type and report. Each arrives in its own view callback.
 */
package com.solrarel.ui.home.contract;

import com.solrarel.bean.HealthDeatilBean;
import com.solrarel.bean.VehicleConditionResponse;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface HealthContract {

    interface view extends BaseContract.BaseView {

        void onVehicleHealthInfo(BaseResponse<VehicleConditionResponse> result);
        void onVehicleHealthDetail(BaseResponse<HealthDeatilBean> result);
    }

    interface presenter extends BaseContract.BasePresenter<view> {
        void getHealthInfo();

        /**
         * Takes both a detail type and a report id, and answers through onVehicleHealthDetail.
         */
        void getHealthDetail(String detailType, String reportId);

    }

}
