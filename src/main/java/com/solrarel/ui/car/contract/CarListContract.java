/*
 * Defines the car list contract. The view gets the car list response through getCarList2, and the
 * presenter adds nothing beyond BasePresenter.
 */
package com.solrarel.ui.car.contract;

import com.solrarel.bean.CarListResponse;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface CarListContract {

    interface view extends BaseContract.BaseView {

        /**
         * 获取车辆列表
         */
        void getCarList2(BaseResponse<CarListResponse> data);
    }

    interface presenter extends BaseContract.BasePresenter<CarListContract.view> {

    }
}
