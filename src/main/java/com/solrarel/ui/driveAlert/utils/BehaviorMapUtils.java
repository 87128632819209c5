/*
 * Creates Tencent map markers for drawing boundary-alert shapes and formats distances for display.
 * Each marker helper adds its marker to the given map straight away, disables its info window and
 * returns it, or returns null when the map is null. getPolygonMarker, getRoundMarker and
 * getRoundCenterMarker pick a white icon when the skin value is 3. The first takes that value as a
 * parameter; the other two read it from QDSkinManager. The LatLng builders and getDistance are
 * plain conversions with no map state.
 */
package com.solrarel.ui.driveAlert.utils;

import android.content.Context;

import com.solrarel.R;
import com.beltatra.manager.QDSkinManager;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.text.DecimalFormat;

/**
 * Map common methods
 */
public class BehaviorMapUtils {

    /**
     * Build a LatLng from latitude and longitude
     */
    public static LatLng getLatLng(double latitude, double longitude) {
        return new LatLng(latitude, longitude);
    }

    public static LatLng getLatLng(String latitude, String longitude) {
        // Double.valueOf throws NumberFormatException on text that is not a number, so both
        // strings must hold numeric coordinates.
        return new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
    }

    /**
     * Get a numbered polygon vertex marker; skin 3 uses the white icons
     */
    public static Marker getPolygonMarker(int currentSkin, TencentMap mapCoordinate, LatLng latLng, int tag) {
        Marker marker = null;

        // Only tags 1 to 10 have icons; any other tag leaves marker null and adds nothing to the
        // map. getMarker also stores the tag on the marker, so the vertex number can be read back
        // from a marker later.
        switch (tag) {
            case 1:

                if (currentSkin == 3) {
                    marker = BehaviorMapUtils.getMarker(mapCoordinate, latLng, R.mipmap.icon_behavior_map_polygon_1_white, tag);

                } else {
                    marker = BehaviorMapUtils.getMarker(mapCoordinate, latLng, R.mipmap.icon_behavior_map_polygon_1, tag);
                }
                break;

            case 2:

                if (currentSkin == 3) {
                    marker = BehaviorMapUtils.getMarker(mapCoordinate, latLng, R.mipmap.icon_behavior_map_polygon_2_white, tag);

                } else {
                    marker = BehaviorMapUtils.getMarker(mapCoordinate, latLng, R.mipmap.icon_behavior_map_polygon_2, tag);
                }
                break;

            case 3:

                if (currentSkin == 3) {
                    marker = BehaviorMapUtils.getMarker(mapCoordinate, latLng, R.mipmap.icon_behavior_map_polygon_3_white, tag);

                } else {
                    marker = BehaviorMapUtils.getMarker(mapCoordinate, latLng, R.mipmap.icon_behavior_map_polygon_3, tag);
                }
                break;

            case 4:

                if (currentSkin == 3) {
                    marker = BehaviorMapUtils.getMarker(mapCoordinate, latLng, R.mipmap.icon_behavior_map_polygon_4_white, tag);

                } else {
                    marker = BehaviorMapUtils.getMarker(mapCoordinate, latLng, R.mipmap.icon_behavior_map_polygon_4, tag);
                }
                break;

            case 5:

                if (currentSkin == 3) {
                    marker = BehaviorMapUtils.getMarker(mapCoordinate, latLng, R.mipmap.icon_behavior_map_polygon_5_white, tag);

                } else {
                    marker = BehaviorMapUtils.getMarker(mapCoordinate, latLng, R.mipmap.icon_behavior_map_polygon_5, tag);
                }
                break;

            case 6:

                if (currentSkin == 3) {
                    marker = BehaviorMapUtils.getMarker(mapCoordinate, latLng, R.mipmap.icon_behavior_map_polygon_6_white, tag);

                } else {
                    marker = BehaviorMapUtils.getMarker(mapCoordinate, latLng, R.mipmap.icon_behavior_map_polygon_6, tag);
                }
                break;

            case 7:

                if (currentSkin == 3) {
                    marker = BehaviorMapUtils.getMarker(mapCoordinate, latLng, R.mipmap.icon_behavior_map_polygon_7_white, tag);

                } else {
                    marker = BehaviorMapUtils.getMarker(mapCoordinate, latLng, R.mipmap.icon_behavior_map_polygon_7, tag);
                }
                break;

            case 8:

                if (currentSkin == 3) {
                    marker = BehaviorMapUtils.getMarker(mapCoordinate, latLng, R.mipmap.icon_behavior_map_polygon_8_white, tag);

                } else {
                    marker = BehaviorMapUtils.getMarker(mapCoordinate, latLng, R.mipmap.icon_behavior_map_polygon_8, tag);
                }
                break;

            case 9:

                if (currentSkin == 3) {
                    marker = BehaviorMapUtils.getMarker(mapCoordinate, latLng, R.mipmap.icon_behavior_map_polygon_9_white, tag);

                } else {
                    marker = BehaviorMapUtils.getMarker(mapCoordinate, latLng, R.mipmap.icon_behavior_map_polygon_9, tag);
                }
                break;

            case 10:

                if (currentSkin == 3) {
                    marker = BehaviorMapUtils.getMarker(mapCoordinate, latLng, R.mipmap.icon_behavior_map_polygon_10_white, tag);

                } else {
                    marker = BehaviorMapUtils.getMarker(mapCoordinate, latLng, R.mipmap.icon_behavior_map_polygon_10, tag);
                }
                break;
        }

        // This is also null when mapCoordinate is null, because getMarker returns null in that
        // case.
        return marker;
    }

