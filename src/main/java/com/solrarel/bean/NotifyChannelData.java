/*
 * Holds one set of notification preferences as on/off switches, one per event kind and delivery
 * channel (SMS, Email, WX, APP). Each switch is a Boolean object rather than a primitive, so it
 * can be true, false or null, and any switch never set is null. Not every event kind has all four
 * channels: some have four, one has three and several have only SMS and APP. Code that walks the
 * kinds must therefore not assume a full grid. Only the four Health setters return the instance
 * for chaining; every other setter returns void.
 */
package com.solrarel.bean;

/**
 * No constructor or defaults are declared, so a new instance has all 38 switches null until set.
 * Unboxing a getter result straight into a boolean, as in if (data.getEnableAlarmSMS()), throws
 * NullPointerException while that switch is null; Boolean.TRUE.equals(...) treats null as off.
 */
public class NotifyChannelData {
    /**
     * Health switches cover all four channels: SMS, Email, WX and APP.
     */
    private Boolean enableHealthSMS;
    private Boolean enableHealthEmail;
    private Boolean enableHealthWX;
    private Boolean enableHealthAPP;
    /**
     * transactionNews is the only switch with neither the enable prefix nor a channel suffix, so
     * name-based mapping to event and channel does not fit it.
     */
    private Boolean transactionNews;
    /**
     * Alarm, Lost, MonthlyReport, FlowUsage and CarAuth follow the same four-channel pattern as
     * Health, though MonthlyReport lists SMS last.
     */
    private Boolean enableAlarmSMS;
    private Boolean enableAlarmEmail;
    private Boolean enableAlarmWX;
    private Boolean enableAlarmAPP;
    private Boolean enableLostSMS;
    private Boolean enableLostEmail;
    private Boolean enableLostWX;
    private Boolean enableLostAPP;
    private Boolean enableMonthlyReportEmail;
    private Boolean enableMonthlyReportWX;
    private Boolean enableMonthlyReportAPP;
    private Boolean enableMonthlyReportSMS;
    private Boolean enableFlowUsageSMS;
    private Boolean enableFlowUsageEmail;
    private Boolean enableFlowUsageWX;
    private Boolean enableFlowUsageAPP;
    private Boolean enableCarAuthSMS;
    private Boolean enableCarAuthEmail;
    private Boolean enableCarAuthWX;
    private Boolean enableCarAuthAPP;
    /**
     * From here down the kinds have fewer channels. RemoteControl, SpeedingReminder,
     * CurfewReminder, ValetParking and Geofence each have only SMS and APP.
     */
    private Boolean enableRemoteControlSMS;
    private Boolean enableRemoteControlAPP;
    private Boolean enableSpeedingReminderSMS;
    private Boolean enableSpeedingReminderAPP;
    private Boolean enableCurfewReminderSMS;
    private Boolean enableCurfewReminderAPP;
    private Boolean enableValetParkingSMS;
    private Boolean enableValetParkingAPP;
    private Boolean enableGeofenceSMS;
    private Boolean enableGeofenceAPP;
    /**
     * CarCharge has SMS, WX and APP but no Email field.
     */
    private Boolean enableCarChargeSMS;
    private Boolean enableCarChargeWX;
    private Boolean enableCarChargeAPP;

    /**
     * Each getter returns the stored object as is, so a null result means the switch was never set
     * or was set to null explicitly.
     */
    public Boolean getEnableHealthSMS() {
        return enableHealthSMS;
    }

    /**
     * Returns this so Health switches can be set in one chained expression, e.g. new
     * NotifyChannelData().setEnableHealthSMS(true).setEnableHealthAPP(false).
     */
    public NotifyChannelData setEnableHealthSMS(Boolean enableHealthSMS) {
        this.enableHealthSMS = enableHealthSMS;
        return this;
    }

    public Boolean getEnableHealthEmail() {
        return enableHealthEmail;
    }

    public NotifyChannelData setEnableHealthEmail(Boolean enableHealthEmail) {
        this.enableHealthEmail = enableHealthEmail;
        return this;
    }

    public Boolean getEnableHealthWX() {
        return enableHealthWX;
    }

    public NotifyChannelData setEnableHealthWX(Boolean enableHealthWX) {
        this.enableHealthWX = enableHealthWX;
        return this;
    }

    public Boolean getEnableHealthAPP() {
        return enableHealthAPP;
    }

    /**
     * Last chainable setter. Every setter after it returns void, so a chain cannot continue past
     * the Health switches.
     */
    public NotifyChannelData setEnableHealthAPP(Boolean enableHealthAPP) {
        this.enableHealthAPP = enableHealthAPP;
        return this;
    }

