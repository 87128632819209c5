/*
 * Holds a vehicle list result: a top-level object with account-wide counts and names plus a list
 * of per-vehicle entries, each of which nests a list of package entries and a list of
 * not-yet-active package entries. Callers read values through getters and set them through
 * setters; no method computes or validates anything. Most String getters replace null or empty
 * values with "", and every List getter replaces null with a new empty ArrayList, so readers can
 * call string and list methods without null checks. Every type here implements Serializable, so a
 * whole instance can go through Java serialization as long as the stored list objects are
 * serializable too.
 */
package com.solrarel.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The top-level counts are plain ints that default to 0 when never set; nothing checks that they
 * agree with each other or with the size of carList.
 */
public class CarListResponse implements Serializable {

    private int personalAuthCarNum;
    private int numOfTotalCars;
    private String iovCurrentVehicle;
    private int numOfAuthFail;
    private String authName;
    private boolean enableRsv;

    /**
     * Boolean getter with a get prefix, unlike isDefault and isAuthAdmin on the nested entry;
     * reads false until set.
     */
    public boolean getEnableRsv() {
        return enableRsv;
    }

    public void setEnableRsv(boolean enableRsv) {
        this.enableRsv = enableRsv;
    }

    public String getAuthName() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so a null authName
        // reads back as "" while the field itself stays null; setAuthName(null) is accepted.
        return TextUtils.isEmpty(authName) ? "" : authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public String getIovCurrentVehicle() {
        // Same rule as getAuthName: null or "" both come back as "".
        return TextUtils.isEmpty(iovCurrentVehicle) ? "" : iovCurrentVehicle;
    }

    public void setIovCurrentVehicle(String iovCurrentVehicle) {
        this.iovCurrentVehicle = iovCurrentVehicle;
    }

    public int getNumOfAuthFail() {
        return numOfAuthFail;
    }

    public void setNumOfAuthFail(int numOfAuthFail) {
        this.numOfAuthFail = numOfAuthFail;
    }

    public int getNumOfTotalCars() {
        return numOfTotalCars;
    }

    public void setNumOfTotalCars(int numOfTotalCars) {
        this.numOfTotalCars = numOfTotalCars;
    }

    public int getPersonalAuthCarNum() {
        return personalAuthCarNum;
    }

    public void setPersonalAuthCarNum(int personalAuthCarNum) {
        this.personalAuthCarNum = personalAuthCarNum;
    }


    /**
     * Declared after the other fields but part of the same object; stays null until setCarList is
     * called.
     */
    private List<CarListBean> carList;

    public List<CarListBean> getCarList() {
        // When carList is null this returns a new, unstored ArrayList on each call, so adding
        // entries to it does not change this object and setCarList must be used to attach a list.
        // A non-null list is returned as is, so changes made through it do show up here.
        return carList == null ? new ArrayList<>() : carList;
    }

    /**
     * Stores the caller's list reference as given, including null.
     */
    public void setCarList(List<CarListBean> carList) {
        this.carList = carList;
    }

    /**
     * One vehicle entry. The getters for authName, din, vin, plateNumber, engineType, carType and
     * carTypeImageUrl fall back to "", while getDefaultImg and getCarNick return the raw field and
     * may return null.
     */
    public static class CarListBean implements Serializable {

        private String defaultImg;
        private boolean isDefault;
        private String authName;
        private int authType;
        private boolean isAuthAdmin;
        private int availableStatus;
        private boolean enableRsv;
        private String din;
        private int bindType;
        private String vin;
        private String carNick;
        private int vehicleType;
        private String plateNumber;
        /**
         * createdOn and updatedOn are longs with no unit or epoch fixed by this class; both
         * default to 0.
         */
        private long createdOn;
        private long updatedOn;
        private String engineType;
        private String carType;
        private String carTypeImageUrl;
        private List<FlowBean> flow;
        private List<NotActiveTrafficPackagesBean> notActiveTrafficPackages;
        /**
         * remindCount is a long, unlike the int counters elsewhere in this file.
         */
        private long remindCount;

        public boolean getEnableRsv() {
            return enableRsv;
        }

        public void setEnableRsv(boolean enableRsv) {
            this.enableRsv = enableRsv;
        }

        public String getDefaultImg() {
            return defaultImg;
        }

        public void setDefaultImg(String defaultImg) {
            this.defaultImg = defaultImg;
        }

        public boolean isDefault() {
            return isDefault;
        }

        public void setDefault(boolean aDefault) {
            isDefault = aDefault;
        }

        public String getAuthName() {
            return TextUtils.isEmpty(authName) ? "" : authName;
        }

        public void setAuthName(String authName) {
            this.authName = authName;
        }

        public boolean isAuthAdmin() {
            return isAuthAdmin;
        }

        public void setAuthAdmin(boolean authAdmin) {
            isAuthAdmin = authAdmin;
        }

        public int getAvailableStatus() {
            return availableStatus;
        }

        public void setAvailableStatus(int availableStatus) {
            this.availableStatus = availableStatus;
        }

        public String getDin() {
            return TextUtils.isEmpty(din) ? "" : din;
        }

        public void setDin(String din) {
            this.din = din;
        }

        public int getBindType() {
            return bindType;
        }

        public void setBindType(int bindType) {
            this.bindType = bindType;
        }

