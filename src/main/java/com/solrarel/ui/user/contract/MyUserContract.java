/*
 * User page contract. The presenter fetches a token, user info and the car list, sets the current
 * car, loads the car by DIN and checks VHR status for a VIN. The view receives the matching
 * results, including separate success and error callbacks for the DIN lookup.
 */
package com.solrarel.ui.user.contract;

import com.solrarel.bean.GetCarDetailPostEntity;
import com.solrarel.ui.home.respone.CarCapacityResponse;
import com.solrarel.ui.home.respone.VHRStatusResponse;
import com.beltatra.entity.UserPostBean;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface MyUserContract {
    interface presenter extends BaseContract.BasePresenter<view> {
        void getToken();
        void getUserInfo();
        /**
         * The current car is chosen from the data in GetCarDetailPostEntity, and the result comes
         * back through the view's setCurrentCar.
         */
        void setCurrentCar(GetCarDetailPostEntity getCarDetailPostEntity);
        void getCarByDin();
        void checkVHRStatus(String vin);
        void getCarList();
    }

    interface view extends BaseContract.BaseView {
        void getTokenSuc();
        void getUserInfoSuc(UserPostBean response);
        void getCarByDinSuccess(BaseResponse<CarCapacityResponse> responseData);
        void getCarByDinError(String msg);

        void setCurrentCar(BaseResponse response);

        void checkVHRStatus(BaseResponse<VHRStatusResponse> response);

    }
}