    public Boolean getTransactionNews() {
        return transactionNews;
    }

    /**
     * Returns void, unlike the Health setters, so it cannot be chained; the same holds for every
     * setter below.
     */
    public void setTransactionNews(Boolean transactionNews) {
        this.transactionNews = transactionNews;
    }

    public Boolean getEnableAlarmSMS() {
        return enableAlarmSMS;
    }

    public void setEnableAlarmSMS(Boolean enableAlarmSMS) {
        this.enableAlarmSMS = enableAlarmSMS;
    }

    public Boolean getEnableAlarmEmail() {
        return enableAlarmEmail;
    }

    public void setEnableAlarmEmail(Boolean enableAlarmEmail) {
        this.enableAlarmEmail = enableAlarmEmail;
    }

    public Boolean getEnableAlarmWX() {
        return enableAlarmWX;
    }

    public void setEnableAlarmWX(Boolean enableAlarmWX) {
        this.enableAlarmWX = enableAlarmWX;
    }

    public Boolean getEnableAlarmAPP() {
        return enableAlarmAPP;
    }

    public void setEnableAlarmAPP(Boolean enableAlarmAPP) {
        this.enableAlarmAPP = enableAlarmAPP;
    }

    /**
     * Lost has all four channels. As with every setter here, null is stored as given, with no
     * conversion to false.
     */
    public Boolean getEnableLostSMS() {
        return enableLostSMS;
    }

    public void setEnableLostSMS(Boolean enableLostSMS) {
        this.enableLostSMS = enableLostSMS;
    }

    public Boolean getEnableLostEmail() {
        return enableLostEmail;
    }

    public void setEnableLostEmail(Boolean enableLostEmail) {
        this.enableLostEmail = enableLostEmail;
    }

    public Boolean getEnableLostWX() {
        return enableLostWX;
    }

    public void setEnableLostWX(Boolean enableLostWX) {
        this.enableLostWX = enableLostWX;
    }

    public Boolean getEnableLostAPP() {
        return enableLostAPP;
    }

    public void setEnableLostAPP(Boolean enableLostAPP) {
        this.enableLostAPP = enableLostAPP;
    }

    public Boolean getEnableMonthlyReportEmail() {
        return enableMonthlyReportEmail;
    }

    public void setEnableMonthlyReportEmail(Boolean enableMonthlyReportEmail) {
        this.enableMonthlyReportEmail = enableMonthlyReportEmail;
    }

    public Boolean getEnableMonthlyReportWX() {
        return enableMonthlyReportWX;
    }

    public void setEnableMonthlyReportWX(Boolean enableMonthlyReportWX) {
        this.enableMonthlyReportWX = enableMonthlyReportWX;
    }

    public Boolean getEnableMonthlyReportAPP() {
        return enableMonthlyReportAPP;
    }

    public void setEnableMonthlyReportAPP(Boolean enableMonthlyReportAPP) {
        this.enableMonthlyReportAPP = enableMonthlyReportAPP;
    }

    public Boolean getEnableMonthlyReportSMS() {
        return enableMonthlyReportSMS;
    }

    public void setEnableMonthlyReportSMS(Boolean enableMonthlyReportSMS) {
        this.enableMonthlyReportSMS = enableMonthlyReportSMS;
    }

    public Boolean getEnableFlowUsageSMS() {
        return enableFlowUsageSMS;
    }

    public void setEnableFlowUsageSMS(Boolean enableFlowUsageSMS) {
        this.enableFlowUsageSMS = enableFlowUsageSMS;
    }

    public Boolean getEnableFlowUsageEmail() {
        return enableFlowUsageEmail;
    }

    public void setEnableFlowUsageEmail(Boolean enableFlowUsageEmail) {
        this.enableFlowUsageEmail = enableFlowUsageEmail;
    }

    public Boolean getEnableFlowUsageWX() {
        return enableFlowUsageWX;
    }

    public void setEnableFlowUsageWX(Boolean enableFlowUsageWX) {
        this.enableFlowUsageWX = enableFlowUsageWX;
    }

    public Boolean getEnableFlowUsageAPP() {
        return enableFlowUsageAPP;
    }

    public void setEnableFlowUsageAPP(Boolean enableFlowUsageAPP) {
        this.enableFlowUsageAPP = enableFlowUsageAPP;
    }

    public Boolean getEnableCarAuthSMS() {
        return enableCarAuthSMS;
    }

    public void setEnableCarAuthSMS(Boolean enableCarAuthSMS) {
        this.enableCarAuthSMS = enableCarAuthSMS;
    }

