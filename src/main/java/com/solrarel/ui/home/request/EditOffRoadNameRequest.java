/*
 * Carries a new trip name together with the uin, vin and tripId needed to rename a trip, usually
 * supplied all at once through the constructor.
 */
package com.solrarel.ui.home.request;

/**
 * 编辑越野模式名称参数
 */
public class EditOffRoadNameRequest {
    /**
     * tripName : 修改越野名称
     * uin : string
     * vin : string
     * tripId : string
     */

    private String tripName;
    private String uin;
    private String vin;
    private String tripId;

    /**
     * The constructor stores its arguments as given, so a null argument stays null in the field;
     * only the setters replace null with "" on write, and every getter returns "" for a null
     * field.
     */
    public EditOffRoadNameRequest(String tripName,String uin,String vin,String tripId){
        this.tripName = tripName;
        this.uin = uin;
        this.vin = vin;
        this.tripId = tripId;
    }

    public String getTripName() {
        return tripName == null ? "" :tripName;
    }

    public void setTripName(String tripName) {
        this.tripName = tripName == null ? "" : tripName;
    }

    public String getUin() {
        return uin == null ? "" : uin;
    }

    public void setUin(String uin) {
        this.uin = uin == null ? "" : uin;
    }

    public String getVin() {
        return vin == null ? "" : vin;
    }

    public void setVin(String vin) {
        this.vin = vin == null ? "" : vin;
    }

    public String getTripId() {
        return tripId == null ? "" : tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId == null ? "" :tripId;
    }
}
