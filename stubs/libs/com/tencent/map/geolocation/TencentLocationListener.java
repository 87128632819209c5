// Stand-in for the Tencent location SDK (not served): only the members this project calls.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    /** error is {@link TencentLocation#ERROR_OK} for a good fix, otherwise reason says why there is none. */
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
