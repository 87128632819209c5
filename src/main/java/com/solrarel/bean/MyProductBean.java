/*
 * Holds one vehicle's product record: identifying and display strings for the vehicle, plus a list
 * of Package entries with their flow, validity and status details. The outer class and the nested
 * Package only store and return what callers set. They do no validation, set no defaults and never
 * swap null for "", so every String getter can return null until its setter runs. Amounts are kept
 * as Strings beside separate unit Strings, so any arithmetic or comparison needs the caller to
 * parse them first.
 */
package com.solrarel.bean;

import java.util.List;

/**
 * Filled field by field through setters. No constructor argument or check ties the fields
 * together, so a record may be only partly populated.
 */
public class MyProductBean {

    private String din;
    private String vin;
    private String vehicleNickName;
    private String vehicleImageUrl;
    private String licensePlateNum;
    private String modelName;
    /**
     * A primitive boolean, so an instance on which setPcrfFlag was never called reads false rather
     * than null.
     */
    private boolean pcrfFlag;
    /**
     * Null until setPackages is called, so callers that iterate it must handle that case
     * themselves.
     */
    private List<Package> packages;


    public String getDin() {
        return din;
    }

    public void setDin(String din) {
        this.din = din;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getVehicleNickName() {
        return vehicleNickName;
    }

    public void setVehicleNickName(String vehicleNickName) {
        this.vehicleNickName = vehicleNickName;
    }

    public String getVehicleImageUrl() {
        return vehicleImageUrl;
    }

    public void setVehicleImageUrl(String vehicleImageUrl) {
        this.vehicleImageUrl = vehicleImageUrl;
    }

    public String getLicensePlateNum() {
        return licensePlateNum;
    }

    public void setLicensePlateNum(String licensePlateNum) {
        this.licensePlateNum = licensePlateNum;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public boolean isPcrfFlag() {
        return pcrfFlag;
    }

    public void setPcrfFlag(boolean pcrfFlag) {
        this.pcrfFlag = pcrfFlag;
    }

    public List<Package> getPackages() {
        return packages;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show through getPackages.
     */
    public void setPackages(List<Package> packages) {
        this.packages = packages;
    }

    /**
     * Static nested, so a Package can be built without an outer MyProductBean; nothing links it
     * back to the list it is later placed in.
     */
    public static class Package {

        /**
         * Every field is a String, including flags, statuses and times, so their formats are set
         * entirely by whoever fills them in.
         */
        private String subheadingEn;
        private String subheadingCn;
        /**
         * monthlyLimit, flowValue and validityDate each have a matching unit field.
         * remainingFlowValue, hasBeenUsedFlowValue and canUsedFlowValue have no unit field of
         * their own, and countFlowUnit is the only other unit field.
         */
        private String monthlyLimit;
        private String monthlyLimitUnit;
        /**
         * No relation between the remaining, used and usable values is enforced; setting one does
         * not update the others.
         */
        private String remainingFlowValue;
        private String hasBeenUsedFlowValue;
        private String canUsedFlowValue;
        private String countFlowUnit;
        private String flowValue;
        private String flowValueUnit;
        private String validityDate;
        private String validityDateUnit;
        private String flowType;
        private String flowStatus;
        /**
         * activeTime and expirationTime are unparsed Strings, so nothing here checks that one
         * comes before the other.
         */
        private String activeTime;
        private String expirationTime;
        private String type;
        private String category;
        private String activeStatus;
        private String chName;
        private String enName;
        /**
         * Held as a String rather than a boolean, so readers must compare its text themselves and
         * allow for null.
         */
        private String giftFlag;

        public String getGiftFlag() {
            return giftFlag;
        }

        public void setGiftFlag(String giftFlag) {
            this.giftFlag = giftFlag;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getActiveStatus() {
            return activeStatus;
        }

        public void setActiveStatus(String activeStatus) {
            this.activeStatus = activeStatus;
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

        public String getActiveTime() {
            return activeTime;
        }

        public void setActiveTime(String activeTime) {
            this.activeTime = activeTime;
        }

        public String getExpirationTime() {
            return expirationTime;
        }

        public void setExpirationTime(String expirationTime) {
            this.expirationTime = expirationTime;
        }

        public String getFlowType() {
            return flowType;
        }

        public void setFlowType(String flowType) {
            this.flowType = flowType;
        }
        /**
         * flowValue and flowValueUnit have independent setters. Setting a new value without its
         * unit leaves the old unit in place.
         */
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

        public String getRemainingFlowValue() {
            return remainingFlowValue;
        }

        public void setRemainingFlowValue(String remainingFlowValue) {
            this.remainingFlowValue = remainingFlowValue;
        }

        public String getHasBeenUsedFlowValue() {
            return hasBeenUsedFlowValue;
        }

        public void setHasBeenUsedFlowValue(String hasBeenUsedFlowValue) {
            this.hasBeenUsedFlowValue = hasBeenUsedFlowValue;
        }

        public String getCanUsedFlowValue() {
            return canUsedFlowValue;
        }

        public void setCanUsedFlowValue(String canUsedFlowValue) {
            this.canUsedFlowValue = canUsedFlowValue;
        }

        public String getCountFlowUnit() {
            return countFlowUnit;
        }

        public void setCountFlowUnit(String countFlowUnit) {
            this.countFlowUnit = countFlowUnit;
        }

        public String getFlowStatus() {
            return flowStatus;
        }

        public void setFlowStatus(String flowStatus) {
            this.flowStatus = flowStatus;
        }
    }
}
