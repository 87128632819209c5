/*
 * Carries a phone number, its country calling code and optional captcha data for a
 * verification-code request; two constructors default the code to "86", and the nation and phone
 * getters turn null or empty values into "" so callers get no null text from them.
 */
package com.solrarel.bean;

import android.text.TextUtils;

/**
 * 验证码请求
 */
public class VerificationCodeRequest {
    private String nation;
    private String phone;
    // 图形验证码信息
    protected Captcha captcha;

    public VerificationCodeRequest(String nation, String phone) {
        this.nation = nation;
        this.phone = phone;
    }

    public VerificationCodeRequest(String phone) {
        this.nation = "86";
        this.phone = phone;
    }

    public VerificationCodeRequest(String phone, Captcha captcha) {
        this.nation = "86";
        this.phone = phone;
        this.captcha = captcha;
    }

    public Captcha getCaptcha() {
        return captcha;
    }

    public void setCaptcha(Captcha captcha) {
        this.captcha = captcha;
    }

    /**
     * Returns "" for null or empty, e.g. after setNation(null).
     */
    public String getNation() {
        return TextUtils.isEmpty(nation) ? "" : nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getPhone() {
        return TextUtils.isEmpty(phone) ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
