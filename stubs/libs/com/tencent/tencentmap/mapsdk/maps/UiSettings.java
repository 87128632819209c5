// Stand-in for the Tencent map SDK (not served): only the members this project calls.
package com.tencent.tencentmap.mapsdk.maps;

/** The map's control and gesture switches; the stand-in draws nothing, so they change nothing. */
public class UiSettings {
    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }
}
