// Stand-in for the Tencent map SDK (not served): only the members this project calls.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

/** A polyline on the map; keeps its options, remove() takes it off the map. */
public class Polyline {
    private final PolylineOptions options;
    private final List<Polyline> owner;

    /** Made by TencentMap.addPolyline; owner is the map's polyline list. */
    public Polyline(PolylineOptions options, List<Polyline> owner) {
        this.options = options;
        this.owner = owner;
        owner.add(this);
    }

    public void remove() {
        owner.remove(this);
    }

    public void setVisible(boolean visible) {
    }

    public List<LatLng> getPoints() {
        return options.points;
    }
}
