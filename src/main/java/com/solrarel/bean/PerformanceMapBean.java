/*
 * Holds altitude, pitch and roll readings as four Strings, with no parsing or range checks.
 */
package com.solrarel.bean;

public class PerformanceMapBean {
    private String maxAltitude;
    private String maxPitch;
    private String maxRoll;
    private String minAltitude;

    /**
     * Only minAltitude is turned from null into "" by its getter and setter. The three max fields
     * are returned as stored and can be null.
     */
    public String getMinAltitude() {
        return minAltitude == null ? "" : minAltitude;
    }

    public void setMinAltitude(String minAltitude) {
        this.minAltitude = minAltitude == null ? "" : minAltitude;
    }

    public String getMaxAltitude() {
        return maxAltitude;
    }

    public void setMaxAltitude(String maxAltitude) {
        this.maxAltitude = maxAltitude;
    }

    public String getMaxPitch() {
        return maxPitch;
    }

    public void setMaxPitch(String maxPitch) {
        this.maxPitch = maxPitch;
    }

    public String getMaxRoll() {
        return maxRoll;
    }

    public void setMaxRoll(String maxRoll) {
        this.maxRoll = maxRoll;
    }
}
