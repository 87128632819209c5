/*
 * Holds a list of markers and a delegate that can look markers up by id; addMarker appends a
 * marker only when both the list and the marker are non-null.
 */
package com.tencent.map.sdk.overlay;

import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import java.util.List;

public final class MarkerGroup {

    List<Marker> markers;
    VectorMapDelegate markerData;
    private static java.util.concurrent.atomic.AtomicInteger idGenerator;


    public void addMarker(Marker marker) {
        if (markers == null) {
            return;
        }
        if (marker == null) {
            return;
        }
        markers.add(marker);
    }

    static {
        idGenerator = new java.util.concurrent.atomic.AtomicInteger(1);
    }



}
