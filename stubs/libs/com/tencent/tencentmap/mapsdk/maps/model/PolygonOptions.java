// Stand-in for the Tencent map SDK (not served): only the members this project calls.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

/** What a polygon is made of; setters return this. */
public class PolygonOptions {
    final List<LatLng> points = new ArrayList<>();

    public PolygonOptions add(List<LatLng> latLngs) {
        if (latLngs != null) {
            points.addAll(latLngs);
        }
        return this;
    }

    public PolygonOptions fillColor(int fillColor) {
        return this;
    }

    public PolygonOptions strokeColor(int strokeColor) {
        return this;
    }

    public PolygonOptions strokeWidth(float strokeWidth) {
        return this;
    }
}
