/*
 * Holds a user's profile as plain mutable fields, each with a setter and a getter, plus two inner
 * classes: CarInfo for one vehicle, and Reseller, which CarInfo refers to. No method validates,
 * converts or derives anything. Every getter returns exactly what the matching setter stored, or
 * the Java default (null, 0, false) if that setter never ran. CarInfo and Reseller are non-static
 * inner classes, so each instance is tied to an enclosing UserPostBean and must be created through
 * one, for example bean.new CarInfo().
 */
package com.beltatra.entity;

public class UserPostBean {
    private String iconUrl;
    private String nick;
    private String name;
    private String emergencyContactPerson;
    private String emergencyContactNumber;
    /**
     * Kept separately from emergencyContactNumber and iovBackupPhone; setting one of these never
     * changes the others.
     */
    private String userPhone;
    private String userNation;
    /**
     * Unset reads as 0, which cannot be told apart from a real score of 0. The setter accepts any
     * int, negatives included.
     */
    private int score;
    /**
     * The three bind flags are independent of one another, and each stays false until its own
     * setter runs.
     */
    private boolean wxBind;
    private boolean qqBind;
    private boolean appleBind;
    private String iovBackupPhone;
    private String iovMailAddress;
    /**
     * Records only whether an id number exists; the number itself is not held in this class.
     */
    private boolean idNumExist;
    /**
     * A String kept apart from carInfo; nothing here keeps the two in step.
     */
    private String iovCurrentVehicle;
    /**
     * Only a flag; no password value is stored in this class.
     */
    private boolean hasSetPwd;


