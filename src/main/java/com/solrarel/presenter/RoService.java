/*
 * Retrofit calls for remote operations. roOperate posts a ControlRequest to an endpoint whose last
 * path segment is the type argument. roState queries status by a platformResponseId header, and
 * rvsState queries by a vin header. Responses are typed directly, without a BaseEntity wrapper.
 */
package com.solrarel.presenter;

import com.solrarel.bean.RoOperateResponse;
import com.solrarel.bean.RoStateResponse;
import com.solrarel.bean.RvsStateResponse;
import com.solrarel.ui.home.request.ControlRequest;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RoService {

    @POST("/jeep_app_access_layer/v1/tsp/ro/{type}")
    Observable<RoOperateResponse> roOperate(@Path("type") String type, @Body ControlRequest controlRequest);


    @GET("/jeep_app_access_layer/v1/tsp/ro/status")
    Observable<RoStateResponse> roState(@Header("platformResponseId") String platformResponseId);

    @GET("/jeep_app_access_layer/v1/tsp/rvs/rvs")
    Observable<RvsStateResponse> rvsState(@Header("vin") String vin);


}
