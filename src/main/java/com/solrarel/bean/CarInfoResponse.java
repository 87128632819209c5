/*
 * Holds the reply to the submitted-car-info request: a status code and message at the top, a
 * DataBean with the car's details, and a ResellerBean nested inside that.
 * CarInfoService.getCarInfo returns it. GetCarInfoPresenter hands the whole object to its view and
 * stores getData() in DataRoute under "carQuery" for other readers. Every field is a private
 * reference with a plain getter and setter, so each one stays null until it is set.
 */
package com.solrarel.bean;

public class CarInfoResponse {

    /**
     * Boxed Integer, so it is null when never set, and unboxing it into an int then throws
     * NullPointerException. GetCarInfoPresenter passes the whole response to its view without
     * reading this value.
     */
    private Integer code;
    private String msg;
    /**
     * GetCarInfoPresenter stores exactly what getData() returns under the "carQuery" key in
     * DataRoute, so later readers of that key get this object, not the outer response.
     */
    private DataBean data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be built and stored on its own without an enclosing
     * CarInfoResponse, as GetCarInfoPresenter does when it puts it into DataRoute.
     */
    public static class DataBean {

        private String carType;
        private String carTypeImageUrl;
        private String phone;
        private String ownerName;
        /**
         * bindType and vehicleType are boxed Integers and may be null. CarPresenter.summitCarInfo
         * takes the same two values as Strings, so a caller moving them from here to there must
         * convert them itself.
         */
        private Integer bindType;
        private Integer vehicleType;
        private String vin;
        private String carNick;
        private String plateNumber;
        private ResellerBean reseller;
        private String engineId;
        /**
         * Kept as a plain String, not a date type, so this class neither checks nor parses any
         * format.
         */
        private String drivingLicenseRegTime;
        /**
         * Declared as Object rather than a concrete type, so callers must check its runtime type
         * before casting it to anything more specific.
         */
        private Object insuranceCompany;
        private String carOwnerName;

        public String getCarType() {
            return carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public String getCarTypeImageUrl() {
            return carTypeImageUrl;
        }

        public void setCarTypeImageUrl(String carTypeImageUrl) {
            this.carTypeImageUrl = carTypeImageUrl;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public Integer getBindType() {
            return bindType;
        }

        public void setBindType(Integer bindType) {
            this.bindType = bindType;
        }

        public Integer getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(Integer vehicleType) {
            this.vehicleType = vehicleType;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getCarNick() {
            return carNick;
        }

        public void setCarNick(String carNick) {
            this.carNick = carNick;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public ResellerBean getReseller() {
            return reseller;
        }

        public void setReseller(ResellerBean reseller) {
            this.reseller = reseller;
        }

        public String getEngineId() {
            return engineId;
        }

        public void setEngineId(String engineId) {
            this.engineId = engineId;
        }

        public String getDrivingLicenseRegTime() {
            return drivingLicenseRegTime;
        }

        public void setDrivingLicenseRegTime(String drivingLicenseRegTime) {
            this.drivingLicenseRegTime = drivingLicenseRegTime;
        }

        public Object getInsuranceCompany() {
            return insuranceCompany;
        }

        public void setInsuranceCompany(Object insuranceCompany) {
            this.insuranceCompany = insuranceCompany;
        }

        public String getCarOwnerName() {
            return carOwnerName;
        }

        public void setCarOwnerName(String carOwnerName) {
            this.carOwnerName = carOwnerName;
        }

        /**
         * A different type from SubmitCarInfoResponse.ResellerBean, which is what
         * CarPresenter.summitCarInfo takes. An instance of this class cannot be passed there
         * directly; its six fields would have to be copied across.
         */
        public static class ResellerBean {

            private String resellerCity;
            private String resellerName;
            private String resellerCode;
            private String resellerProCode;
            private String resellerCityCode;
            private String resellerProvince;

            public String getResellerProvince() {
                return resellerProvince;
            }

            public void setResellerProvince(String resellerProvince) {
                this.resellerProvince = resellerProvince;
            }

            public String getResellerCity() {
                return resellerCity;
            }

            public void setResellerCity(String resellerCity) {
                this.resellerCity = resellerCity;
            }

            public String getResellerName() {
                return resellerName;
            }

            public void setResellerName(String resellerName) {
                this.resellerName = resellerName;
            }

            public String getResellerCode() {
                return resellerCode;
            }

            public void setResellerCode(String resellerCode) {
                this.resellerCode = resellerCode;
            }

            public String getResellerProCode() {
                return resellerProCode;
            }

            public void setResellerProCode(String resellerProCode) {
                this.resellerProCode = resellerProCode;
            }

            public String getResellerCityCode() {
                return resellerCityCode;
            }

            public void setResellerCityCode(String resellerCityCode) {
                this.resellerCityCode = resellerCityCode;
            }
        }
    }
}
