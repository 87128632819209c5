/*
 * Describes one vehicle entry as seen by a user, covering ownership and sharing, authorization
 * progress, registration details and data packages, as a flat mutable bean. Each setter stores its
 * argument unchanged and each getter returns it, so no field is computed from another and nothing
 * is validated. Time values come in two shapes: the sharing and authorization times are Strings
 * while createdOn and updatedOn are longs, so code comparing them must convert one side. The two
 * list fields hold the caller's List objects directly.
 */
package com.solrarel.bean;

import java.util.List;

public class CarListEntity {
    private String ownerName;
    /**
     * With accessors named getIsAuthAdmin and setIsAuthAdmin, bean introspection sees a property
     * called isAuthAdmin, matching this field name rather than authAdmin.
     */
    private boolean isAuthAdmin;
    private String shareStartTime;
    private String shareEndTime;
    private String authorizedPersonName;
    private String authorizedPhone;
    private String authorizedEmail;
    /**
     * Status, bind type and vehicle type are ints with no range check; any code value is stored as
     * given, and an unset one reads 0.
     */
    private int availableStatus;
    private String tinyId;
    private String phone;
    private String openId;
    private String din;
    private int bindType;
    private String vin;
    private String carNick;
    /**
     * An int here but a String in CarInfoDataEntity, so the same concept needs conversion when
     * copied across, and non-numeric text there has no int form here.
     */
    private int vehicleType;
    // 车牌号
    private String plateNumber;
    private String reseller;
    private String engineId;
    // 车辆注册时间
    private String drivingLicenseRegTime;
    // 车险公司
    private String insuranceCompany;
    private String carOwnerName;

    /**
     * Held as long values with no unit or epoch enforced by this class; 0 means either never set
     * or a real zero.
     */
    private long createdOn;
    private long updatedOn;

    // 车辆动力类型
    private String engineType;
    //车辆类型
    private String carType;
    // 车型类目背景图片
    private String carTypeImageUrl;

    //用户确认授权
    private String hasAccept;
    // 授权状态
    private String authType;
    // 进行授权的时间
    private String startCarAuthTime;
    // 授权成功的时间
    private String carAuthSuccessTime;

    //已开通的流量包名称
    private List<String> flow;
    //不在使用的流量包名称
    private List<String> notActiveTrafficPackages;

    /**
     * Despite their names, both of these are plain Strings; this class parses neither, so any
     * structure inside them is left to whoever reads them.
     */
    private String pcrfFlowDataItemDto;
    private String mnoFlowInfoResDto;
    /**
     * Independent of the two strings above: setting pcrf neither fills nor clears them, and
     * setting them does not change pcrf.
     */
    private boolean pcrf;

    /**
     * Defaults to false; like pcrf, its accessors use get rather than is, which still forms a bean
     * property named tai.
     */
    private boolean tai;
    private String huModel;

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }
    public String getOwnerName() {
        return ownerName;
    }

    public void setIsAuthAdmin(boolean isAuthAdmin) {
        this.isAuthAdmin = isAuthAdmin;
    }
    public boolean getIsAuthAdmin() {
        return isAuthAdmin;
    }

    public void setShareStartTime(String shareStartTime) {
        this.shareStartTime = shareStartTime;
    }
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

    public void setAvailableStatus(int availableStatus) {
        this.availableStatus = availableStatus;
    }
    public int getAvailableStatus() {
        return availableStatus;
    }

    public void setTinyId(String tinyId) {
        this.tinyId = tinyId;
    }
    public String getTinyId() {
        return tinyId;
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

    public void setDin(String din) {
        this.din = din;
    }
    public String getDin() {
        return din;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }
    public int getBindType() {
        return bindType;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
    public String getVin() {
        return vin;
    }

    public void setCarNick(String carNick) {
        this.carNick = carNick;
    }
    public String getCarNick() {
        return carNick;
    }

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

    public void setReseller(String reseller) {
        this.reseller = reseller;
    }
    public String getReseller() {
        return reseller;
    }

    public void setEngineId(String engineId) {
        this.engineId = engineId;
    }
    public String getEngineId() {
        return engineId;
    }

    /**
     * Registration time is kept as text with no required format, so an empty or malformed value is
     * stored as readily as a valid one.
     */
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
    public String getCarTypeImageUrl() {
        return carTypeImageUrl;
    }

    /**
     * Stored as a String rather than a boolean, so checks against it must compare text, and null
     * is possible when it was never set.
     */
    public void setHasAccept(String hasAccept) {
        this.hasAccept = hasAccept;
    }
    public String getHasAccept() {
        return hasAccept;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }
    public String getAuthType() {
        return authType;
    }

    public void setStartCarAuthTime(String startCarAuthTime) {
        this.startCarAuthTime = startCarAuthTime;
    }
    public String getStartCarAuthTime() {
        return startCarAuthTime;
    }

    /**
     * Nothing orders startCarAuthTime before carAuthSuccessTime or requires one when the other is
     * present; either may be set alone.
     */
    public void setCarAuthSuccessTime(String carAuthSuccessTime) {
        this.carAuthSuccessTime = carAuthSuccessTime;
    }
    public String getCarAuthSuccessTime() {
        return carAuthSuccessTime;
    }

    /**
     * Keeps the passed list itself, so adding to it later changes what getFlow returns; flow and
     * notActiveTrafficPackages are not checked against each other, so one name can appear in both.
     */
    public void setFlow(List<String> flow) {
        this.flow = flow;
    }
    public List<String> getFlow() {
        return flow;
    }

    public void setNotActiveTrafficPackages(List<String> notActiveTrafficPackages) {
        this.notActiveTrafficPackages = notActiveTrafficPackages;
    }
    public List<String> getNotActiveTrafficPackages() {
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

    /**
     * A single String on the list entry, not tied to the model field of CarInfoDataEntity's Hu, so
     * the two agree only if the code filling them keeps them in step.
     */
    public void setHuModel(String huModel) {
        this.huModel = huModel;
    }
    public String getHuModel() {
        return huModel;
    }
}
