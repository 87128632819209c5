/*
 * Retrofit declarations for reading one car's detail information. Each method returns an RxJava
 * Observable; Retrofit performs the HTTP call when it is subscribed and emits the body wrapped in
 * BaseEntity. getCarInfo sends its map entries as query parameters of a GET.
 */
package com.solrarel.presenter;

import com.solrarel.bean.CarInfoDataEntity;
import com.solrarel.bean.QueryPostBean;
import com.beltatra.entity.BaseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface CarDinService {

    /**
     * getCarInfo car detail information
     */
    @GET("/jeep_app_access_layer/v1/vehicle/info")
    Observable<BaseEntity<CarInfoDataEntity>> getCarInfo(@QueryMap Map<String, String> map);


    /**
     * queryCarInfo car detail information
     */
    @POST("/jeep_app_access_layer/car_management/carInfo/query")
    Observable<BaseEntity<CarInfoDataEntity>> queryCarInfo(@QueryMap QueryPostBean queryPostBean);

}
