/*
 * Wheel item with display text, an int type and a start and end time as longs; the numbers are 0
 * until set, and nothing checks that endTime comes after startTime.
 */
package com.solrarel.bean;

/**
 * 报告日期滚轮的一项：显示内容与类型
 */
public class DateWheelBean {
    private String content;
    private int type;
    private long startTime;
    private long endTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
