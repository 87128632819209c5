/*
 * Parameters for adding a saved address: text address, name, type, and coordinates stored as
 * strings. The type is 0 when never set, which is the favorites case.
 */
package com.solrarel.ui.home.request;

/**
 * 添加收藏地址参数（type 0 收藏夹，1 家，2 公司）
 */
public class CollectRequest {
    /**
     * 地址
     */
    private String address;
    /**
     * 名称
     */
    private String name;
    /**
     * 类型：0 收藏，1 家，2 公司
     */
    private int type;
    /**
     * Latitude and longitude travel as strings, so callers convert numbers themselves and send
     * whatever format they pass in.
     */
    private String latitude;
    private String longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
