/*
 * Wraps a single string result, so compare it as text rather than as a boolean.
 */
package com.solrarel.bean;

/**
 * PIN码校验结果，ret为"true"表示通过
 */
public class VerifyEntity {
    private String ret;

    public String getRet() {
        return ret;
    }
}
