/*
 * Declares the Retrofit endpoints for the account PIN: fetching parameters for setting a PIN or
 * for the existing one, setting, changing, verifying and resetting it, checking whether one
 * exists, and a reset flow that submits info, submits a verification code and resends it. Every
 * method is a POST; those with a @Body send the request bean as the body, and each returns an
 * RxJava Observable of a BaseEntity wrapper. Header lines given in @Headers are added to every
 * request of that method.
 */
package com.solrarel.presenter;

import com.solrarel.bean.CheckExistEntity;
import com.solrarel.bean.GetOldParamsEntity;
import com.solrarel.bean.PinGetParamsEntity;
import com.solrarel.bean.PinRequest;
import com.solrarel.bean.SubmitVerificationCodeRequest;
import com.solrarel.bean.SubmitVerificationCodeResponse;
import com.solrarel.bean.VerificationCodeRequest;
import com.solrarel.bean.VerificationCodeResponse;
import com.solrarel.bean.VerifyEntity;
import com.solrarel.bean.VerifyPinPostEntity;
import com.beltatra.entity.BaseEntity;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface Pinservice {
    /**
     * Same text as HttpHeaderConst.ADD_COOKIE; methods without it, such as the two parameter calls
     * and submit_info, send no such header.
     */
    @Headers({"Add-Cookie: true"})
    @POST("/jeep_app_access_layer/v2/account/pin/edit_pin")
    Observable<BaseEntity<Void>> changePin(@Body PinRequest request);

    @POST("/jeep_app_access_layer/v2/account/pin/get_set_params")
    Observable<BaseEntity<PinGetParamsEntity>> getNewChallenge();

    @POST("/jeep_app_access_layer/v2/account/pin/get_params")
    Observable<BaseEntity<GetOldParamsEntity>> getOldChallenge();

    @Headers({"Add-Cookie: true"})
    @POST("/jeep_app_access_layer/v2/account/pin/set_first")
    Observable<BaseEntity<Void>> setPin(@Body PinRequest request);

    @Headers({"Add-Cookie: true"})
    @POST("/jeep_app_access_layer/v2/account/pin/verify")
    Observable<BaseEntity<VerifyEntity>> authenticate(@Body VerifyPinPostEntity request);

    @Headers({"Add-Cookie: true"})
    @POST("/jeep_app_access_layer/v2/account/pin/reset_pin")
    Observable<BaseEntity<Void>> resetPin(@Body PinRequest request);

    @Headers({"Add-Cookie: true"})
    @POST("/jeep_app_access_layer/v2/account/pin/check_exist")
    Observable<BaseEntity<CheckExistEntity>> checkExist();

    @POST("/jeep_app_access_layer/v2/account/pin/submit_info")
    Observable<BaseEntity<VerificationCodeResponse>> resetPinSendVerificationCode(@Body VerificationCodeRequest verificationCodeRequest);

    /**
     * Carries a second static header next to Add-Cookie; resend has the same pair, while
     * submit_info, which opens this flow, has neither.
     */
    @Headers({"Add-Cookie: true", "Add-getAway: true"})
    @POST("/jeep_app_access_layer/v2/account/pin/submit_code")
    Observable<BaseEntity<SubmitVerificationCodeResponse>> resetPinSubmitVerificationCode(@Body SubmitVerificationCodeRequest verificationCodeRequest);

    @Headers({"Add-Cookie: true", "Add-getAway: true"})
    @POST("/jeep_app_access_layer/v2/account/pin/resend")
    Observable<BaseEntity<VerificationCodeResponse>> resetPinAgainSendVerificationCode();

}
