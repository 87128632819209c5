/*
 * Carries a din value for a request; getDin returns an empty string rather than null when none is
 * set.
 */
package com.solrarel.ui.driveAlert.request;

import android.text.TextUtils;

public class CarDinRequest {
    private String din;

    public CarDinRequest(String din) {
        this.din = din;
    }

    public String getDin() {
        return TextUtils.isEmpty(din) ? "" : din;
    }

    public void setDin(String din) {
        this.din = din;
    }
}
