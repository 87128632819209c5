/*
 * Read-only holder of a salt and a group string; unlike GetOldParamsEntity it has no B value.
 */
package com.solrarel.bean;

/**
 * 设置新PIN码的SRP参数：盐值与分组
 */
public class PinGetParamsEntity {
    private String salt;
    private String group;

    public String getSalt() {
        return salt;
    }

    public String getGroup() {
        return group;
    }
}
