/*
 * Holds the details of one car: identity fields, registration and insurance text, authorisation
 * and sharing state, data-traffic figures kept as strings, and a nested Reseller record. Every
 * accessor is a direct get or set with no validation or defaulting, so unset strings and objects
 * stay null and unset numbers and booleans read as 0 or false. The class and Reseller implement
 * Serializable without a serialVersionUID, so the stream id is computed from the class shape and
 * changing fields can stop earlier serialized data from being read. Reseller is a non-static inner
 * class, so each instance holds an implicit link to the CarDetailEntity it was built from, and
 * that entity is serialized along with it.
 */
package com.solrarel.bean;

import java.io.Serializable;

/**
 * 车辆信息（包括用户自己和其他人的车辆）
 *
 */
@SuppressWarnings("serial")
public class CarDetailEntity implements Serializable {
    /**
     * 车牌号码
     */
    private String plateNumber;
    /**
     * 车辆的vin
     */
    private String vin;
    /**
     * 经销商信息
     */
    private Reseller reseller;
    /**
     * 车机型号信息
     */
    private String huModel;
    /**
     * GSM 用户 对应的din
     */
    private String din;
    /**
     * 车辆昵称
     */
    private String carNick;
    /**
     * 车辆类型（车型）
     */
    private int vehicleType;
    /**
     * 引擎ID
     */
    private String engineId;
    /**
     * 行驶证登记时间
     */
    private String drivingLicenseRegTime;
    /**
     * 保险公司
     */
    private String insuranceCompany;
    /**
     * 车主名称
     */
    private String carOwnerName;
    /**
     * 创建时间
     */
    private long createdOn;
    /**
     * 车联网用户 对应的openid
     */
    private String openId;
    /**
     * 更新时间
     */
    private long updatedOn;
    /**
     * 发动机类型
     */
    private String engineType;
    /**
     * 车型
     */
    private String carType;
    /**
     * gsm 消息绑定1  iov消息绑定0
     */
    private int bindType;
    /**
     * 车辆图片的url
     */
    private String carTypeImageUrl;
    /**
     * 车辆认证成功或者添加成功的时间
     */
    private long carAuthSuccessTime;
    /**
     * 是否同意授权
     */
    private String hasAccept;
    /**
     * 认证状态:0 待认证;1 已认证；2 待人工审核；3 被拒绝
     */
    private int authType;
    /**
     * 起始认证时间
     */
    private long startCarAuthTime;

    /**
     * 流量信息
     */
    private String flow;

    /**
     * 未激活所有包的流量
     */
    private String notActiveTrafficPackages;

    /**
     * pcrf套餐使用流量信息
     */
    private String pcrfFlowDataItemDto;

    /**
     * pcrf移动流量rest接口
     */
    private String mnoFlowInfoResDto;

    /**
     * 该车辆手机号信息
     */
    private String phone;
    /**
     * 是否属于pcrf流量
     */
    private boolean pcrf;
    /**
     * 是否是自带tai的渠道
     */
    private boolean tai;

    /**
     * tinyId is declared below these accessors, which Java allows anywhere in the class body.
     */
    public String getTinyId() {
        return tinyId;
    }

    public void setTinyId(String tinyId) {
        this.tinyId = tinyId;
    }

    /**
     * 用户的tinyId
     */
    private String tinyId;

    /**
     * 3：表示分享者的车辆（不可用的或者分享者不是我自己）；该包含分享的所有状态1，2，3，5，6
     * 0 :主人的车辆
     * 1:分享者的车辆（新分享）/分享车辆
     * 2:分享者的车辆（已分享）
     * 5：分享者的车辆(分享成功)
     * 6：分享者的车辆(分享码过期)
     */
    private int availableStatus;
    /**
     * 授权管理员手机号
     */
    private String authorizedPhone;
    /**
     * 授权管理员邮箱
     */
    private String authorizedEmail;
    /**
     * 授权姓名
     */
    private String authorizedPersonName;
    /**
     * 分享开始时间
     */
    private String shareStartTime;
    /**
     * 分享结束时间
     */
    private String shareEndTime;
    /**
     * 是否是authadmin
     */
    private boolean isAuthAdmin;

    /**
     * 车主名称
     */
    private String ownerName;

    /**
     * ownerName is a separate field from carOwnerName, and setting one does not update the other.
     */
    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    /**
     * Because this pair is named setIsAuthAdmin/getIsAuthAdmin rather than isAuthAdmin(), bean
     * tools see a property called isAuthAdmin, not authAdmin.
     */
    public void setIsAuthAdmin(boolean authAdmin) {
        isAuthAdmin = authAdmin;
    }

    public boolean getIsAuthAdmin() {
        return isAuthAdmin;
    }

    public void setShareStartTime(String shareStartTime) {
        this.shareStartTime = shareStartTime;
    }

    /**
     * shareStartTime and shareEndTime are strings, so no ordering between them is checked here;
     * comparing them needs parsing by the caller.
     */
    public String getShareStartTime() {
        return shareStartTime;
    }

    public void setShareEndTime(String shareEndTime) {
        this.shareEndTime = shareEndTime;
    }

    public String getShareEndTime() {
        return shareEndTime;
    }

    public void setAuthorizedPersonName(String authorizedPersonName) {
        this.authorizedPersonName = authorizedPersonName;
    }

    /**
     * authorizedPersonName, authorizedPhone and authorizedEmail are set independently, and the
     * class does not require them to be set together.
     */
    public String getAuthorizedPersonName() {
        return authorizedPersonName;
    }

    public void setAuthorizedPhone(String authorizedPhone) {
        this.authorizedPhone = authorizedPhone;
    }

