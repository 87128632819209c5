/*
 * Single-field holder for a call-centre number string, which is null when unset.
 */
package com.solrarel.ui.home.respone;

/**
 * 车辆防盗追踪（SVL）服务的呼叫中心号码
 */
public class SvlPhoneResponse {
    private String number;

    public String getNumber() {
        return number;
    }
}
