/*
 * Declares a contract for grouping map markers under a string key: markers enter a group as
 * objects, as ids or built from options, and can be listed, looked up, removed, or shown and
 * hidden per group. Implementations hold the group state.
 */
package com.tencent.map.sdk.overlay;

import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.List;

/**
 * Marker 分组接口
 *
 */
public interface MarkerGroupManager {
    void clearMarkerGroup(String str);

    void addMarkerToGroup(String groupName, String markerId);

    void addMarkersToGroup(String str, List<Marker> list);

    void addMarkerToGroup(String str, Marker marker);

    void setGroupVisible(String str, boolean z);

    boolean addMarkerWithOptions(String groupId, String markerId, MarkerOptions markerOptions);

    List<Marker> getGroupMarkers(String str);

    boolean removeMarkerFromGroup(String str, Marker marker);

    boolean removeMarkerById(String str, String str2);

    Marker getMarkerById(String str, String str2);

    List<String> getMarkerIds(String str);

    /**
     * Checks membership by Marker object, while isMarkerInGroup and hasMarkerId take an id string
     * instead.
     */
    boolean containsMarker(String groupId, Marker marker);

    void removeGroup(String groupId);

    boolean removeMarker(String groupId, Marker marker);

    boolean hasMarkerId(String str, String markerId);

    boolean isMarkerInGroup(String groupId, String markerId);
}
