// Stand-in for the Tencent location SDK (not served): only the members this project calls.
package com.tencent.map.geolocation;

/** What a location request asks for; the stand-in reports the set location whatever is asked, so setters only return this. */
public class TencentLocationRequest {
    /** Fix with the administrative area (province, city, district). */
    public static final int REQUEST_LEVEL_ADMIN_AREA = 1;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        return this;
    }

    public TencentLocationRequest setAllowDirection(boolean allowDirection) {
        return this;
    }
}
