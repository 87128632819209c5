/*
 * Read-only holder of three strings: salt, group and B. Its group can be handed to
 * SRPData.getGroupParameters, which treats null or unknown sizes as 2048 bits.
 */
package com.solrarel.bean;

/**
 * 校验PIN码的SRP参数：盐值、分组与服务端公钥B
 */
public class GetOldParamsEntity {
    private String salt;
    private String group;
    private String B;

    public String getSalt() {
        return salt;
    }

    public String getGroup() {
        return group;
    }

    public String getB() {
        return B;
    }
}
