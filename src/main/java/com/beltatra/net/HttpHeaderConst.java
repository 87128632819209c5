/*
 * Holds HTTP header strings: CONTENT_TYPE_JSON and ADD_COOKIE are complete "Name: value" lines,
 * the form Retrofit @Headers takes, while the others are bare header names.
 */
package com.beltatra.net;

/**
 * @描述 HTTP请求Header常量
 */

public class HttpHeaderConst {
    public static final String CONTENT_TYPE_JSON = "Content-Type: application/json;charset=UTF-8";
    public static final String COMPANY_ID_KEY = "CompanyID";
    public static final String COOKIE_KEY = "Cookie";
    public static final String SET_COOKIE_KEY = "Set-Cookie";
    public static final String ADD_COOKIE_KEY = "Add-Cookie";
    public static final String ADD_COOKIE = "Add-Cookie: true";
}
