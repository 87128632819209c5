/*
 * Header names, plus complete "Name: value" lines. Add-Cookie and Add-getAway are marker headers
 * that CookieInterceptor reads by name and strips before sending.
 */
package com.beltatra.network;

public interface HttpHeaderConst {

    String ADD_COOKIE_KEY = "Add-Cookie";
    String ADD_GETAWAY_KEY = "Add-getAway";
    String COMPANY_ID_KEY = "CompanyID";

    String COOKIE_KEY = "Cookie";
    String SET_COOKIE_KEY = "Set-Cookie";
    String CONTENT_TYPE_JSON = "Content-Type: application/json;charset=UTF-8";
    String ADD_COOKIE = "Add-Cookie: true";
    String ADD_GETAWAY = "Add-getAway: true";
}
