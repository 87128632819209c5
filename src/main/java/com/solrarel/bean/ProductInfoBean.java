/*
 * Holds one product's descriptive data as plain strings: paired Chinese and English names, info
 * texts and tags, a validity period with its unit, a flow value and a monthly limit each with its
 * own unit, service item names and ids, and a display flag. It is Serializable and has only field
 * getters and setters with no checks. Every field therefore starts null and stays null until set,
 * and any parsing or validation falls to the caller.
 */
package com.solrarel.bean;

import java.io.Serializable;

public class ProductInfoBean implements Serializable {

    /**
     * The Chinese subheading has no English counterpart field, unlike the name, info, flow name
     * and tag fields, which come in Cn/En pairs.
     */
    private String subheadingCn;
    private String chName;
    private String enName;
    private String type;
    /**
     * Validity is split into an amount and a separate unit string; both are text, so turning them
     * into a duration is left to the caller.
     */
    private String validityDate;
    private String validityDateUnit;
    private String info;
    private String infoEn;
    private String flowChName;
    private String flowEnName;
    /**
     * Both code fields are stored as opaque strings with no format checks.
     */
    private String unicomCode;
    private String unicomSpecCode;
    /**
     * Flow value and monthly limit are kept as text next to their own unit fields, so a number
     * must be parsed and read together with its unit before any comparison.
     */
    private String flowValue;
    private String flowValueUnit;
    private String monthlyLimit;
    private String monthlyLimitUnit;
    private String flowType;
    /**
     * The three service item fields are single Strings despite their plural names, so any list
     * they carry is encoded in text by whoever fills the bean; nothing here splits or aligns them.
     */
    private String serviceItemChNames;
    private String serviceItemEnNames;
    private String serviceItemTencentIds;
    /**
     * The display flag is a String rather than a boolean, so its accepted values are whatever the
     * producer writes; nothing here converts it.
     */
    private String isDisplayed;//是否被app展示
    private String chTag;
    private String enTag;

    public String getSubheadingCn() {
        return subheadingCn;
    }

    public void setSubheadingCn(String subheadingCn) {
        this.subheadingCn = subheadingCn;
    }

    public String getChName() {
        return chName;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

    public String getValidityDateUnit() {
        return validityDateUnit;
    }

    public void setValidityDateUnit(String validityDateUnit) {
        this.validityDateUnit = validityDateUnit;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInfoEn() {
        return infoEn;
    }

    public void setInfoEn(String infoEn) {
        this.infoEn = infoEn;
    }

    public String getFlowChName() {
        return flowChName;
    }

    public void setFlowChName(String flowChName) {
        this.flowChName = flowChName;
    }

    public String getFlowEnName() {
        return flowEnName;
    }

    public void setFlowEnName(String flowEnName) {
        this.flowEnName = flowEnName;
    }

    public String getUnicomCode() {
        return unicomCode;
    }

    public void setUnicomCode(String unicomCode) {
        this.unicomCode = unicomCode;
    }

    public String getUnicomSpecCode() {
        return unicomSpecCode;
    }

    public void setUnicomSpecCode(String unicomSpecCode) {
        this.unicomSpecCode = unicomSpecCode;
    }

    public String getFlowValue() {
        return flowValue;
    }

    public void setFlowValue(String flowValue) {
        this.flowValue = flowValue;
    }

    public String getFlowValueUnit() {
        return flowValueUnit;
    }

    public void setFlowValueUnit(String flowValueUnit) {
        this.flowValueUnit = flowValueUnit;
    }

    public String getMonthlyLimit() {
        return monthlyLimit;
    }

    public void setMonthlyLimit(String monthlyLimit) {
        this.monthlyLimit = monthlyLimit;
    }

    public String getMonthlyLimitUnit() {
        return monthlyLimitUnit;
    }

    public void setMonthlyLimitUnit(String monthlyLimitUnit) {
        this.monthlyLimitUnit = monthlyLimitUnit;
    }

    public String getFlowType() {
        return flowType;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public String getServiceItemChNames() {
        return serviceItemChNames;
    }

    public void setServiceItemChNames(String serviceItemChNames) {
        this.serviceItemChNames = serviceItemChNames;
    }

    public String getServiceItemEnNames() {
        return serviceItemEnNames;
    }

    public void setServiceItemEnNames(String serviceItemEnNames) {
        this.serviceItemEnNames = serviceItemEnNames;
    }

    public String getServiceItemTencentIds() {
        return serviceItemTencentIds;
    }

    public void setServiceItemTencentIds(String serviceItemTencentIds) {
        this.serviceItemTencentIds = serviceItemTencentIds;
    }

    /**
     * Returns the raw flag text, or null if it was never set; callers testing it must compare
     * strings rather than rely on a boolean.
     */
    public String getIsDisplayed() {
        return isDisplayed;
    }

    public void setIsDisplayed(String isDisplayed) {
        this.isDisplayed = isDisplayed;
    }

    public String getChTag() {
        return chTag;
    }

    public void setChTag(String chTag) {
        this.chTag = chTag;
    }

    public String getEnTag() {
        return enTag;
    }

    public void setEnTag(String enTag) {
        this.enTag = enTag;
    }
}
