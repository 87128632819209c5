/*
 * Contract for the vehicle position on the geofence map: the presenter can fetch the car location,
 * request a position update, poll that update by key id, and load car details by device key, with
 * four matching view callbacks each taking a BaseResponse.
 */
package com.solrarel.ui.driveAlert.contract;

import com.solrarel.bean.CarDetailEntity;
import com.solrarel.ui.home.respone.CarLocationResponse;
import com.solrarel.ui.home.respone.CarPositionUpdateResponse;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface GeofenceMapContract {
    interface view extends BaseContract.BaseView {
        /**
         * 车辆定位信息
         *
         * @param param
         */
         void carLocation(BaseResponse<CarLocationResponse> param);

        /**
         * 车辆位置更新结果
         *
         * @param param
         */
         void carPositonUpdate(BaseResponse<CarPositionUpdateResponse> param);

        /**
         * 车辆位置更新轮询结果
         *
         * @param param
         */
        void carPositonUpdatePolling(BaseResponse<CarPositionUpdateResponse> param);

        /**
         * 车辆详情
         * @param param
         */
        void getCarDetail(BaseResponse<CarDetailEntity> param);
    }

    interface presenter extends BaseContract.BasePresenter<view> {
        /**
         * Takes a key id string, while carLocation and carPositonUpdate take none; its answer
         * arrives in the view's carPositonUpdatePolling.
         */
        void carPositonUpdatePolling(String keyId);
        void getCarDetail(String deviceKey);
        void carLocation();
        void carPositonUpdate();
    }
}
