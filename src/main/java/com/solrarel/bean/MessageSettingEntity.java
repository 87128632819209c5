/*
 * Records which push channels are switched on for each kind of notification, with one boolean per
 * pairing of a message category and a channel (SMS, email, WX or APP). Every flag is a primitive
 * boolean, so a newly built object has every channel off until a setter turns it on. Accessors
 * only read or write single flags, and no rule links flags together, so enabling one channel never
 * changes another.
 */
package com.solrarel.bean;

/**
 * Twenty-eight flags in all: six categories with four channels each, one category with three, and
 * one standalone flag.
 */
public class MessageSettingEntity {

    /*消息推送设置*/
    private boolean enableHealthSMS;    //车况报告短信推送

    private boolean enableHealthEmail;    //车况报告邮箱推送

    private boolean enableHealthWX;    //车况报告微信推送

    private boolean enableHealthAPP;    //车况报告APP推送


    /**
     * Each group repeats the same channel suffixes, so adding a channel means adding one field and
     * one accessor pair to every group.
     */
    private boolean enableAlarmSMS;    //警报短信推送

    private boolean enableAlarmEmail;    //警报邮箱推送

    private boolean enableAlarmWX;    //警报微信推送

    private boolean enableAlarmAPP;    //警报APP推送


    private boolean enableLostSMS;    //防盗短信推送

    private boolean enableLostEmail;    //防盗邮箱推送

    private boolean enableLostWX;    //防盗微信推送

    private boolean enableLostAPP;    //防盗APP推送


    private boolean enableMonthlyReportSMS;    //月度报告短信推送

    private boolean enableMonthlyReportEmail;    //月度报告邮箱推送

    private boolean enableMonthlyReportWX;    //月度报告微信推送

    private boolean enableMonthlyReportAPP;    //月度报告APP推送


    private boolean enableFlowUsageSMS;    //流量用量短信推送

    private boolean enableFlowUsageEmail;    //流量用量邮箱推送

    private boolean enableFlowUsageWX;    //流量用量微信推送

    private boolean enableFlowUsageAPP;    //流量用量APP推送


    private boolean enableCarAuthSMS;    //车辆授权短信推送

    private boolean enableCarAuthEmail;    //车辆授权邮箱推送

    private boolean enableCarAuthWX;    //车辆授权微信推送

    private boolean enableCarAuthAPP;    //车辆授权APP推送


    /**
     * This group has SMS, WX and APP flags only, with no email flag, so code that walks all four
     * channels for every group must skip email here.
     */
    private boolean enableCarChargeSMS;    //车辆过户短信推送

    private boolean enableCarChargeWX;    //车辆过户微信推送

    private boolean enableCarChargeAPP;    //车辆过户APP推送


    /**
     * A single flag with no split by channel, unlike every group above it.
     */
    private boolean transactionNews;    //交易消息


    /**
     * Setters assign without side effects, so calling them in any order gives the same final
     * state.
     */
    public void setEnableHealthSMS(boolean enableHealthSMS) {
        this.enableHealthSMS = enableHealthSMS;
    }

    /**
     * Returns false for any flag never set, since that is the default for a boolean field.
     */
    public boolean getEnableHealthSMS() {
        return enableHealthSMS;
    }

    public void setEnableHealthEmail(boolean enableHealthEmail) {
        this.enableHealthEmail = enableHealthEmail;
    }

    public boolean getEnableHealthEmail() {
        return enableHealthEmail;
    }

    public void setEnableHealthWX(boolean enableHealthWX) {
        this.enableHealthWX = enableHealthWX;
    }

    public boolean getEnableHealthWX() {
        return enableHealthWX;
    }

    public void setEnableHealthAPP(boolean enableHealthAPP) {
        this.enableHealthAPP = enableHealthAPP;
    }

    public boolean getEnableHealthAPP() {
        return enableHealthAPP;
    }


    public void setEnableAlarmSMS(boolean enableAlarmSMS) {
        this.enableAlarmSMS = enableAlarmSMS;
    }

    public boolean getEnableAlarmSMS() {
        return enableAlarmSMS;
    }

    public void setEnableAlarmEmail(boolean enableAlarmEmail) {
        this.enableAlarmEmail = enableAlarmEmail;
    }

    public boolean getEnableAlarmEmail() {
        return enableAlarmEmail;
    }

    public void setEnableAlarmWX(boolean enableAlarmWX) {
        this.enableAlarmWX = enableAlarmWX;
    }

    public boolean getEnableAlarmWX() {
        return enableAlarmWX;
    }

    public void setEnableAlarmAPP(boolean enableAlarmAPP) {
        this.enableAlarmAPP = enableAlarmAPP;
    }

    public boolean getEnableAlarmAPP() {
        return enableAlarmAPP;
    }

    public void setEnableLostSMS(boolean enableLostSMS) {
        this.enableLostSMS = enableLostSMS;
    }

    public boolean getEnableLostSMS() {
        return enableLostSMS;
    }