    public Boolean getEnableCarAuthEmail() {
        return enableCarAuthEmail;
    }

    public void setEnableCarAuthEmail(Boolean enableCarAuthEmail) {
        this.enableCarAuthEmail = enableCarAuthEmail;
    }

    public Boolean getEnableCarAuthWX() {
        return enableCarAuthWX;
    }

    public void setEnableCarAuthWX(Boolean enableCarAuthWX) {
        this.enableCarAuthWX = enableCarAuthWX;
    }

    public Boolean getEnableCarAuthAPP() {
        return enableCarAuthAPP;
    }

    public void setEnableCarAuthAPP(Boolean enableCarAuthAPP) {
        this.enableCarAuthAPP = enableCarAuthAPP;
    }

    public Boolean getEnableRemoteControlSMS() {
        return enableRemoteControlSMS;
    }

    /**
     * RemoteControl has only SMS and APP setters; there is no Email or WX switch to set for it.
     */
    public void setEnableRemoteControlSMS(Boolean enableRemoteControlSMS) {
        this.enableRemoteControlSMS = enableRemoteControlSMS;
    }

    public Boolean getEnableRemoteControlAPP() {
        return enableRemoteControlAPP;
    }

    public void setEnableRemoteControlAPP(Boolean enableRemoteControlAPP) {
        this.enableRemoteControlAPP = enableRemoteControlAPP;
    }

    /**
     * SpeedingReminder, like the other two-channel kinds, has SMS and APP setters only.
     */
    public Boolean getEnableSpeedingReminderSMS() {
        return enableSpeedingReminderSMS;
    }

    public void setEnableSpeedingReminderSMS(Boolean enableSpeedingReminderSMS) {
        this.enableSpeedingReminderSMS = enableSpeedingReminderSMS;
    }

    public Boolean getEnableSpeedingReminderAPP() {
        return enableSpeedingReminderAPP;
    }

    public void setEnableSpeedingReminderAPP(Boolean enableSpeedingReminderAPP) {
        this.enableSpeedingReminderAPP = enableSpeedingReminderAPP;
    }

    public Boolean getEnableCurfewReminderSMS() {
        return enableCurfewReminderSMS;
    }

    public void setEnableCurfewReminderSMS(Boolean enableCurfewReminderSMS) {
        this.enableCurfewReminderSMS = enableCurfewReminderSMS;
    }

    public Boolean getEnableCurfewReminderAPP() {
        return enableCurfewReminderAPP;
    }

    public void setEnableCurfewReminderAPP(Boolean enableCurfewReminderAPP) {
        this.enableCurfewReminderAPP = enableCurfewReminderAPP;
    }

    public Boolean getEnableValetParkingSMS() {
        return enableValetParkingSMS;
    }

    public void setEnableValetParkingSMS(Boolean enableValetParkingSMS) {
        this.enableValetParkingSMS = enableValetParkingSMS;
    }

    public Boolean getEnableValetParkingAPP() {
        return enableValetParkingAPP;
    }

    public void setEnableValetParkingAPP(Boolean enableValetParkingAPP) {
        this.enableValetParkingAPP = enableValetParkingAPP;
    }

    public Boolean getEnableGeofenceSMS() {
        return enableGeofenceSMS;
    }

    public void setEnableGeofenceSMS(Boolean enableGeofenceSMS) {
        this.enableGeofenceSMS = enableGeofenceSMS;
    }

    public Boolean getEnableGeofenceAPP() {
        return enableGeofenceAPP;
    }

    public void setEnableGeofenceAPP(Boolean enableGeofenceAPP) {
        this.enableGeofenceAPP = enableGeofenceAPP;
    }

    public Boolean getEnableCarChargeSMS() {
        return enableCarChargeSMS;
    }

    /**
     * Setting all three CarCharge switches takes three separate statements because these setters
     * return void.
     */
    public void setEnableCarChargeSMS(Boolean enableCarChargeSMS) {
        this.enableCarChargeSMS = enableCarChargeSMS;
    }

    public Boolean getEnableCarChargeWX() {
        return enableCarChargeWX;
    }

    public void setEnableCarChargeWX(Boolean enableCarChargeWX) {
        this.enableCarChargeWX = enableCarChargeWX;
    }

    public Boolean getEnableCarChargeAPP() {
        return enableCarChargeAPP;
    }

    /**
     * Last switch in the class. A new event kind or channel needs its own field, getter and
     * setter, since nothing here is generated from a list.
     */
    public void setEnableCarChargeAPP(Boolean enableCarChargeAPP) {
        this.enableCarChargeAPP = enableCarChargeAPP;
    }
}
