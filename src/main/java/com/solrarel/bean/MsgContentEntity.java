/*
 * Holds the content of one message: order number, title, text, a numeric type, vehicle and device
 * identifiers, plate number, report time, and a vehicle model with its image address. Accessors
 * only store and return values, with null turned into an empty string for a few text fields.
 */
package com.solrarel.bean;

public class MsgContentEntity {

    private String orderNo;
    private String title;
    private String text;
    private int type;
    private String vin;
    private String din;
    private String plateNumber;
    private long reportingTime;
    private String carType;   //车型
    private String carTypeImageUrl; //车型图片地址


    /**
     * Returns an empty string when no order number is set, although the setter stores null as
     * given, so the field itself can still be null.
     */
    public String getOrderNo() {
        return orderNo == null ? "" : orderNo;
    }

    /**
     * Returns this object so calls can be chained, unlike every other setter here, which returns
     * void.
     */
    public MsgContentEntity setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    /**
     * Title and text are mapped from null to an empty string on both write and read, so neither
     * getter returns null.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    /**
     * Zero when never set; what each type number means is decided outside this class.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Unlike title and text, the identifier and vehicle getters return null when the field is
     * unset.
     */
    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getDin() {
        return din;
    }

    public void setDin(String din) {
        this.din = din;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    /**
     * Zero when never set; its unit is chosen by whoever fills the object.
     */
    public long getReportingTime() {
        return reportingTime;
    }

    public void setReportingTime(long reportingTime) {
        this.reportingTime = reportingTime;
    }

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
}
