/*
 * One weekday entry for a plan picker: its display text and an int selection flag, where type
 * stays 0 until set.
 */
package com.solrarel.bean;

/**
 * 充电/空调计划的星期项：weekDay 显示文字（日、一…六），type 0-未选中 1-选中
 */
public class ChargingPlanDateBean {

    private String weekDay;
    private int type;

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
