/*
 * Bundles a vehicle's identity and registration details, all supplied in one constructor call.
 * Every field except reseller is a String, vehicleType included. The reseller is the nested
 * ResellerBean type from SubmitCarInfoResponse. Setters let any field change afterwards, and
 * nothing is validated or defaulted.
 */
package com.solrarel.bean;

import com.solrarel.ui.user.response.SubmitCarInfoResponse;

public class AuthRequest {
    private String vin;
    private String vehicleType;
    private String bindType;
    private String carNick;
    private String engineId;
    private String plateNumber;

    private String drivingLicenseRegTime;

    public SubmitCarInfoResponse.ResellerBean getReseller() {
        return reseller;
    }

    public void setReseller(SubmitCarInfoResponse.ResellerBean reseller) {
        this.reseller = reseller;
    }

    /**
     * The constructor and setter keep the caller's ResellerBean reference, not a copy. Later
     * changes made to that object show through getReseller.
     */
    private SubmitCarInfoResponse.ResellerBean reseller;

    public String getDrivingLicenseRegTime() {
        return drivingLicenseRegTime;
    }

    public void setDrivingLicenseRegTime(String drivingLicenseRegTime) {
        this.drivingLicenseRegTime = drivingLicenseRegTime;
    }

    public String getEngineId() {
        return engineId;
    }

    public void setEngineId(String engineId) {
        this.engineId = engineId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }


    /**
     * Arguments are assigned by position. Swapping two adjacent Strings, such as engineId and
     * plateNumber, still compiles but stores each value in the wrong field. Null is accepted for
     * every argument.
     */
    public AuthRequest(String vin, String vehicleType, String bindType, String carNick, String engineId, String plateNumber, String drivingLicenseRegTime, SubmitCarInfoResponse.ResellerBean reseller) {
        this.vin = vin;
        this.vehicleType = vehicleType;
        this.bindType = bindType;
        this.carNick = carNick;
        this.engineId = engineId;
        this.plateNumber = plateNumber;
        this.drivingLicenseRegTime = drivingLicenseRegTime;
        this.reseller = reseller;

    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * The vehicle type is text here, whereas AuthDataBean stores it as an int.
     */
    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getBindType() {
        return bindType;
    }

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }

    public String getCarNick() {
        return carNick;
    }

    public void setCarNick(String carNick) {
        this.carNick = carNick;
    }
}
