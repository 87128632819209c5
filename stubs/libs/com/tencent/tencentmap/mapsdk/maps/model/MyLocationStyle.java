// Stand-in for the Tencent map SDK (not served): only the members this project calls.
package com.tencent.tencentmap.mapsdk.maps.model;

/** How the map draws the "my location" point; setters return this. */
public class MyLocationStyle {
    /**
     * These ignore their arguments, unlike the SDK, which keeps them for drawing.
     */
    public MyLocationStyle anchor(float u, float v) {
        return this;
    }

    public MyLocationStyle icon(BitmapDescriptor icon) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
