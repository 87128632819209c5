/*
 * Retrofit endpoint declarations for a user's cars: submitting car info, listing cars, fetching
 * one car's detail, and reading or refreshing its location. Every method returns an Observable
 * that emits a BaseEntity-wrapped body. Refreshing the location takes two calls: carPositonUpdate
 * starts an update, and carPositonUpdatePolling checks its status using a platformResponseId
 * header value. Both return the same CarPositionUpdateResponse type.
 */
package com.solrarel.presenter;

import com.solrarel.bean.AuthDataBean;
import com.solrarel.bean.AuthRequest;
import com.solrarel.bean.CarDetailEntity;
import com.solrarel.bean.CarEntity;
import com.solrarel.bean.CarListDataEntity;
import com.solrarel.bean.GetCarDetailPostEntity;
import com.solrarel.ui.home.respone.CarLocationResponse;
import com.solrarel.ui.home.respone.CarPositionUpdateResponse;
import com.beltatra.entity.BaseEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * getCarList issues a GET with no parameters and emits a plain list. getCarList2 sends a POST with
 * no body and emits a CarListDataEntity that carries status.
 */
public interface CarService {

    /**
     * submit car info
     */
    @POST("/jeep_app_access_layer/v2/iam_gateway/car_management/submit_carInfo_new")
    Observable<BaseEntity<AuthDataBean>> submitCarInfo(@Body AuthRequest authRequest);

    /**
     * get my car list
     */
    @GET("/jeep_app_access_layer/v1/vehicle/list")
    Observable<BaseEntity<List<CarEntity>>> getCarList();

    /**
     * get my car list with status
     */
    @POST("/jeep_app_access_layer/v2/iam_gateway/car_management/get_all_car_status")
    Observable<BaseEntity<CarListDataEntity>> getCarList2();


    /**
     * get car detail
     */
    @POST("/jeep_app_access_layer/v2/iam_gateway/car_management/get_car_detail")
    Observable<BaseEntity<CarDetailEntity>> getCarDetail(@Body  GetCarDetailPostEntity getCarDetailPostEntity);

    /**
     * get the latest longitude and latitude of a car
     */
    @GET("/jeep_app_access_layer/v1/tsp/vf/location")
    Observable<BaseEntity<CarLocationResponse>> getCarLocation();

    /**
     * Car position update
     */
    @GET("/jeep_app_access_layer/v1/tsp/vf/update")
    Observable<BaseEntity<CarPositionUpdateResponse>> carPositonUpdate();


    /**
     * Car position update status polling
     */
    @GET("/jeep_app_access_layer/v1/tsp/vf/status")
    Observable<BaseEntity<CarPositionUpdateResponse>> carPositonUpdatePolling(@Header("platformResponseId") String platformResponseId);

}
