// Stand-in for the Tencent map SDK (not served): only the members this project calls.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

/** Gives the map its "my location": the map calls activate() when my-location is enabled, deactivate() when not. */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
