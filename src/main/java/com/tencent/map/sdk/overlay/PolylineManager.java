/*
 * Contract for polylines keyed by String id: addPolyline creates one. Later calls change its
 * points, colors, width, texture, text, dash style, animation and flags, or read its segments,
 * bounds and MapItem entries.
 */
package com.tencent.map.sdk.overlay;

import android.graphics.Rect;

import com.tencent.map.core.functions.animation.GlAnimation;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.List;

public interface PolylineManager {
    /**
     * Takes a PolylineHolder, whose setPolylineTexture calls back into the manager it holds.
     */
    Polyline addPolyline(PolylineOptions polylineOptions, PolylineHolder polylineHolder);

    void clearPolylines();

    void setOnPolylineClickListener(TencentMap.OnPolylineClickListener onPolylineClickListenerImpl2D);

    void removePolyline(String polylineId);

    void setPolylineWidth(String polylineId, float width);

    void setPolylineColor(String polylineId, int color);

    /**
     * The two segment setters address one part of a polyline by int index instead of replacing the
     * whole point list.
     */
    void setPolylineSegmentColor(String str, int i, int i2);

    void setPolylineSegmentPoint(String str, int i, LatLng latLng);

    void setPolylineAnimation(String str, GlAnimation glAnimation);

    void setPolylineTexture(String polylineId, BitmapDescriptor bitmapDescriptor);

    void setPolylineText(String polylineId, PolylineOptions.Text text);

    void updatePolyline(String polylineId, PolylineOptions polylineOptions);

    void setPolylinePoints(String polylineId, List<LatLng> list);

    void setPolylineVisible(String polylineId, boolean visiable);

    /**
     * Takes two int arrays, unlike the single int of setPolylineColor.
     */
    void setPolylineColors(String polylineId, int[] list, int[] list2);

    void setPolylineZIndex(String polylineId, float zIndex);

    void setPolylineDashStyle(String polylineId, int dahStyle);

    void setPolylineClickable(String polylineId, boolean clickable);

    /**
     * Returns the segments as a two-dimensional int array rather than as LatLng points.
     */
    int[][] getPolylineSegments(String polylineId);

    void showPolyline(String polylineId);

    void setPolylineGeodesic(String polylineId, boolean geodesic);

    Rect getPolylineBounds(String polylineId);

    void setPolylineEditable(String polylineId, boolean editable);

    List<MapItem> getPolylineItems(String polylineId);
}
