/*
 * One time-wheel item: the display text is fixed at construction, while the value text and the
 * millisecond value are set afterwards and stay null and 0 until then.
 */
package com.beltatra.entity;

/**
 * 时间滚轮的一项：显示文本、取值文本、毫秒值
 */
public class TimeEntity {
    private String time;
    private String timeValue;
    private long value;

    public TimeEntity(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public String getTimeValue() {
        return timeValue;
    }

    public void setTimeValue(String timeValue) {
        this.timeValue = timeValue;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
