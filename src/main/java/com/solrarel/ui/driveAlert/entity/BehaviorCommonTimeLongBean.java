/*
 * Immutable record of one alert window: its name, an active flag, start and end as epoch
 * milliseconds, and the same two instants as preformatted strings. All six values are set once in
 * the constructor. The millisecond and string forms therefore agree only if the caller derives
 * them from the same times.
 */
package com.solrarel.ui.driveAlert.entity;

/**
 * 报警时间段换算到本周日期后的起止时间（毫秒及 yyyy-MM-dd HH:mm）
 */
public class BehaviorCommonTimeLongBean {

    private String name;
    private boolean active;
    private long startTime;
    private long endTime;
    private String startTimeStr;
    private String endTimeStr;

    public BehaviorCommonTimeLongBean(String name, boolean active, long startTime, long endTime, String startTimeStr, String endTimeStr) {
        this.name = name;
        this.active = active;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startTimeStr = startTimeStr;
        this.endTimeStr = endTimeStr;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }
}