    /**
     * Get the polygon center marker
     */
    public static Marker getPolygonCenterMarker(TencentMap mapCoordinate, LatLng latLng) {
        if (mapCoordinate == null) return null;

        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_behavior_map_polygon_center);

        // Anchor (0.5, 1.0) pins the bottom-center of the icon to latLng. zIndex 2 keeps this
        // fixed marker under the draggable vertex markers, which use 3.
        Marker marker = mapCoordinate.addMarker(new MarkerOptions(latLng).icon(bitmap).flat(false).anchor(0.5f, 1.0f).zIndex(2.0f).draggable(false));
        marker.setInfoWindowEnable(false);

        return marker;
    }

    /**
     * Get the draggable radius marker
     */
    public static Marker getRoundMarker(Context context, TencentMap mapCoordinate, LatLng latLng) {
        if (mapCoordinate == null) return null;

        BitmapDescriptor bitmap;

        if (QDSkinManager.getCurrentSkin(context) == 3) {
            bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_behavior_map_round_white);

        } else {
            bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_behavior_map_round);
        }

        // Unlike the other markers, this one is centered on latLng with anchor (0.5, 0.5) and can
        // be dragged, so moving it changes the point it marks.
        Marker marker = mapCoordinate.addMarker(new MarkerOptions(latLng).icon(bitmap).flat(false).anchor(0.5f, 0.5f).zIndex(2.0f).draggable(true));
        marker.setInfoWindowEnable(false);

        return marker;
    }

    /**
     * Get the circle center marker
     */
    public static Marker getRoundCenterMarker(Context context, TencentMap mapCoordinate, LatLng latLng) {
        if (mapCoordinate == null) return null;

        BitmapDescriptor bitmap = null;

        if (QDSkinManager.getCurrentSkin(context) == 3) {
            bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_behavior_map_round_center_white);

        } else {
            bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_behavior_map_round_center);
        }

        // Same bottom-center anchor, z-index and fixed position as the polygon center marker.
        Marker marker = mapCoordinate.addMarker(new MarkerOptions(latLng).icon(bitmap).flat(false).anchor(0.5f, 1.0f).zIndex(2.0f).draggable(false));
        marker.setInfoWindowEnable(false);

        return marker;
    }

    /**
     * Get a draggable marker with the given icon and tag
     */
    public static Marker getMarker(TencentMap mapCoordinate, LatLng latLng, int iconRes, int tag) {
        if (mapCoordinate == null) return null;

        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(iconRes);

        // Every marker built here can be dragged, carries the given tag, and sits at zIndex 3,
        // above the center and radius markers.
        Marker marker = mapCoordinate.addMarker(new MarkerOptions(latLng).icon(bitmap).flat(false).anchor(0.5f, 1.0f).zIndex(3.0f).tag(tag).draggable(true));
        marker.setInfoWindowEnable(false);

        return marker;
    }

    /**
     * Format a distance in meters as "x m" or "x.x km"
     */
    public static String getDistance(double value) {
        String distance;

        // Values of 1000 and up are shown in km with at most one decimal, and the # digits drop a
        // trailing zero. Example: 1500 gives "1.5 km" and 2000 gives "2 km". A DecimalFormat built
        // this way uses the default locale's decimal separator.
        if (value >= 1000) {
            DecimalFormat df = new DecimalFormat("################.#");
            distance = df.format(value / 1000) + " km";

        } else {
            // The int cast truncates toward zero rather than rounding, so 999.9 gives "999 m".
            // Negative values also take this branch.
            distance = (int) value + " m";
        }

        return distance;
    }
}
