/*
 * Holds one process-wide copy of the map shape being edited for a boundary alert. The shape is
 * either a circle (center, handle position and radius number) or a polygon (vertex list and
 * center), plus a type code that says which. Screens share it through getInstance and reset every
 * field with clear. The fields have no locking of their own.
 */
package com.solrarel.ui.driveAlert.utils;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BehaviorMapDataCacheManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static BehaviorMapDataCacheManager instance;

    private final int RADIUS = 1;
    private final int POLYGON = 2;
    private final int NEW = -1;

    /**
     * This is 0 after construction or clear. That matches none of RADIUS, POLYGON or NEW, so
     * isRadius, isPolygon and isNew all return false.
     */
    private int type;
    private LatLng radiusCenter;
    private LatLng radiusMarker;
    private int radiusNumber;
    private List<LatLng> polygons;
    private LatLng polygonsCenter;

    private BehaviorMapDataCacheManager() {
    }

    public static BehaviorMapDataCacheManager getInstance() {
        if (instance == null) {
            synchronized (BehaviorMapDataCacheManager.class) {
                if (instance == null) {
                    instance = new BehaviorMapDataCacheManager();
                }
            }
        }
        return instance;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isRadius() {
        return type == RADIUS;
    }

    public boolean isPolygon() {
        return type == POLYGON;
    }

    public boolean isNew() {
        return type == NEW;
    }

    public LatLng getRadiusCenter() {
        return radiusCenter;
    }

    public void setRadiusCenter(LatLng radiusCenter) {
        this.radiusCenter = radiusCenter;
    }

    public int getRadiusNumber() {
        return radiusNumber;
    }

    public void setRadiusNumber(int radiusNumber) {
        this.radiusNumber = radiusNumber;
    }

    public List<LatLng> getPolygons() {
        // Returns a new empty list when unset, so items added to that list are not stored; use
        // setPolygons to store them.
        return polygons == null ? new ArrayList<LatLng>() : polygons;
    }

    public void setPolygons(List<LatLng> polygons) {
        this.polygons = polygons;
    }

    public void clear() {
        type = 0;
        radiusCenter = null;
        radiusMarker = null;
        radiusNumber = 0;
        polygons = null;
        polygonsCenter = null;
    }

    public LatLng getRadiusMarker() {
        return radiusMarker;
    }

    public void setRadiusMarker(LatLng radiusMarker) {
        this.radiusMarker = radiusMarker;
    }

    public LatLng getPolygonsCenter() {
        return polygonsCenter;
    }

    public void setPolygonsCenter(LatLng polygonsCenter) {
        this.polygonsCenter = polygonsCenter;
    }
}
