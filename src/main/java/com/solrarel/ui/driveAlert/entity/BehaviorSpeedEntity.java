/*
 * Speed rule with a unit and an absolute threshold, whose getters substitute defaults.
 */
package com.solrarel.ui.driveAlert.entity;

import android.text.TextUtils;

import com.solrarel.ui.home.base.BehaviorBaseBean;

public class BehaviorSpeedEntity extends BehaviorBaseBean {

    private String unitOfMeasure;
    private int thresholdAbsolute;


    /**
     * Null and empty both read as an empty string.
     */
    public String getUnitOfMeasure() {
        return TextUtils.isEmpty(unitOfMeasure) ? "" : unitOfMeasure;
    }

    public void setUnitOfMeasure(String unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
    }

    /**
     * A stored 0, whether absent from the JSON or set explicitly, reads as 80 and is written back
     * to the field.
     */
    public int getThresholdAbsolute() {
        if (thresholdAbsolute == 0)thresholdAbsolute = 80;
        return thresholdAbsolute;
    }

    public void setThresholdAbsolute(int thresholdAbsolute) {
        this.thresholdAbsolute = thresholdAbsolute;
    }
}
