/*
 * Retrofit contract: getToken sends the body as a POST to the checkToken path and emits the
 * wrapped TokenEntity response.
 */
package com.solrarel.network;

import com.beltatra.entity.TokenEntity;
import com.beltatra.net.BaseResponse;
import com.beltatra.postentity.TokenPostEntity;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TokenService {
    @POST("/v1/account/user/checkToken")
    Observable<BaseResponse<TokenEntity>> getToken(@Body TokenPostEntity body);
}
