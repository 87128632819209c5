/*
 * Holds a trip's cost in four currencies; Gson fills each field from the JSON key named in its
 * @SerializedName, so those strings, not the field names, must match the payload.
 */
package com.solrarel.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 行程消耗
 */
public class TripsCostBean {

    @SerializedName("USD")
    private Double usd;// 美元
    @SerializedName("CAD")
    private Double cad;// 加元
    @SerializedName("CNY")
    private String cny;// 人民币
    @SerializedName("EURO")
    private Double euro;// 欧元

    public Double getUSD() {
        return usd;
    }

    public void setUSD(Double USD) {
        this.usd = USD;
    }

    public Double getCAD() {
        return cad;
    }

    public void setCAD(Double CAD) {
        this.cad = CAD;
    }

    public String getCNY() {
        return cny;
    }

    public void setCNY(String CNY) {
        this.cny = CNY;
    }

    public Double getEURO() {
        return euro;
    }

    public void setEURO(Double EURO) {
        this.euro = EURO;
    }
}