    public String getAuthorizedPhone() {
        return authorizedPhone;
    }

    public void setAuthorizedEmail(String authorizedEmail) {
        this.authorizedEmail = authorizedEmail;
    }

    public String getAuthorizedEmail() {
        return authorizedEmail;
    }

    /**
     * An unset availableStatus reads as 0, which is also the first code listed on the field, so a
     * default object looks like that state.
     */
    public void setAvailableStatus(int availableStatus) {
        this.availableStatus = availableStatus;
    }

    public int getAvailableStatus() {
        return availableStatus;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    /**
     * din and openId are stored as given; neither setter looks at bindType, so both may be set at
     * once.
     */
    public void setDin(String din) {
        this.din = din;
    }

    public String getDin() {
        return din;
    }

    /**
     * bindType also defaults to 0, the value the field comment gives for iov binding.
     */
    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public int getBindType() {
        return bindType;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * vin has no fallback, so an entity built without setVin returns null here.
     */
    public String getVin() {
        return vin;
    }

    public void setCarNick(String carNick) {
        this.carNick = carNick;
    }

    public String getCarNick() {
        return carNick;
    }

    /**
     * vehicleType is an int while carType is a String; the two are stored separately and not kept
     * in step.
     */
    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    /**
     * A Reseller can only be created through a CarDetailEntity instance, e.g. car.new Reseller(),
     * and the one passed here need not be the car that created it.
     */
    public void setReseller(Reseller reseller) {
        this.reseller = reseller;
    }

    public Reseller getReseller() {
        return reseller;
    }

    public void setEngineId(String engineId) {
        this.engineId = engineId;
    }

    public String getEngineId() {
        return engineId;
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

    public void setCarOwnerName(String carOwnerName) {
        this.carOwnerName = carOwnerName;
    }

    public String getCarOwnerName() {
        return carOwnerName;
    }

    /**
     * createdOn, updatedOn, startCarAuthTime and carAuthSuccessTime are plain longs with no unit
     * or range check here; unset ones read as 0.
     */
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

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public String getEngineType() {
        return engineType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarTypeImageUrl(String carTypeImageUrl) {
        this.carTypeImageUrl = carTypeImageUrl;
    }

    /**
     * carTypeImageUrl is a plain string, and no URL format is checked.
     */
    public String getCarTypeImageUrl() {
        return carTypeImageUrl;
    }

    public void setHasAccept(String hasAccept) {
        this.hasAccept = hasAccept;
    }

    /**
     * hasAccept is a String, not a boolean, so checks on it must compare text values.
     */
    public String getHasAccept() {
        return hasAccept;
    }

    /**
     * authType defaults to 0, the first state in the field's list, so an object never passed
     * through setAuthType reads as that state.
     */
    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public int getAuthType() {
        return authType;
    }

    public void setStartCarAuthTime(long startCarAuthTime) {
        this.startCarAuthTime = startCarAuthTime;
    }

    public long getStartCarAuthTime() {
        return startCarAuthTime;
    }

    /**
     * carAuthSuccessTime is not checked against startCarAuthTime, and either may be set without
     * the other.
     */
    public void setCarAuthSuccessTime(long carAuthSuccessTime) {
        this.carAuthSuccessTime = carAuthSuccessTime;
    }

    public long getCarAuthSuccessTime() {
        return carAuthSuccessTime;
    }

    /**
     * flow, notActiveTrafficPackages, pcrfFlowDataItemDto and mnoFlowInfoResDto are all kept as
     * raw strings, and this class does no parsing of them.
     */
    public void setFlow(String flow) {
        this.flow = flow;
    }

    public String getFlow() {
        return flow;
    }

    /**
     * The parameter is named packages but fills notActiveTrafficPackages.
     */
    public void setNotActiveTrafficPackages(String packages) {
        this.notActiveTrafficPackages = packages;
    }

    public String getNotActiveTrafficPackages() {
        return notActiveTrafficPackages;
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

    /**
     * pcrf and tai use get-prefixed boolean getters, so bean tools expose them as properties named
     * pcrf and tai.
     */
    public void setPcrf(boolean pcrf) {
        this.pcrf = pcrf;
    }

    public boolean getPcrf() {
        return pcrf;
    }

    public void setTai(boolean tai) {
        this.tai = tai;
    }

    public boolean getTai() {
        return tai;
    }

    public void setHuModel(String huModel) {
        this.huModel = huModel;
    }

    public String getHuModel() {
        return huModel;
    }

    /**
     * 经销商信息
     */
    public class Reseller implements Serializable {
        //经销商省级名称
        private String resellerProvince;
        //经销商市级名称
        private String resellerCity;
        //经销商名称
        private String resellerName;
        //经销商编码
        private String resellerCode;
        //经销商省级编码
        private String resellerProCode;
        //经销商市级编码
        private String resellerCityCode;

        /**
         * The six reseller fields are independent strings, and nothing keeps a name in step with
         * its code; for example, resellerCity and resellerCityCode may disagree.
         */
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

        /**
         * Reseller getters return null for unset fields, unlike the String getters in
         * BehaviorItemBean, which fall back to "".
         */
        public String getResellerCode() {
            return resellerCode;
        }

        public void setResellerProCode(String resellerProCode) {
            this.resellerProCode = resellerProCode;
        }

        public String getResellerProCode() {
            return resellerProCode;
        }

        public void setResellerCityCode(String resellerCityCode) {
            this.resellerCityCode = resellerCityCode;
        }

        public String getResellerCityCode() {
            return resellerCityCode;
        }
    }

}
