/*
 * Holds one selectable report period as a start time and an end time, readable only through
 * getters.
 */
package com.solrarel.bean;

/**
 * 行程报告可选日期（日/周/月的起止时间）
 */
public class TripDateSelectionEntity {
    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
