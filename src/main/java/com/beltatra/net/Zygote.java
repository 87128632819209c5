/*
 * Builds one Retrofit instance for a backend address and keeps it in the protected retrofit field,
 * from which subclasses create service interfaces. Requests pass CommonRequestInterceptor, then
 * CookieInterceptor, then the logging network interceptor. Responses are parsed by Gson, and calls
 * are adapted to RxJava 2 types.
 */
package com.beltatra.net;

import android.util.Log;

import com.beltatra.network.ApiConst;
import com.beltatra.network.CommonRequestInterceptor;
import com.beltatra.network.CookieInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求基类：为一个后台地址创建 Retrofit（OkHttp + 公共请求头 + Cookie + 日志）
 */
public class Zygote {
    protected Retrofit retrofit;

    public Zygote(String baseUrl) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(s -> Log.d("OkHttpClient_log", s));
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Cookie values stay out of the debug log; this matters only if the level is raised above
        // BASIC, which logs no headers.
        loggingInterceptor.redactHeader("Cookie");
        loggingInterceptor.redactHeader("Set-Cookie");
        // With retry on connection failure turned off, a dropped connection reaches the caller as
        // an error instead of being resent.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new CommonRequestInterceptor())
                .addInterceptor(new CookieInterceptor())
                .retryOnConnectionFailure(false)
                .addNetworkInterceptor(loggingInterceptor)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiConst.withBackend(baseUrl))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
