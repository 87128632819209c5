/*
 * Builds the preference keys under which cookie values are stored, each formed as the API host,
 * '@' and a cookie name, and reads or deletes those entries through TXSharedPreferencesUtils. The
 * public key getters take a request host and return an empty string for any host other than
 * ApiConst.getHost(). getUserIdValue extracts the user id from the stored user id entry.
 */
package com.beltatra.network;

import android.text.TextUtils;

/**
 * 保存和管理Cookie的工具类
 */

public class CookieUtils {
    public static String getUserIdKey(String host) {
        // Exact, case-sensitive comparison with the bare host name from ApiConst, so a host with
        // different letter case or any other name gets the empty key.
        if (ApiConst.getHost().equals(host)) {
            return getApiUserIdKey();
        }
        return "";
    }

    public static String getUserSigKey(String host) {
        if (ApiConst.getHost().equals(host)) {
            return getApiUserSigKey();
        }
        return "";
    }

    public static String getAccountSessionIdKey(String host) {
        if (ApiConst.getHost().equals(host)) {
            return ApiConst.getHost() + "@" + "IOV_ACCOUNT_SESSIONID";
        }
        return "";
    }

    public static String getAccessSessionIdKey(String host) {
        if (ApiConst.getHost().equals(host)) {
            return ApiConst.getHost() + "@" + "IOV_ACCESS_SESSIONID";
        }
        return "";
    }

    public static String getGateWaySessionIdKey(String host) {
        if (ApiConst.getHost().equals(host)) {
            return ApiConst.getHost() + "@" + "IAM_GATEWAY_SESSIONID";
        }
        return "";
    }

    public static String getIovProfileSessionIdKey(String host) {
        if (ApiConst.getHost().equals(host)) {
            return ApiConst.getHost() + "@" + "IOV_PROFILE_SESSIONID";
        }
        return "";
    }

    public static String getUserIdValue() {

        String cookie = TXSharedPreferencesUtils.getValue(getApiUserIdKey());
        if (TextUtils.isEmpty(cookie)) {
            return "";
        }

        // Splits a value such as "a=1;userid=42;b=2" into segments and returns the part after '='
        // of the first segment containing "userid", here "42". Matching is by substring, so any
        // segment containing that text counts. A segment such as "userid=" splits to one element,
        // since split drops trailing empty strings, and ends the search with "".
        String[] s = cookie.split(";");
        if (s == null || s.length < 1) {
            return "";
        }

        for (String v : s) {
            if (TextUtils.isEmpty(v)) {
                continue;
            }

            if (v.contains("userid")) {
                String[] s1 = v.split("=");
                if (s1 == null || s1.length < 2) {
                    break;
                }
                return s1[1];
            }
        }
        return "";
    }

    /**
     * Removes the user id, user signature, account session and access session entries for the
     * current API host.
     */
    public static void clear() {
        TXSharedPreferencesUtils.remove(getApiUserIdKey());
        TXSharedPreferencesUtils.remove(getApiUserSigKey());
        TXSharedPreferencesUtils.remove(getApiAccountSessionIdKey());
        TXSharedPreferencesUtils.remove(getApiAccessSessionIdKey());
    }

    private static String getApiUserIdKey() {
        return ApiConst.getHost() + "@" + "userid";
    }

    private static String getApiUserSigKey() {
        return ApiConst.getHost() + "@" + "usersig";
    }

    private static String getApiAccountSessionIdKey() {
        return ApiConst.getHost() + "@" + "IOV_ACCOUNT_SESSIONID";
    }

    private static String getApiAccessSessionIdKey() {
        return ApiConst.getHost() + "@" + "IOV_ACCESS_SESSIONID";
    }
}
