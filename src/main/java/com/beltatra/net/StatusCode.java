/*
 * Pairs numeric request-status codes with user-facing message texts for the kinds of request
 * failure: HTTP, connection, JSON parsing, unknown host, no network and server error. SUCCESS and
 * FAILED use 0 and 1, and the failure kinds use 10 to 15, with 500 kept apart for the server.
 */
package com.beltatra.net;

/**
 * @Description: http请求后的错误捕捉和提示
 */
public interface StatusCode {

    //请求状态
    int SUCCESS = 0;
    int FAILED = 1;

    int HTTP_ERROR = 11;            //http层异常
    int CONNECT_ERROR = 12;         //connect层异常
    int JSON_PARSE_ERROR = 13;      //json解析异常
    int UNKNOWN_ERROR = 14;         //未知异常
    int UNKNOWN_HOST_ERROR = 15;    //无法解析该域名异常（请求的地址不存在或DNS的解析异常）
    /**
     * Declared last but numbered 10, so it sits just below the 11–15 block.
     */
    int NETWORK_ERROR = 10;   //网络请求失败（客户端未建立网络请求）

    String MSG_SUCCESS = "success";
    String MSG_FAILED = "failed";

    String MSG_HTTP_ERROR = "请求失败";
    String MSG_UNKNOWN_HOST_ERROR = "无法解析该域名异常";
    String MSG_CONNECT_ERROR = "连接异常";
    String MSG_JSON_PARSE_ERROR = "数据解析异常";
    String MSG_UNKNOWN_ERROR = "未知异常";
    String MSG_NETWORK_ERROR = "网络请求失败，请连接后重试";
    /**
     * English counterpart of MSG_NETWORK_ERROR; it is the only English text here.
     */
    String MSG_NETWORK_ERROR_EN = "Network was not connected，please try again later";

    int  SERVER_INTERNAL_ERROR = 500;            //服务内部错误
    String MSG_SERVER_INTERNAL_ERROR = "服务器内部错误";
    
}
