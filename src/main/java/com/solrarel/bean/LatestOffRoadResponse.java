/*
 * Carries a summary of one off-road trip as strings: name, image reference, start time, roll,
 * pitch and altitude extremes. Every getter and setter maps null to an empty string, so no
 * accessor ever returns null.
 */
package com.solrarel.bean;

public class LatestOffRoadResponse {

    private String tripName;
    private String img;

    private String startTime;
    /**
     * Angles and altitudes are kept as text, so comparing or averaging them needs parsing by the
     * caller.
     */
    private String maxRoll;
    private String maxPitch;
    private String minAltitude;
    private String maxAltitude;

    /**
     * The getter checks for null as well as the setter because a field never passed through its
     * setter still holds the default null.
     */
    public String getTripName() {
        return tripName == null ? "" : tripName;
    }

    public void setTripName(String tripName) {
        this.tripName = tripName == null ? "" : tripName;
    }

    public String getStartTime() {
        return startTime == null ? "" : startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime == null ? "" : startTime;
    }

    public String getMaxRoll() {
        return maxRoll == null ? "" : maxRoll;
    }

    public void setMaxRoll(String maxRoll) {
        this.maxRoll = maxRoll == null ? "" : maxRoll;
    }

    public String getMaxPitch() {
        return maxPitch == null ? "" : maxPitch;
    }

    public void setMaxPitch(String maxPitch) {
        this.maxPitch = maxPitch == null ? "" : maxPitch;
    }

    public String getMinAltitude() {
        return minAltitude == null ? "" : minAltitude;
    }

    public void setMinAltitude(String minAltitude) {
        this.minAltitude = minAltitude == null ? "" : minAltitude;
    }

    public String getMaxAltitude() {
        return maxAltitude == null ? "" : maxAltitude;
    }

    public void setMaxAltitude(String maxAltitude) {
        this.maxAltitude = maxAltitude == null ? "" : maxAltitude;
    }

    public String getImg() {
        return img == null ? "" : img;
    }

    public void setImg(String img) {
        this.img = img == null ? "" : img;
    }
}
