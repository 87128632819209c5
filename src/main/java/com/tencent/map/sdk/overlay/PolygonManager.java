/*
 * Contract for polygons keyed by String: addPolygon creates one, and later calls change its
 * points, stroke, fill, z-index or visibility, or return its MapItem entries.
 */
package com.tencent.map.sdk.overlay;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

import java.util.List;

public interface PolygonManager {
    /**
     * Takes a PolygonHolder alongside the options, as addPolyline takes a PolylineHolder.
     */
    Polygon addPolygon(PolygonOptions polygonOptions, PolygonHolder polygonHolder);

    void clearPolygons();

    void removePolygon(String str);

    void setPolygonStrokeWidth(String str, float f);

    void setPolygonStrokeColor(String str, int i);

    void updatePolygon(String str, PolygonOptions polygonOptions);

    void setPolygonPoints(String str, List<LatLng> list);

    void setPolygonVisible(String str, boolean z);

    List<MapItem> getPolygonItems(String str);

    void setPolygonZIndex(String str, float f);

    void setPolygonFillColor(String str, int i);

    void setPolygonStrokeStyle(String str, int i);
}
