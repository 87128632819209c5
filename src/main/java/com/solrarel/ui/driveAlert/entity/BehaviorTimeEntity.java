/*
 * Holds one weekday name with its list of start and end windows, each kept as HH:mm text rather
 * than as parsed times.
 */
package com.solrarel.ui.driveAlert.entity;

import java.util.List;

/**
 * 每周某一天的生效时间段
 */
public class BehaviorTimeEntity {

    private String day;//MONDAY ... SUNDAY
    /**
     * A day may have several windows. The list is the very reference the constructor received, so
     * later changes to it by the caller show through here.
     */
    private List<TimingsBean> timings;

    public BehaviorTimeEntity(String day, List<TimingsBean> timings) {
        this.day = day;
        this.timings = timings;
    }

    public String getDay() {
        return day;
    }

    public List<TimingsBean> getTimings() {
        return timings;
    }

    public static class TimingsBean {
        private String startTime;//HH:mm
        private String endTime;//HH:mm

        /**
         * The no-arg constructor leaves both times null, to be filled by the setters.
         */
        public TimingsBean() {
        }

        public TimingsBean(String startTime, String endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
