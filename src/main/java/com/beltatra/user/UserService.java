/*
 * Declares the Retrofit POST endpoints for the user module; each returns an RxJava Observable of a
 * BaseEntity wrapper, which sends the request when subscribed.
 */
package com.beltatra.user;

import com.beltatra.entity.BaseEntity;
import com.beltatra.entity.TokenEntity;
import com.beltatra.entity.UserPostBean;
import com.beltatra.postentity.EmptyPostEntity;
import com.beltatra.postentity.TokenPostEntity;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UserService {

    /**
     * getUserinfo calls this with an empty body object and handles the result on the main thread.
     */
    @POST("/jeep_app_access_layer/v2/profile/personal_center/get_personal_info")
    @Headers("Add-Cookie: true")
    public Observable<BaseEntity<UserPostBean>> getUserInfo(@Body EmptyPostEntity emptyPostEntity);


    @POST("/v1/account/user/checkToken")
    public Observable<BaseEntity<TokenEntity>>  getToken(@Body TokenPostEntity postEntity);


}
