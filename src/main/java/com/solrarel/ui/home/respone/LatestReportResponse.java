/*
 * Read-only summary of a single trip: an ID, a start time held as a long, metrics kept as strings,
 * and a list of eco scores. duration is a string even though it counts milliseconds, so it must be
 * parsed before any arithmetic.
 */
package com.solrarel.ui.home.respone;

import java.util.List;

/**
 * 行程报告：最新一次行程的汇总（duration 为毫秒）
 */
public class LatestReportResponse {
    private String tripId;
    private long startTime;
    private String duration;
    private String distance;
    private String averageSpeed;
    private String cost;
    private String fuelEfficiency;
    private String energyEfficiency;
    private String numTriggers;
    /**
     * May be null or empty; each element carries only an int score, which defaults to 0 when
     * absent.
     */
    private List<EcoDataBean> ecoData;

    public String getTripId() {
        return tripId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getDuration() {
        return duration;
    }

    public String getDistance() {
        return distance;
    }

    public String getAverageSpeed() {
        return averageSpeed;
    }

    public String getCost() {
        return cost;
    }

    public String getFuelEfficiency() {
        return fuelEfficiency;
    }

    public String getEnergyEfficiency() {
        return energyEfficiency;
    }

    public String getNumTriggers() {
        return numTriggers;
    }

    public List<EcoDataBean> getEcoData() {
        return ecoData;
    }

    public static class EcoDataBean {
        private int ecoScore;

        public int getEcoScore() {
            return ecoScore;
        }
    }
}
