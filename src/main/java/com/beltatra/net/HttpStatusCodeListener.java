package com.beltatra.net;

/**
 * @描述 网络请求状态码监听类
 */
public interface HttpStatusCodeListener {

    // 监听网络请求返回的状态码
    void onHttpStatusCode(int code);
}
