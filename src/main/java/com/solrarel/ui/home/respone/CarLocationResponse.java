/*
 * Holds the latest reported vehicle position: a millisecond timestamp and coordinates from the
 * response, plus an address and title the client fills in after reverse geocoding.
 */
package com.solrarel.ui.home.respone;

/**
 * 车辆最近一次上报的位置
 */
public class CarLocationResponse {
    /**
     * 位置上报时间（毫秒）
     */
    private long timestamp;
    private DataBean data;
    /**
     * 逆地址解析后的地址和名称（客户端填写）
     */
    private String address;
    private String title;

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * This may be null, and reading coordinates through a null DataBean throws
     * NullPointerException. A DataBean whose coordinates were never set reads 0.0, 0.0.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class DataBean {
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
