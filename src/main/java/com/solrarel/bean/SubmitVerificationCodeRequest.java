/*
 * Request body whose nation, phone and code are fixed at construction, with no setters or getters.
 */
package com.solrarel.bean;

/**
 * 提交短信验证码请求
 */
public class SubmitVerificationCodeRequest {
    private String nation;
    private String phone;
    private String code;

    public SubmitVerificationCodeRequest(String nation, String phone, String code) {
        this.nation = nation;
        this.phone = phone;
        this.code = code;
    }
}
