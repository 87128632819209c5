/*
 * Pairs a PIN with a mobile number as a post body; the constructor fills both, and the setters let
 * either be replaced later.
 */
package com.solrarel.bean;

public class VerifyPinPostEntity {

    // PIN，字段名即请求体中的键
    private String A;
    // 手机号，字段名即请求体中的键
    private String M;

    public VerifyPinPostEntity(String pin, String mobile) {
        A = pin;
        M = mobile;
    }

    public String getA() {
        return A;
    }

    public void setA(String pin) {
        A = pin;
    }

    public String getM() {
        return M;
    }

    public void setM(String mobile) {
        M = mobile;
    }
}
