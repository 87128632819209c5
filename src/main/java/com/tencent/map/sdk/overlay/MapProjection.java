/*
 * Converts a LatLng to a screen Point and back, reports the current VisibleRegion, and returns a
 * double scale for a given latitude.
 */
package com.tencent.map.sdk.overlay;

import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.VisibleRegion;

/**
 * 地图投影
 * <p/>
 * 该类是SDK内部实现Projection功能类，请勿使用
 */
public interface MapProjection {
    double calculateScale(double latitude);

    LatLng fromScreenPoint(Point point);

    VisibleRegion getVisibleRegion();

    Point toScreenPoint(LatLng latLng);
}
