// Stand-in for the Tencent location SDK (not served): only the members this project calls.
package com.tencent.map.geolocation;

import android.os.Bundle;

/** One position fix reported by {@link TencentLocationManager}. */
public interface TencentLocation {
    /** The error code of a good fix. */
    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    String getAddress();

    String getName();

    String getCity();

    String getProvider();

    /** Extra values; "direction" holds the heading in degrees, NaN when the device gives none. */
    Bundle getExtra();
}
