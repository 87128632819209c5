// Stand-in for the Tencent location SDK (not served): only the members this project calls.
package com.tencent.map.geolocation;

/** What a location request asks for; setters return this. */
public class TencentLocationRequest {
    /** Fix with the administrative area (province, city, district). */
    public static final int REQUEST_LEVEL_ADMIN_AREA = 3;

    private long interval = 5000;
    private int requestLevel = REQUEST_LEVEL_ADMIN_AREA;
    private boolean allowDirection;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    public TencentLocationRequest setAllowDirection(boolean allowDirection) {
        this.allowDirection = allowDirection;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public int getRequestLevel() {
        return requestLevel;
    }

    public boolean isAllowDirection() {
        return allowDirection;
    }
}