    public void setEnableLostEmail(boolean enableLostEmail) {
        this.enableLostEmail = enableLostEmail;
    }

    public boolean getEnableLostEmail() {
        return enableLostEmail;
    }

    public void setEnableLostWX(boolean enableLostWX) {
        this.enableLostWX = enableLostWX;
    }

    public boolean getEnableLostWX() {
        return enableLostWX;
    }

    public void setEnableLostAPP(boolean enableLostAPP) {
        this.enableLostAPP = enableLostAPP;
    }

    public boolean getEnableLostAPP() {
        return enableLostAPP;
    }

    /**
     * The monthly report accessors run Email, WX, APP, SMS rather than the SMS-first order of the
     * other groups; the order has no effect on behaviour.
     */
    public void setEnableMonthlyReportEmail(boolean enableMonthlyReportEmail) {
        this.enableMonthlyReportEmail = enableMonthlyReportEmail;
    }

    public boolean getEnableMonthlyReportEmail() {
        return enableMonthlyReportEmail;
    }

    public void setEnableMonthlyReportWX(boolean enableMonthlyReportWX) {
        this.enableMonthlyReportWX = enableMonthlyReportWX;
    }

    public boolean getEnableMonthlyReportWX() {
        return enableMonthlyReportWX;
    }

    public void setEnableMonthlyReportAPP(boolean enableMonthlyReportAPP) {
        this.enableMonthlyReportAPP = enableMonthlyReportAPP;
    }

    public boolean getEnableMonthlyReportAPP() {
        return enableMonthlyReportAPP;
    }

    public void setEnableMonthlyReportSMS(boolean enableMonthlyReportSMS) {
        this.enableMonthlyReportSMS = enableMonthlyReportSMS;
    }

    public boolean getEnableMonthlyReportSMS() {
        return enableMonthlyReportSMS;
    }

    public void setEnableFlowUsageSMS(boolean enableFlowUsageSMS) {
        this.enableFlowUsageSMS = enableFlowUsageSMS;
    }

    public boolean getEnableFlowUsageSMS() {
        return enableFlowUsageSMS;
    }

    public void setEnableFlowUsageEmail(boolean enableFlowUsageEmail) {
        this.enableFlowUsageEmail = enableFlowUsageEmail;
    }

    public boolean getEnableFlowUsageEmail() {
        return enableFlowUsageEmail;
    }

    public void setEnableFlowUsageWX(boolean enableFlowUsageWX) {
        this.enableFlowUsageWX = enableFlowUsageWX;
    }

    public boolean getEnableFlowUsageWX() {
        return enableFlowUsageWX;
    }

    public void setEnableFlowUsageAPP(boolean enableFlowUsageAPP) {
        this.enableFlowUsageAPP = enableFlowUsageAPP;
    }

    public boolean getEnableFlowUsageAPP() {
        return enableFlowUsageAPP;
    }

    public void setEnableCarAuthSMS(boolean enableCarAuthSMS) {
        this.enableCarAuthSMS = enableCarAuthSMS;
    }

    public boolean getEnableCarAuthSMS() {
        return enableCarAuthSMS;
    }

    public void setEnableCarAuthEmail(boolean enableCarAuthEmail) {
        this.enableCarAuthEmail = enableCarAuthEmail;
    }

    public boolean getEnableCarAuthEmail() {
        return enableCarAuthEmail;
    }

    public void setEnableCarAuthWX(boolean enableCarAuthWX) {
        this.enableCarAuthWX = enableCarAuthWX;
    }

    public boolean getEnableCarAuthWX() {
        return enableCarAuthWX;
    }

    public void setEnableCarAuthAPP(boolean enableCarAuthAPP) {
        this.enableCarAuthAPP = enableCarAuthAPP;
    }

    public boolean getEnableCarAuthAPP() {
        return enableCarAuthAPP;
    }

    /**
     * These three setters cover every channel the car charge group has.
     */
    public void setEnableCarChargeSMS(boolean enableCarChargeSMS) {
        this.enableCarChargeSMS = enableCarChargeSMS;
    }

    public boolean getEnableCarChargeSMS() {
        return enableCarChargeSMS;
    }

    public void setEnableCarChargeWX(boolean enableCarChargeWX) {
        this.enableCarChargeWX = enableCarChargeWX;
    }

    public boolean getEnableCarChargeWX() {
        return enableCarChargeWX;
    }

    public void setEnableCarChargeAPP(boolean enableCarChargeAPP) {
        this.enableCarChargeAPP = enableCarChargeAPP;
    }

    public boolean getEnableCarChargeAPP() {
        return enableCarChargeAPP;
    }

    public void setTransactionNews(boolean transactionNews) {
        this.transactionNews = transactionNews;
    }

    /**
     * Reads the single transaction flag, which stays false unless setTransactionNews(true) was
     * called.
     */
    public boolean getTransactionNews() {
        return transactionNews;
    }

}
