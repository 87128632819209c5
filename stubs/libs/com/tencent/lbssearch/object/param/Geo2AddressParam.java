// Stand-in for the Tencent location-based search web service SDK (not served): only the members this project calls.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/** Reverse geocoding: which address is at this point. */
public class Geo2AddressParam {
    private final LatLng location;

    public Geo2AddressParam(LatLng location) {
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }
}
