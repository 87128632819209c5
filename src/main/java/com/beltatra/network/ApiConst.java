/*
 * Holds the environment-specific hosts, URLs and client ids. Each getter chooses among production,
 * pre-release and debug values by API_CONFIG, which starts at PRODUCTION_API. withBackend lets a
 * system property send any of these URLs to another server while keeping the path.
 */
package com.beltatra.network;

public class ApiConst {
    private static int DEBUG_API = 0x01;
    private static int PRODUCTION_API = 0x02;
    private static int PRE_API = 0x03;
    private static int API_CONFIG = PRODUCTION_API;
    /**
     * 系统属性：设置后(如 http://127.0.0.1:8080)替换所有后台地址的协议和主机，未设置时不变
     */
    public static final String BACKEND_PROPERTY = "connectivity.backend";

    public static String withBackend(String url) {
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (backend == null || backend.isEmpty()) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return backend + (path < 0 ? "" : url.substring(path));
    }

    /**
     * Returns a bare host name without scheme, which CookieUtils compares with request hosts;
     * withBackend does not change it.
     */
    public static String getHost() {
        if (API_CONFIG == PRODUCTION_API) {
            return "api.example";
        } else if (API_CONFIG == PRE_API) {
            return "api-pre.example";
        } else {
            // The final branch covers DEBUG_API and any other value.
            return "api-test.example";
        }
    }

    public static String getBaseUrl() {
        if (API_CONFIG == PRODUCTION_API) {
            return "https://api.example";
        } else if (API_CONFIG == PRE_API) {
            return "https://api-pre.example";
        } else {
            return "https://api-test.example";
        }
    }

    public static String getTokenUrl() {
        if (API_CONFIG == PRODUCTION_API) {
            return "https://gateway.example";
        } else if (API_CONFIG == PRE_API) {
            return "https://gateway-pre.example";
        } else {
            return "https://gateway-test.example";
        }
    }

    public static String getClientId() {
        if (API_CONFIG == PRODUCTION_API) {
            return "YOUR_PRODUCTION_CLIENT_ID";
        } else if (API_CONFIG == PRE_API) {
            return "YOUR_PRE_CLIENT_ID";
        } else {
            return "YOUR_TEST_CLIENT_ID";
        }
    }

    public static String getSicritUrl() {
        if (API_CONFIG == PRODUCTION_API) {
            return "https://portal.example/pages/agreement/privacy";
        } else {
            return "https://portal-test.example/pages/agreement/privacy";
        }
    }
}
