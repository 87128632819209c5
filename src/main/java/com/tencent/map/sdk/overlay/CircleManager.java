/*
 * Contract for circle overlays: addCircle builds one from CircleOptions and a CircleListener and
 * returns a Circle. After that, each property (center, radius, stroke, fill, z-index, visibility)
 * is changed one call at a time by a String key, and clearCircles drops them all.
 */
package com.tencent.map.sdk.overlay;

import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

/**
 * Circle 管理类
 * <p/>
 * 该类是SDK内部实现Circle功能类，请勿使用
 *
 */
public interface CircleManager {
    Circle addCircle(CircleOptions circleOptions, CircleListener circleListener);

    void clearCircles();

    void removeCircle(String str);

    void setCircleRadius(String str, double d);

    void setCircleStrokeWidth(String str, float f);

    void setCircleStrokeColor(String str, int i);

    void updateCircle(String str, CircleOptions circleOptions);

    void setCircleCenter(String str, LatLng latLng);

    void setCircleVisible(String str, boolean z);

    List<MapItem> getCircleItems(String str);

    void setCircleZIndex(String str, float f);

    void setCircleFillColor(String str, int i);

    void setCircleStrokeStyle(String str, int i);
}
