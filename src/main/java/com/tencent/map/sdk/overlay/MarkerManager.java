/*
 * Contract for markers addressed by a String key: addMarker creates one, and each later call reads
 * or changes a single property, animation, info window state or visibility of the marker with that
 * key.
 */
package com.tencent.map.sdk.overlay;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Animation;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.List;

/**
 * Marker 管理类
 * <p/>
 * 该类是SDK内部实现Marker功能类，请勿使用
 *
 */
public interface MarkerManager {
    /**
     * Takes the ViewOverlayController that forwards to it; ViewOverlayController.addMarker passes
     * itself as this argument when it creates its own snapshot markers.
     */
    Marker addMarker(MarkerOptions markerOptions, ViewOverlayController viewOverlayController);

    void clearMarkers();

    /**
     * One adapter and one drag listener are set for the manager as a whole, unlike the per-key
     * setters below.
     */
    void setInfoWindowAdapter(TencentMap.InfoWindowAdapter infoWindowAdapter);

    void setMarkerDragListener(TencentMap.OnMarkerDragListener onMarkerDragListener);

    void removeMarker(String str);

    void setMarkerRotation(String str, float f);

    void setMarkerAnchor(String str, float f, float f2);

    void setMarkerZIndex(String str, int i);

    void setMarkerSize(String str, int i, int i2);

    void setMarkerAlpha(String str, float f);

    void setMarkerVisible(String str, boolean z);

    void setMarkerAnimation(String str, Animation animation);

    void setMarkerIcon(String str, BitmapDescriptor bitmapDescriptor);

    void setMarkerPosition(String str, LatLng latLng);

    void updateMarker(String str, MarkerOptions markerOptions);

    /**
     * Hides every marker at once, while showMarker shows only the marker with the given key; there
     * is no show-all counterpart.
     */
    void hideAllMarkers();

    void showMarker(String str);

    void setMarkerClickable(String str, boolean z);

    void hideInfoWindow(String str);

    void setMarkerDraggable(String str, boolean z);

    void setMarkerScale(String str, float f);

    LatLng getMarkerPosition(String str);

    boolean isMarkerVisible(String str);

    boolean isMarkerInfoWindowShown(String str);

    void openInfoWindow(String str);

    boolean isMarkerFlat(String str);

    float getMarkerRotation(String str);

    boolean isMarkerFixed(String str);

    boolean isMarkerAnimating(String str);

    boolean hasMarker(String str);

    /**
     * Returns MapItem entries for a key, matching getCircleItems, getPolygonItems and
     * getPolylineItems.
     */
    List<MapItem> getMarkerItems(String str);

    void refreshMarker(String str);
}
