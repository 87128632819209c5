/*
 * One constant per server environment, each holding a scheme, a host and a display name;
 * GetHostUtils picks the constant and ApiConst joins its scheme and host into the base URL.
 */
package com.solrarel.network;

public enum AuthorityEnum {
    /**
     * 正式环境
     */
    DEV("https", "app.prod.connect.example", "正式环境"),
    /**
     * 测试环境
     */
    TEST("https", "app.test.connect.example", "测试环境"),
    /**
     * 预发布环境
     */
    PRE_RELEASE("https", "app.pre.connect.example", "预发布环境");

    public final String scheme;
    public final String host;
    public final String name;

    AuthorityEnum(String scheme, String host, String name) {
        this.scheme = scheme;
        this.host = host;
        this.name = name;
    }
}
