// Stand-in for the Tencent location-based search web service SDK (not served): only the members this project calls.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Coordinates to convert to the map's system, and the system they are given in. */
public class TranslateParam {
    public enum CoordType { GPS, SOGOU, BAIDU, MAPBAR, STANDARD, SOGOUMERCATOR }

    private final List<LatLng> locations = new ArrayList<>();

    public TranslateParam addLocation(LatLng location) {
        locations.add(location);
        return this;
    }

    /** The stand-in treats every system as the map's own. */
    public TranslateParam coordType(CoordType coordType) {
        return this;
    }

    public List<LatLng> getLocations() {
        return locations;
    }
}
