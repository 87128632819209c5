/*
 * Read-only holder of one off-road trip: names, times and place names as text, start and end
 * coordinates, this trip's and the car's best performance, four record flags and the list of track
 * points. Each String getter turns null into an empty string, so text can be shown or joined
 * without checks. The object, list and boolean getters return what is stored, so getStartLocation,
 * getEndLocation, both performance getters and getPointInfoList can return null.
 */
package com.solrarel.bean;

import java.util.List;

/**
 * 越野记录详情
 */
public class OffRoadDetailBean {
    private String tripId;
    private String tripName;
    private String time;
    private String startTime;
    private String endTime;
    private String startLocationName;
    private String endLocationName;
    /**
     * Both ends use OffRoadPage.StartLocationBean, so the end point has the same type as the start
     * point.
     */
    private OffRoadPage.StartLocationBean startLocation;
    private OffRoadPage.StartLocationBean endLocation;
    private String distanceTraveled;
    private String duration;
    /** 本次越野的表现 */
    private PerformanceMapBean tripPerformanceMap;
    /** 该车历次越野的最佳表现 */
    private PerformanceMapBean bestPerformanceMap;
    /** 本次是否为最大侧倾角、最大俯仰角、最高海拔、最低海拔记录 */
    private boolean isMaxRoll;
    private boolean isMaxPitch;
    private boolean isMaxAltitude;
    /**
     * Named without the is prefix, unlike the three flags above, and read through getMinAltitude.
     */
    private boolean minAltitude;
    private List<PointInfoListBean> pointInfoList;

    public String getTripId() {
        return tripId == null ? "" : tripId;
    }

    public String getTripName() {
        return tripName == null ? "" : tripName;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public String getStartTime() {
        return startTime == null ? "" : startTime;
    }

    public String getEndTime() {
        return endTime == null ? "" : endTime;
    }

    public String getStartLocationName() {
        return startLocationName == null ? "" : startLocationName;
    }

    public String getEndLocationName() {
        return endLocationName == null ? "" : endLocationName;
    }

    public OffRoadPage.StartLocationBean getStartLocation() {
        return startLocation;
    }

    public OffRoadPage.StartLocationBean getEndLocation() {
        return endLocation;
    }

    public String getDistanceTraveled() {
        return distanceTraveled == null ? "" : distanceTraveled;
    }

    public String getDuration() {
        return duration == null ? "" : duration;
    }

    public PerformanceMapBean getTripPerformanceMap() {
        return tripPerformanceMap;
    }

    public PerformanceMapBean getBestPerformanceMap() {
        return bestPerformanceMap;
    }

    public boolean getIsMaxRoll() {
        return isMaxRoll;
    }

    public boolean getIsMaxPitch() {
        return isMaxPitch;
    }

    public boolean getIsMaxAltitude() {
        return isMaxAltitude;
    }

    public boolean getMinAltitude() {
        return minAltitude;
    }

    public List<PointInfoListBean> getPointInfoList() {
        // Can be null when no points were set, so check it before iterating.
        return pointInfoList;
    }
}