        public String getVin() {
            return TextUtils.isEmpty(vin) ? "" : vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getCarNick() {
            // Unlike most String getters here, this returns null when carNick was never set, so
            // code that displays it must handle null.
            return carNick;
        }

        public void setCarNick(String carNick) {
            this.carNick = carNick;
        }

        public int getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(int vehicleType) {
            this.vehicleType = vehicleType;
        }

        public String getPlateNumber() {
            return TextUtils.isEmpty(plateNumber) ? "" : plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public long getCreatedOn() {
            return createdOn;
        }

        public void setCreatedOn(long createdOn) {
            this.createdOn = createdOn;
        }

        public long getUpdatedOn() {
            return updatedOn;
        }

        public void setUpdatedOn(long updatedOn) {
            this.updatedOn = updatedOn;
        }

        public String getEngineType() {
            return TextUtils.isEmpty(engineType) ? "" : engineType;
        }

        public void setEngineType(String engineType) {
            this.engineType = engineType;
        }

        public String getCarType() {
            return TextUtils.isEmpty(carType) ? "" : carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public String getCarTypeImageUrl() {
            return TextUtils.isEmpty(carTypeImageUrl) ? "" : carTypeImageUrl;
        }

        public void setCarTypeImageUrl(String carTypeImageUrl) {
            this.carTypeImageUrl = carTypeImageUrl;
        }

        public int getAuthType() {
            return authType;
        }

        public void setAuthType(int authType) {
            this.authType = authType;
        }

        public List<FlowBean> getFlow() {
            // Same null-to-new-list rule as getCarList: writes to the returned list are lost when
            // flow is null.
            return flow == null ? new ArrayList<>() : flow;
        }

        public void setFlow(List<FlowBean> flow) {
            this.flow = flow;
        }

        public List<NotActiveTrafficPackagesBean> getNotActiveTrafficPackages() {
            // Same rule again: a null field yields a fresh empty list that is not stored back.
            return notActiveTrafficPackages == null ? new ArrayList<>() : notActiveTrafficPackages;
        }

        public void setNotActiveTrafficPackages(List<NotActiveTrafficPackagesBean> notActiveTrafficPackages) {
            this.notActiveTrafficPackages = notActiveTrafficPackages;
        }

        public long getRemindCount() {
            return remindCount;
        }

        public void setRemindCount(long remindCount) {
            this.remindCount = remindCount;
        }

        /**
         * One package entry. quota, quotaUsage and quotaBalance are stored independently; nothing
         * keeps the balance equal to quota minus usage, so values such as 100, 30 and 50 can all
         * be set together. unit and status read as "" when empty.
         */
        public static class FlowBean implements Serializable {

            private String sku;
            /**
             * expirationTime is kept as a String, not a number or date, so any parsing or
             * comparison is left to the caller.
             */
            private String expirationTime;
            private String trafficPackageName;
            private int quota;
            private int quotaUsage;
            private int quotaBalance;
            private String unit;
            private String status;

            public int getQuotaUsage() {
                return quotaUsage;
            }

            public void setQuotaUsage(int quotaUsage) {
                this.quotaUsage = quotaUsage;
            }

            public int getQuotaBalance() {
                return quotaBalance;
            }

            public void setQuotaBalance(int quotaBalance) {
                this.quotaBalance = quotaBalance;
            }

            public String getUnit() {
                return TextUtils.isEmpty(unit) ? "" : unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getStatus() {
                return TextUtils.isEmpty(status) ? "" : status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getSku() {
                return TextUtils.isEmpty(sku) ? "" : sku;
            }

            public void setSku(String sku) {
                this.sku = sku;
            }

            public String getExpirationTime() {
                return TextUtils.isEmpty(expirationTime) ? "" : expirationTime;
            }

            public void setExpirationTime(String expirationTime) {
                this.expirationTime = expirationTime;
            }

            public String getTrafficPackageName() {
                return TextUtils.isEmpty(trafficPackageName) ? "" : trafficPackageName;
            }

            public void setTrafficPackageName(String trafficPackageName) {
                this.trafficPackageName = trafficPackageName;
            }

            public int getQuota() {
                return quota;
            }

            public void setQuota(int quota) {
                this.quota = quota;
            }


        }

        /**
         * Entry for a package that is not yet active; all four fields are Strings, including
         * monthlyTraffic, and each getter returns "" for null or empty values.
         */
        public static class NotActiveTrafficPackagesBean implements Serializable {

            private String effectiveDate;
            private String expireDate;
            private String monthlyTraffic;
            private String trafficPackageName;

            public String getEffectiveDate() {
                return TextUtils.isEmpty(effectiveDate) ? "" : effectiveDate;
            }

            public void setEffectiveDate(String effectiveDate) {
                this.effectiveDate = effectiveDate;
            }

            public String getExpireDate() {
                return TextUtils.isEmpty(expireDate) ? "" : expireDate;
            }

            public void setExpireDate(String expireDate) {
                this.expireDate = expireDate;
            }

            public String getMonthlyTraffic() {
                return TextUtils.isEmpty(monthlyTraffic) ? "" : monthlyTraffic;
            }

            public void setMonthlyTraffic(String monthlyTraffic) {
                this.monthlyTraffic = monthlyTraffic;
            }

            public String getTrafficPackageName() {
                return TextUtils.isEmpty(trafficPackageName) ? "" : trafficPackageName;
            }

            public void setTrafficPackageName(String trafficPackageName) {
                this.trafficPackageName = trafficPackageName;
            }
        }
    }
}
