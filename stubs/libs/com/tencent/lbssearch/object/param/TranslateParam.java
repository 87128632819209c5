// Stand-in for the Tencent location-based search web service SDK (not served): only the members this project calls.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Coordinates to convert to the map's system, and the system they are given in. */
public class TranslateParam {
    public enum CoordType { GPS, SOGOU, BAIDU, MAPBAR, STANDARD, SOGOUMERCATOR }

    private final List<LatLng> locations = new ArrayList<>();
    private CoordType coordType = CoordType.GPS;

    public TranslateParam addLocation(LatLng location) {
        locations.add(location);
        return this;
    }

    public TranslateParam coordType(CoordType coordType) {
        this.coordType = coordType;
        return this;
    }

    public List<LatLng> getLocations() {
        return locations;
    }

    public CoordType getCoordType() {
        return coordType;
    }
}
