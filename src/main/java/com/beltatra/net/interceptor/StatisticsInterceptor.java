/*
 * Sets a User-Agent header describing the device's Android release, model and incremental build on
 * every request, replacing any value set earlier in the chain.
 */
package com.beltatra.net.interceptor;

import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 统计信息拦截器
 */

public class StatisticsInterceptor implements Interceptor {
    private static final String TAG = "StatisticsInterceptor";
    private static final String USER_AGENT = "User-Agent";
    private static final String BUILD = "Build";
    private static final String ANDROID = "Android";
    /**
     * Built once per interceptor instance and reused for every request, giving a value shaped like
     * okhttp/4.9.0 (Android <release>; <model> <model> Build/<incremental>).
     */
    private String mUserAgentInfo = getUserAgentInfo();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request mOriginalRequest = chain.request();
        Request.Builder requestBuilder = mOriginalRequest.newBuilder();
        requestBuilder.header(USER_AGENT, mUserAgentInfo);
        return chain.proceed(requestBuilder.build());
    }

    private String getUserAgentInfo() {
        String userAgent = "okhttp/4.9.0 (" + ANDROID + " " + Build.VERSION.RELEASE + "; " + Build.MODEL +
                " " + Build.MODEL + " " + BUILD + "/" + Build.VERSION.INCREMENTAL + ")";
        return userAgent;
    }
}
