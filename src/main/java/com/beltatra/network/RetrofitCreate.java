/*
 * Builds Retrofit services on two base URLs, the API base and the token gateway, each passed
 * through ApiConst.withBackend. Each base gets its own Retrofit instance and OkHttpClient, created
 * on the first service request and reused afterwards, with Gson conversion and RxJava2 call
 * adapters. Every client runs CommonRequestInterceptor and then CookieInterceptor as application
 * interceptors, and logs at BASIC level from the network layer with cookie headers redacted.
 */
package com.beltatra.network;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * use Retrofit + RxJava2 + OkHttp to create network request services
 */

public class RetrofitCreate {
    /**
     * Evaluated when the class loads, so the connectivity.backend property must be set before this
     * class is first used to have any effect here.
     */
    private static String BASE_URL = ApiConst.withBackend(ApiConst.getBaseUrl());
    private static String BASE_URL1 = ApiConst.withBackend(ApiConst.getTokenUrl());
    private static Retrofit.Builder builder;
    private static Retrofit.Builder builder1;
    private static Retrofit retrofit;
    private static Retrofit retrofit1;
    private static Interceptor responseInterceptor;

    /**
     * create a network request client
     *
     * @return
     */
    private static OkHttpClient createOkHttp() {
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BASIC;
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String s) {
                Log.e("OkHttpClient_log", "OkHttpMessage:" + s);
            }
        });
        loggingInterceptor.setLevel(level);
        loggingInterceptor.redactHeader("Cookie");
        loggingInterceptor.redactHeader("Set-Cookie");
        // The 30-second connect, read and write timeouts apply to every client made here.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        // Application interceptors run in the order added and before the network interceptor, so
        // logging sees the headers both of them add, as well as headers OkHttp adds itself.
        OkHttpClient okHttpClient = builder
                .addInterceptor(new CommonRequestInterceptor())
                .addInterceptor(new CookieInterceptor())
                .retryOnConnectionFailure(false)//关闭失败重连
                .addNetworkInterceptor(loggingInterceptor)
                .build();
        return okHttpClient;

    }

    public static void setResponseInterceptor(Interceptor reInterceptor) {
        responseInterceptor = reInterceptor;
    }

    /**
     * create a client for network requests
     * @param service
     * @param <T>
     * @return
     */
    public static <T> T createRetrofitService(final Class<T> service) {
        if (builder == null) {
            // The builder and its client are made once; later calls reuse them.
            builder = new Retrofit.Builder().baseUrl(BASE_URL).client(createOkHttp()).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        }
        if (retrofit == null) {
            retrofit = builder.build();
        }
        return retrofit.create(service);
    }
    public static <T> T createRetrofitService1(final Class<T> service) {
        if (builder1 == null) {
            builder1 = new Retrofit.Builder().baseUrl(BASE_URL1).client(createOkHttp()).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        }
        if (retrofit1 == null) {
            retrofit1 = builder1.build();
        }
        return retrofit1.create(service);
    }

    /**
     * Takes effect only if called before the first createRetrofitService call, because the builder
     * captures BASE_URL when it is created. The value is used as given, without withBackend.
     */
    public static void setBaseUrl(String url) {
        BASE_URL = url;
    }
}
