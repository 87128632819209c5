// Stand-in for the Tencent map SDK (not served): only the members this project calls.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A polygon on the map; keeps its points, remove() takes it off the map. */
public class Polygon {
    private final List<Polygon> owner;
    private List<LatLng> points;

    /** Made by TencentMap.addPolygon; owner is the map's polygon list. */
    public Polygon(PolygonOptions options, List<Polygon> owner) {
        this.owner = owner;
        this.points = new ArrayList<>(options.points);
        owner.add(this);
    }

    /** A copy of the corner points (an ArrayList, as the app casts it for an Intent). */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public void remove() {
        owner.remove(this);
    }
}
