// Stand-in for the Tencent map SDK (not served): only the members this project calls.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

/** A camera move made by {@link CameraUpdateFactory}: to a position, or to show a bounding box. */
public class CameraUpdate {
    final CameraPosition position;
    final LatLngBounds bounds;

    CameraUpdate(CameraPosition position, LatLngBounds bounds) {
        this.position = position;
        this.bounds = bounds;
    }

    /** The camera after this move, starting from current. */
    CameraPosition apply(CameraPosition current) {
        if (position != null) {
            return position;
        }
        if (bounds != null && bounds.getCenter() != null) {
            // Only recentres here; the map SDK also zooms to fit.
            return new CameraPosition(bounds.getCenter(), current.zoom, current.tilt, current.bearing);
        }
        return current;
    }
}
