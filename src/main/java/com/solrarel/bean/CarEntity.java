/*
 * Describes a single vehicle through plain fields for identifiers, brand, series, model and year,
 * display data, and status flags, each with a direct getter and setter that does no checking or
 * defaulting. Unlike CarDetailEntity, it is not Serializable and has no nested types; unset
 * strings read as null, and unset ints and the boolean read as 0 or false.
 */
package com.solrarel.bean;

public class CarEntity {

    /**
     * vin码
     */
    private String vin;
    /**
     * din码
     */
    private String din;
    /**
     * iccid码
     */
    private String iccid;
    /**
     * 发动机类型
     */
    private String engineType;
    /**
     * 品牌代码
     */
    private String brandCode;
    /**
     * 品牌名称
     */
    private String brandName;
    /**
     * 车系代码
     */
    private String seriesCode;
    /**
     * 车系名称
     */
    private String seriesName;
    /**
     * 车型代码
     */
    private String model;
    /**
     * 车型名称
     */
    private String modelName;

    /**
     * 年款
     */
    private String year;
    /**
     * 车辆图片url
     */
    private String vehicleImageUrl;
    /**
     * 车牌号码
     */
    private String licensePlateNum;
    /**
     * 车辆昵称
     */
    private String vehicleNickName;
    /**
     * 是否属于pcrf流量
     */
    private int pcrfFlag;
    /**
     * 车联网激活状态（0：未激活，1：已激活）
     */
    private int vehicleConnectedType;
    /**
     * 实名制状态 (0：未实名制，1：已实名制)
     */
    private int realNameStatus;
    /**
     * 车联网当前车辆标识
     */
    private boolean iovCurrentVehicle;
    /**
     * 燃油车/油电混合
     */
    private String carType;
    /**
     * 预约标识(1：表示预约可用)
     */
    private String enableRsv;


    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getVin() {
        return vin;
    }

    public void setDin(String din) {
        this.din = din;
    }

    public String getDin() {
        return din;
    }

    /**
     * din and iccid are stored as given, with no length or format check.
     */
    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getIccid() {
        return iccid;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public String getEngineType() {
        return engineType;
    }

    /**
     * Codes and names are held in separate fields (brandCode and brandName, seriesCode and
     * seriesName, model and modelName), and no setter keeps a pair consistent.
     */
    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setSeriesCode(String seriesCode) {
        this.seriesCode = seriesCode;
    }

    public String getSeriesCode() {
        return seriesCode;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel() {
        return model;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelName() {
        return modelName;
    }

    /**
     * year is stored as a String, so sorting it compares text, not numbers.
     */
    public void setYear(String year) {
        this.year = year;
    }

    public String getYear() {
        return year;
    }

    public void setVehicleImageUrl(String vehicleImageUrl) {
        this.vehicleImageUrl = vehicleImageUrl;
    }

    public String getVehicleImageUrl() {
        return vehicleImageUrl;
    }

    /**
     * licensePlateNum and vehicleNickName carry no format rules here; any string, including an
     * empty string or null, is accepted.
     */
    public void setLicensePlateNum(String licensePlateNum) {
        this.licensePlateNum = licensePlateNum;
    }

    public String getLicensePlateNum() {
        return licensePlateNum;
    }

    public void setVehicleNickName(String vehicleNickName) {
        this.vehicleNickName = vehicleNickName;
    }

    public String getVehicleNickName() {
        return vehicleNickName;
    }

    /**
     * pcrfFlag is an int here, while CarDetailEntity keeps a boolean pcrf; no conversion between
     * them is done in this class.
     */
    public void setPcrfFlag(int pcrfFlag) {
        this.pcrfFlag = pcrfFlag;
    }

    public int getPcrfFlag() {
        return pcrfFlag;
    }

    /**
     * An unset vehicleConnectedType or realNameStatus reads as 0, which matches the first code in
     * each field's comment, so a fresh object looks like that state.
     */
    public void setVehicleConnectedType(int vehicleConnectedType) {
        this.vehicleConnectedType = vehicleConnectedType;
    }

    public int getVehicleConnectedType() {
        return vehicleConnectedType;
    }

    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public int getRealNameStatus() {
        return realNameStatus;
    }

    public void setIovCurrentVehicle(boolean iovCurrentVehicle) {
        this.iovCurrentVehicle = iovCurrentVehicle;
    }

    /**
     * This boolean getter uses a get prefix, so bean tools name the property iovCurrentVehicle.
     */
    public boolean getIovCurrentVehicle() {
        return iovCurrentVehicle;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarType() {
        return carType;
    }

    /**
     * enableRsv is a String, so the check named in the field comment must compare against the text
     * "1", not the int 1, and null means the value was never set.
     */
    public void setEnableRsv(String enableRsv) {
        this.enableRsv = enableRsv;
    }

    public String getEnableRsv() {
        return enableRsv;
    }

}
