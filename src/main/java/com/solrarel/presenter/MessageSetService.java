/*
 * Declares two Retrofit POST calls for push channel settings: one fetches the current
 * NotifyChannelData with no body, and the other sends one as the body and expects no data back.
 */
package com.solrarel.presenter;

import com.solrarel.bean.NotifyChannelData;
import com.beltatra.entity.BaseEntity;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MessageSetService {

    /**
     * 获取推送渠道
     */
    @POST("/jeep_app_access_layer/v2/profile/personal_center/get_push_channel")
    Observable<BaseEntity<NotifyChannelData>> getPushChannel();

    /**
     * 提交推送渠道
     */
    @POST("/jeep_app_access_layer/v2/profile/personal_center/submit_push_channel")
    Observable<BaseEntity<Void>> submitPushChannel(@Body NotifyChannelData dealsData);

}
