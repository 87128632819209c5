package com.solrarel.bean;

/**
 * 驾驶评分可选日期（日/周/月的起止时间）
 */
public class TripDateSelectionResponse {
    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
