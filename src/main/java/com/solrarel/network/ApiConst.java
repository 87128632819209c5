/*
 * Derives the API host and the base URL (scheme, then "://", then host) from the environment that
 * GetHostUtils.getApiHost selects at each call.
 */
package com.solrarel.network;

public class ApiConst {

    public static String getHost() {
        return getAuthority().host;
    }

    public static String getBaseUrl() {
        return getAuthority().scheme + "://" + getAuthority().host;
    }

    private static AuthorityEnum getAuthority() {
        return GetHostUtils.getApiHost();
    }
}
