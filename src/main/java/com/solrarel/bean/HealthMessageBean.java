/*
 * Holds one health warning's location, item and level as strings, with getters and setters for
 * each.
 */
package com.solrarel.bean;

/**
 * 车辆健康预警消息体（消息 data.type9data）
 */
public class HealthMessageBean {
    private String address;    //告警位置
    private String fieldName;  //告警项
    private String alarmLevel; //告警等级：2建议检查，其他异常

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getAlarmLevel() {
        // Null becomes an empty string, so callers can call equals on the level without a null
        // check; an unset level then never equals "2".
        return alarmLevel == null ? "" : alarmLevel;
    }

    public void setAlarmLevel(String alarmLevel) {
        this.alarmLevel = alarmLevel;
    }
}
