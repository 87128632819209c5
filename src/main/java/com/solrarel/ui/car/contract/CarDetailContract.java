/*
 * Defines the car detail screen contract. The view gets car detail and set-current-car results or
 * their error messages, and the presenter adds nothing beyond BasePresenter.
 */
package com.solrarel.ui.car.contract;

import com.solrarel.bean.CarDetailEntity;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface CarDetailContract {

    interface view extends BaseContract.BaseView {

        void getCarDetail(BaseResponse<CarDetailEntity> data);

        void getCarDetailFail(String msg);

        void setCurrentCar(BaseResponse data);

        void setCurrentCarFail(String msg);
    }

    interface presenter extends BaseContract.BasePresenter<CarDetailContract.view> {

    }
}
