/*
 * Names the trip detail to fetch: trip id, VIN, uin and detail type, all strings set one by one.
 */
package com.solrarel.ui.home.request;

/**
 * 行程详情请求
 */
public class TripDetailRequest {
    private String tripId;
    private String vin;
    private String uin;
    private String detailType;

    /**
     * There are no getters, so values can only be set.
     */
    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }
}
