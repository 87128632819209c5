// Stand-in for the Tencent map SDK (not served): only the members this project calls.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position, null);
    }

    /** Centres the camera on the box (the zoom stays: the stand-in draws nothing to fit). */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // Padding is ignored, unlike the SDK, which keeps that margin around the box.
        return new CameraUpdate(null, bounds);
    }
}
