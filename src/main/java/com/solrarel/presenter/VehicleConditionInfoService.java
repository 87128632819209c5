/*
 * A single Retrofit GET with no parameters, whose Observable emits the VehicleConditionResponse
 * body directly without a BaseEntity wrapper.
 */
package com.solrarel.presenter;

import com.solrarel.bean.VehicleConditionResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface VehicleConditionInfoService {

    /**
     * vehicle_condition_info
     */
    @GET("/jeep_app_access_layer/v1/tsp/sqdf/new_vehicle_condition")
    Observable<VehicleConditionResponse> getVehicleCondition();
}
