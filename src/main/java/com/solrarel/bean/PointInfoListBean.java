/*
 * Read-only track point whose eight fields are all strings: coordinates, address, recommendation,
 * time and the roll, pitch and altitude readings. Each getter maps null to an empty string, so a
 * caller parsing a number must still handle "", which Double.parseDouble rejects.
 */
package com.solrarel.bean;

/**
 * 越野轨迹上的点
 */
public class PointInfoListBean {
    private String latitude;
    private String longitude;
    private String address;
    private String recommend;
    private String time;
    private String roll;
    private String pitch;
    private String altitude;

    public String getLatitude() {
        return latitude == null ? "" : latitude;
    }

    public String getLongitude() {
        return longitude == null ? "" : longitude;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public String getRecommend() {
        return recommend == null ? "" : recommend;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public String getRoll() {
        return roll == null ? "" : roll;
    }

    public String getPitch() {
        return pitch == null ? "" : pitch;
    }

    public String getAltitude() {
        return altitude == null ? "" : altitude;
    }
}
