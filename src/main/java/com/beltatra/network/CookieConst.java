/*
 * Cookie names used by CookieInterceptor. The user id and the three session names are both the
 * cookie names that get written and the DataRoute keys where the values live. USER_SIG is only a
 * cookie name, because its value is read from the "token" key.
 */
package com.beltatra.network;

public class CookieConst {
    /**
     * 用户id
     */
    public static final String USER_ID = "userid";
    /**
     * 用户签名
     */
    public static final String USER_SIG = "usersig";

    public static final String IOV_ACCOUNT_SESSION_ID = "IOV_ACCOUNT_SESSIONID";
    public static final String IOV_PROFILE_SESSIONID = "IOV_PROFILE_SESSIONID";
    public static final String IAM_GATEWAY_SESSIONID = "IAM_GATEWAY_SESSIONID";

    public static final String IOV_ACCESS_SESSION_ID = "IOV_ACCESS_SESSIONID";

}
