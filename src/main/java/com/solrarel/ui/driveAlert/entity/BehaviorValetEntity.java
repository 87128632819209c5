/*
 * Valet alert settings: a name, an on/off flag, and a radius as a float with its unit. The name
 * and unit getters turn null or empty values into an empty string, and the radius defaults to 0
 * when unset.
 */
package com.solrarel.ui.driveAlert.entity;

import android.text.TextUtils;

/**
 * 代客泊车提醒：开启后车辆驶出半径范围即报警
 */
public class BehaviorValetEntity {

    private String name;
    private boolean active;
    /**
     * A float here, unlike the double radius in BehaviorBoundaryEntity.
     */
    private float radius;
    private String radiusUnits;//KILOMETERS

    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public String getRadiusUnits() {
        return TextUtils.isEmpty(radiusUnits) ? "" : radiusUnits;
    }

    public void setRadiusUnits(String radiusUnits) {
        this.radiusUnits = radiusUnits;
    }
}
