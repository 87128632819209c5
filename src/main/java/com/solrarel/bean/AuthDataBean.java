/*
 * Holds one vehicle authorization record as plain fields with getter and setter pairs. Apart from
 * vehicleType, pcrf and tai, every value is stored as a String, times and counts included. No
 * accessor converts, validates or replaces null.
 */
package com.solrarel.bean;

public class AuthDataBean {

    /**
     * Unset String fields stay null and their getters return null. AuthorizeRecord's getters, by
     * contrast, turn null into an empty string.
     */
    private String availableStatus;
    private String createdOn;
    private String updatedOn;
    private String engineType;
    private String carType;
    private String carTypeImageUrl;
    private String hasAccept;
    private String authType;
    /**
     * Times are kept as raw text. This class fixes no format, so any comparison or arithmetic
     * needs the reader to parse them first.
     */
    private String startCarAuthTime;
    private String carAuthSuccessTime;
    /**
     * Held as text even where the value may be numeric. A caller wanting a number must parse it
     * and handle null or malformed text.
     */
    private String flow;
    private String notActiveTrafficPackages;
    private String ownerName;
    /**
     * A String rather than a boolean, so callers compare its text. The values it may hold are
     * decided outside this class.
     */
    private String isAuthAdmin;
    /**
     * The share window is two independent strings. Nothing here checks that the start comes before
     * the end, or that both are set together.
     */
    private String shareStartTime;
    private String shareEndTime;
    private String authorizedPersonName;
    private String authorizedPhone;
    private String authorizedEmail;
    private String engineId;
    private String drivingLicenseRegTime;
    private String phone;
    private String din;
    private String bindType;
    private String vin;
    private String carNick;
    private String plateNumber;
    private String reseller;
    private String carOwnerName;

    private String openId;
    private String tinyId;

    /**
     * Despite the Dto suffix, this is a String. Any nested content must be parsed by whoever reads
     * it, and the same holds for mnoFlowInfoResDto.
     */
    private String pcrfFlowDataItemDto;

    private String mnoFlowInfoResDto;

    /**
     * Primitive, so it reads false until set, and an absent value cannot be told apart from an
     * explicit false. The same applies to tai.
     */
    private boolean pcrf;

    private boolean tai;

    /**
     * Primitive int, so an unset value reads as 0, indistinguishable from an explicit 0.
     * AuthRequest keeps vehicleType as a String, so moving between the two needs a conversion.
     */
    private int vehicleType;

    private String insuranceCompany;

    private String huModel;

    /**
     * Returns null until setHuModel is called. There is no default model.
     */
    public String getHuModel() {
        return huModel;
    }

    public void setHuModel(String huModel) {
        this.huModel = huModel;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    /**
     * Setters store exactly what they receive, null and empty text included, so checks belong with
     * the caller.
     */
    public void setIsAuthAdmin(String isAuthAdmin) {
        this.isAuthAdmin = isAuthAdmin;
    }

    public String getIsAuthAdmin() {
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

    public void setAvailableStatus(String availableStatus) {
        this.availableStatus = availableStatus;
    }

    public String getAvailableStatus() {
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

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }

    public String getBindType() {
        return bindType;
    }

    /**
     * No format or length check is made on the vin. AuthRequest carries its own separate vin
     * field.
     */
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

    /**
     * A plain String here. AuthRequest holds the reseller as a SubmitCarInfoResponse.ResellerBean
     * object, so copying between them needs a mapping step.
     */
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

    public void setDrivingLicenseRegTime(String drivingLicenseRegTime) {
        this.drivingLicenseRegTime = drivingLicenseRegTime;
    }

    public String getDrivingLicenseRegTime() {
        return drivingLicenseRegTime;
    }

    /**
     * Like the other text fields, it stays null until set.
     */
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

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public String getUpdatedOn() {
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

    public void setCarAuthSuccessTime(String carAuthSuccessTime) {
        this.carAuthSuccessTime = carAuthSuccessTime;
    }

    public String getCarAuthSuccessTime() {
        return carAuthSuccessTime;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public String getFlow() {
        return flow;
    }

    public void setNotActiveTrafficPackages(String notActiveTrafficPackages) {
        this.notActiveTrafficPackages = notActiveTrafficPackages;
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

    public void setPcrf(boolean pcrf) {
        this.pcrf = pcrf;
    }

    /**
     * Returns false when never set, since the field is primitive and has no null state.
     */
    public boolean getPcrf() {
        return pcrf;
    }

    public void setTai(boolean tai) {
        this.tai = tai;
    }

    /**
     * Same behaviour as getPcrf: false until setTai is called.
     */
    public boolean getTai() {
        return tai;
    }
}
