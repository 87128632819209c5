/*
 * Contract for the my-location layer: activate and deactivate switch it, a LocationSource and a
 * MyLocationStyle configure it, and the enabled flag and last Location can be read back.
 */
package com.tencent.map.sdk.overlay;

import android.location.Location;

import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

/**
 * 我的位置管理
 *
 */
public interface LocationManager2 {


    void activate();

    void setLocationSource(LocationSource locationSource);

    void setLocationStyle(MyLocationStyle gEMyLocationStyle);

    void deactivate();

    boolean isLocationEnabled();

    Location getLastLocation();
}
