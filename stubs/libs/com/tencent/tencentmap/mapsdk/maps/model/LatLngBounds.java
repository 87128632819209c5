// Stand-in for the Tencent map SDK (not served): only the members this project calls.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

/** The smallest latitude/longitude box holding the points given to its builder. */
public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /** Middle of the box; null when the builder was given no point. */
    public LatLng getCenter() {
        if (southwest == null || northeast == null) {
            return null;
        }
        return new LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2);
    }

    public static final class Builder {
        private double south = Double.NaN, west, north, east;

        public Builder include(List<LatLng> points) {
            if (points != null) {
                for (LatLng p : points) {
                    if (p == null) {
                        continue;
                    }
                    if (Double.isNaN(south)) {
                        south = north = p.latitude;
                        west = east = p.longitude;
                    } else {
                        south = Math.min(south, p.latitude);
                        north = Math.max(north, p.latitude);
                        west = Math.min(west, p.longitude);
                        east = Math.max(east, p.longitude);
                    }
                }
            }
            return this;
        }

        public LatLngBounds build() {
            if (Double.isNaN(south)) {
                return new LatLngBounds(null, null);
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
