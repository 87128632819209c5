/*
 * Read-only trip summary: id, start and end times in milliseconds, distance in kilometres and a
 * map image URL. The duration is endTime minus startTime; for example, 5400000 ms is 90 minutes.
 */
package com.solrarel.bean;

/**
 * 首页行程报告卡片：最近一次行程
 */
public class ReportListBean {
    private String tripId;
    private long startTime;//ms
    private long endTime;//ms
    private double distance;//km
    private String mapUrl;//行程轨迹图

    public String getTripId() {
        return tripId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public double getDistance() {
        return distance;
    }

    public String getMapUrl() {
        return mapUrl;
    }
}
