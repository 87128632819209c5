/*
 * Carries one PIN string. getPin returns "" when it is null or empty, while the field keeps
 * exactly what was stored.
 */
package com.solrarel.bean;

import android.text.TextUtils;

public class PinRequest {
    private String pin;

    public PinRequest(String pin) {
        this.pin = pin;
    }

    public String getPin() {
        return TextUtils.isEmpty(pin) ? "":pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
