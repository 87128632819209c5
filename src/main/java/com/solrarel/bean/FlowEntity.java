/*
 * Holds one flow package record: id and type strings, Cn and En names and subheadings, price,
 * validity, weight, flow and monthly limit values with their units, a selected flag and a status,
 * plus three lists of related entries. Every value except selected is a String, including
 * numeric-looking ones such as price, viewWeight and flowValue, so callers parse them before doing
 * arithmetic. Every getter returns the raw field, so any String or list may be null until set.
 * Serializing an instance only succeeds when the stored lists and their elements are serializable.
 */
package com.solrarel.bean;

import java.io.Serializable;
import java.util.List;

public class FlowEntity implements Serializable {

    private String id;
    private String type;
    private String chName;
    private String enName;
    private String price;
    /**
     * validityDate and validityDateUnit are separate Strings, so a value is only meaningful when
     * read together with its unit.
     */
    private String validityDate;
    private String validityDateUnit;
    private String viewWeight;
    /**
     * packageIds is a single String; any splitting into separate IDs is left to callers.
     */
    private String packageIds;
    private String subheadingCn;
    private String subheadingEn;
    private String pcrfType;
    private String flowValue;
    private String flowValueUnit;
    private String monthlyLimit;
    private String monthlyLimitUnit;
    private String flowType;
    /**
     * selected is the only primitive field and defaults to false; it is a mutable flag set through
     * setSelected and is independent of flowStatus.
     */
    private boolean selected;
    private String flowStatus;

    /**
     * The three lists are stored and returned by reference with no copy and no null substitution,
     * unlike the list getters of the vehicle list beans, so callers must null-check before
     * iterating.
     */
    private List<PcrfFlowEntity> pcrfFlowPackage;
    private List<NoPcrfFlowEntity> noPcrfFlowPackage;
    private List<ServiceFlowEntity> productServiceList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getViewWeight() {
        return viewWeight;
    }

    public void setViewWeight(String viewWeight) {
        this.viewWeight = viewWeight;
    }

    public String getPackageIds() {
        return packageIds;
    }

    public void setPackageIds(String packageIds) {
        this.packageIds = packageIds;
    }

    public List<PcrfFlowEntity> getPcrfFlowPackage() {
        return pcrfFlowPackage;
    }

    public void setPcrfFlowPackage(List<PcrfFlowEntity> pcrfFlowPackage) {
        this.pcrfFlowPackage = pcrfFlowPackage;
    }

    public List<NoPcrfFlowEntity> getNoPcrfFlowPackage() {
        return noPcrfFlowPackage;
    }

    public void setNoPcrfFlowPackage(List<NoPcrfFlowEntity> noPcrfFlowPackage) {
        this.noPcrfFlowPackage = noPcrfFlowPackage;
    }

    public String getSubheadingCn() {
        return subheadingCn;
    }

    public void setSubheadingCn(String subheadingCn) {
        this.subheadingCn = subheadingCn;
    }

    public String getSubheadingEn() {
        return subheadingEn;
    }

    public void setSubheadingEn(String subheadingEn) {
        this.subheadingEn = subheadingEn;
    }

    public List<ServiceFlowEntity> getProductServiceList() {
        return productServiceList;
    }

    public void setProductServiceList(List<ServiceFlowEntity> productServiceList) {
        this.productServiceList = productServiceList;
    }

    public String getFlowStatus() {
        return flowStatus;
    }

    public void setFlowStatus(String flowStatus) {
        this.flowStatus = flowStatus;
    }

    public String getPcrfType() {
        return pcrfType;
    }

    public void setPcrfType(String pcrfType) {
        this.pcrfType = pcrfType;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