    private String email;
    /**
     * The four counts are Strings, so any comparison or arithmetic needs parsing first. Null,
     * empty or non-numeric text can reach them unchecked.
     */
    private String follow; //关注数量
    private String fans; //粉丝数量
    private String release; //发布数量
    private String collection; //收藏数量
    /**
     * A single vehicle, not a list, and null until setCarInfo runs.
     */
    private CarInfo carInfo; // 车辆信息
    private String location; //所在城市
    /**
     * Kept as text with no format enforced and no conversion to a date type.
     */
    private String birthday; //生日
    /**
     * Free text rather than a fixed set of values, so whatever the setter receives is kept.
     */
    private String sex; //性别

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getNick() {
        return nick;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setEmergencyContactPerson(String emergencyContactPerson) {
        this.emergencyContactPerson = emergencyContactPerson;
    }

    public String getEmergencyContactPerson() {
        return emergencyContactPerson;
    }

    public void setEmergencyContactNumber(String emergencyContactNumber) {
        this.emergencyContactNumber = emergencyContactNumber;
    }

    public String getEmergencyContactNumber() {
        return emergencyContactNumber;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserNation(String userNation) {
        this.userNation = userNation;
    }

    public String getUserNation() {
        return userNation;
    }

    /**
     * No range check, so a negative score is stored as given.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }

    public void setWxBind(boolean wxBind) {
        this.wxBind = wxBind;
    }

    /**
     * Named getWxBind rather than isWxBind; every boolean getter in this file uses the get prefix
     * in the same way.
     */
    public boolean getWxBind() {
        return wxBind;
    }

    public void setQqBind(boolean qqBind) {
        this.qqBind = qqBind;
    }

    public boolean getQqBind() {
        return qqBind;
    }

    public void setAppleBind(boolean appleBind) {
        this.appleBind = appleBind;
    }

    public boolean getAppleBind() {
        return appleBind;
    }

    public void setIovBackupPhone(String iovBackupPhone) {
        this.iovBackupPhone = iovBackupPhone;
    }

    public String getIovBackupPhone() {
        return iovBackupPhone;
    }

    public void setIovMailAddress(String iovMailAddress) {
        this.iovMailAddress = iovMailAddress;
    }

    public String getIovMailAddress() {
        return iovMailAddress;
    }

    public void setIdNumExist(boolean idNumExist) {
        this.idNumExist = idNumExist;
    }

    public boolean getIdNumExist() {
        return idNumExist;
    }

    public void setHasSetPwd(boolean hasSetPwd) {
        this.hasSetPwd = hasSetPwd;
    }

    public boolean getHasSetPwd() {
        return hasSetPwd;
    }

    public void setIovCurrentVehicle(String iovCurrentVehicle) {
        this.iovCurrentVehicle = iovCurrentVehicle;
    }

    public String getIovCurrentVehicle() {
        return iovCurrentVehicle;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getFollow() {
        return follow;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getFans() {
        return fans;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public String getRelease() {
        return release;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getCollection() {
        return collection;
    }

    /**
     * Stores the reference as given, so later changes made to that CarInfo object show through
     * this bean as well.
     */
    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Non-static, so it can only be created with an enclosing UserPostBean instance, although none
     * of its methods use that outer instance.
     */
    public class CarInfo {
        private String ownerName;
        /**
         * Its accessors keep the "Is" in their names (setIsAuthAdmin, getIsAuthAdmin).
         */
        private boolean isAuthAdmin;
        private String carNick;
        private String plateNumber;
        private String vin;
        private int vehicleType;
        private String engineType;
        /**
         * The share window bounds are Strings, while createdOn, updatedOn and the two auth times
         * are longs, so the two groups cannot be compared without conversion.
         */
        private String shareStartTime;
        private String shareEndTime;
        /**
         * The authorized person's name, phone and email are separate from ownerName, carOwnerName
         * and phone; no method copies values between them.
         */
        private String authorizedPersonName;
        private String authorizedPhone;
        private String authorizedEmail;
        private String tinyId;
        /**
         * An int code with no constants defined here; unset reads as 0.
         */
        private int availableStatus;


        private String engineId;
        /**
         * Independent of ownerName above. The two can hold different values, and neither is
         * derived from the other.
         */
        private String carOwnerName;
        private String carType;
        /**
         * An int code with no constants or checks here; any int is accepted, and unset reads as 0.
         */
        private int bindType;
        private String openId;
        private String din;
        private String phone;
        private String drivingLicenseRegTime;
        private String insuranceCompany;
        /**
         * Typed by the outer class's Reseller, not by a class nested in CarInfo, so creating one
         * also needs a UserPostBean instance.
         */
        private Reseller reseller;


        /**
         * Like bindType, an unchecked int that reads as 0 when unset.
         */
        private int authType;
        private boolean tai;
        private boolean pcrf;
        /**
         * Both are named like transfer objects but typed as String, so whatever they carry is held
         * here as plain text.
         */
        private String pcrfFlowDataItemDto;
        private String mnoFlowInfoResDto;
        private String notActiveTrafficPackages;
        private String flow;
        /**
         * Longs with no unit stated in this class; unset values read as 0.
         */
        private long createdOn;
        private long updatedOn;
        private String huModel;
        /**
         * Independent longs; nothing checks that the success time comes after the start time.
         */
        private long startCarAuthTime;
        private long carAuthSuccessTime;
        private String carTypeImageUrl;
        /**
         * A String rather than a boolean, so callers compare text, and null means it was never
         * set.
         */
        private String hasAccept;

        public void setOwnerName(String ownerName){
            this.ownerName=ownerName;
        }
        public String getOwnerName(){
            return ownerName;
        }

        /**
         * Stores the flag as given; admin status is never inferred from the other owner or
         * authorization fields.
         */
        public void setIsAuthAdmin(boolean isAuthAdmin) {
            this.isAuthAdmin = isAuthAdmin;
        }
        public boolean getIsAuthAdmin() {
            return isAuthAdmin;
        }

        public void setShareStartTime(String shareStartTime){
            this.shareStartTime=shareStartTime;
        }
        public String getShareStartTime(){
            return shareStartTime;
        }

        public void setShareEndTime(String shareEndTime){
            this.shareEndTime=shareEndTime;
        }
        public String getShareEndTime(){
            return shareEndTime;
        }

        public void setAuthorizedPersonName(String authorizedPersonName){
            this.authorizedPersonName=authorizedPersonName;
        }
        public String getAuthorizedPersonName(){
            return authorizedPersonName;
        }

        public void setAuthorizedPhone(String authorizedPhone){
            this.authorizedPhone=authorizedPhone;
        }
        public String getAuthorizedPhone(){
            return authorizedPhone;
        }

        public void setAuthorizedEmail(String authorizedEmail){
            this.authorizedEmail=authorizedEmail;
        }
        public String getAuthorizedEmail(){
            return authorizedEmail;
        }

        /**
         * No range check, so any int code passes straight through.
         */
        public void setAvailableStatus(int availableStatus){
            this.availableStatus=availableStatus;
        }
        public int getAvailableStatus(){
            return availableStatus;
        }

        public void setTinyId(String tinyId){
            this.tinyId=tinyId;
        }
        public String getTinyId(){
            return tinyId;
        }

        public void setCarNick(String carNick) {
            this.carNick = carNick;
        }

        public String getCarNick() {
            return carNick;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }
        public String getPlateNumber() {
            return plateNumber;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }
        public String getVin() {
            return vin;
        }

        public void setVehicleType(int vehicleType) {
            this.vehicleType = vehicleType;
        }
        public int getVehicleType() {
            return vehicleType;
        }

        public void setEngineType(String engineType) {
            this.engineType = engineType;
        }
        public String getEngineType() {
            return engineType;
        }

        public void setStartCarAuthTime(long startCarAuthTime) {
            this.startCarAuthTime = startCarAuthTime;
        }
        public long getStartCarAuthTime() {
            return startCarAuthTime;
        }

        public void setCarAuthSuccessTime(long carAuthSuccessTime) {
            this.carAuthSuccessTime = carAuthSuccessTime;
        }
        public long getCarAuthSuccessTime() {
            return carAuthSuccessTime;
        }


        public void setCreatedOn(long createdOn) {
            this.createdOn = createdOn;
        }
        public long getCreatedOn() {
            return createdOn;
        }

        public void setUpdatedOn(long updatedOn) {
            this.updatedOn = updatedOn;
        }
        public long getUpdatedOn() {
            return updatedOn;
        }

        public void setEngineId(String engineId) {
            this.engineId = engineId;
        }
        public String getEngineId() {
            return engineId;
        }

        public void setCarOwnerName(String carOwnerName) {
            this.carOwnerName = carOwnerName;
        }
        public String getCarOwnerName() {
            return carOwnerName;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }
        public String getCarType() {
            return carType;
        }

        public void setTai(boolean tai) {
            this.tai = tai;
        }
        public boolean getTai() {
            return tai;
        }

        public void setPcrf(boolean pcrf) {
            this.pcrf = pcrf;
        }
        public boolean getPcrf() {
            return pcrf;
        }

        public void setBindType(int bindType) {
            this.bindType = bindType;
        }
        public int getBindType() {
            return bindType;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }
        public String getOpenId() {
            return openId;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
        public String getPhone() {
            return phone;
        }

        public void setDin(String din) {
            this.din = din;
        }
        public String getDin() {
            return din;
        }

        public void setPcrfFlowDataItemDto(String pcrfFlowDataItemDto) {
            this.pcrfFlowDataItemDto = pcrfFlowDataItemDto;
        }
        public String getPcrfFlowDataItemDto() {
            return pcrfFlowDataItemDto;
        }

        public void setMnoFlowInfoResDto(String mnoFlowInfoResDto) {
            this.mnoFlowInfoResDto = mnoFlowInfoResDto;
        }
        public String getMnoFlowInfoResDto() {
            return mnoFlowInfoResDto;
        }

        public void setDrivingLicenseRegTime(String drivingLicenseRegTime) {
            this.drivingLicenseRegTime = drivingLicenseRegTime;
        }
        public String getDrivingLicenseRegTime() {
            return drivingLicenseRegTime;
        }

        public void setInsuranceCompany(String insuranceCompany) {
            this.insuranceCompany = insuranceCompany;
        }
        public String getInsuranceCompany() {
            return insuranceCompany;
        }

        /**
         * Keeps the given reference, so changes made later to that Reseller object are visible
         * through this CarInfo.
         */
        public void setReseller(Reseller reseller) {
            this.reseller = reseller;
        }
        public Reseller getReseller() {
            return reseller;
        }

        public void setAuthType(int authType) {
            this.authType = authType;
        }
        public int getAuthType() {
            return authType;
        }

        public void setNotActiveTrafficPackages(String notActiveTrafficPackages) {
            this.notActiveTrafficPackages = notActiveTrafficPackages;
        }
        public String getNotActiveTrafficPackages() {
            return notActiveTrafficPackages;
        }

        public void setFlow(String flow) {
            this.flow = flow;
        }
        public String getFlow() {
            return flow;
        }

        /**
         * Accepts any text, including null or empty, with no mapping to true or false.
         */
        public void setHasAccept(String hasAccept) {
            this.hasAccept = hasAccept;
        }
        public String getHasAccept() {
            return hasAccept;
        }

        public void setCarTypeImageUrl(String carTypeImageUrl) {
            this.carTypeImageUrl = carTypeImageUrl;
        }
        public String getCarTypeImageUrl() {
            return carTypeImageUrl;
        }

        public void setHuModel(String huModel) {
            this.huModel = huModel;
        }
        public String getHuModel() {
            return huModel;
        }


    }

    /**
     * Non-static inner class of UserPostBean holding a reseller's name, code and location as plain
     * text. Names and codes are separate fields, and nothing keeps each name in step with its
     * code.
     */
    public class Reseller {
        private String resellerProvince;
        private String resellerCity;
        private String resellerName;
        private String resellerCode;
        private String resellerProCode;
        private String resellerCityCode;

        public void setResellerProvince(String resellerProvince) {
            this.resellerProvince = resellerProvince;
        }

        public String getResellerProvince() {
            return resellerProvince;
        }

        public void setResellerCity(String resellerCity) {
            this.resellerCity = resellerCity;
        }

        public String getResellerCity() {
            return resellerCity;
        }

        public void setResellerName(String resellerName) {
            this.resellerName = resellerName;
        }

        public String getResellerName() {
            return resellerName;
        }

        public void setResellerCode(String resellerCode) {
            this.resellerCode = resellerCode;
        }

        public String getResellerCode() {
            return resellerCode;
        }

        public void setResellerProCode(String resellerProCode) {
            this.resellerProCode = resellerProCode;
        }

        public String getResellerProCode() {
            return resellerProCode;
        }

        /**
         * Like every accessor in this class it does no trimming or validation, and an unset code
         * reads as null.
         */
        public void setResellerCityCode(String resellerCityCode) {
            this.resellerCityCode = resellerCityCode;
        }

        public String getResellerCityCode() {
            return resellerCityCode;
        }

    }
}
