/*
 * Declares two Retrofit POST calls that send a string map as the request body and return an RxJava
 * Observable. GetCarInfoPresenter fills that map with "vin" and subscribes on the io scheduler.
 */
package com.solrarel.presenter;

import com.solrarel.bean.CarInfoResponse;
import com.solrarel.bean.GetBindStatusBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CarInfoService {

    /**
     * 获取已提交的车辆信息
     */
    @POST("/jeep_app_access_layer/v1/iam_gateway/car_management/get_d2c_submit_carinfo")
    Observable<CarInfoResponse> getCarInfo(@Body Map<String, String> map);

    /**
     * 获取绑定状态
     */
    @POST("/jeep_app_access_layer/v2/iam_gateway/car_management/get_bind_step_status")
    Observable<GetBindStatusBean> getBindStatus(@Body Map<String, String> map);

}
