/*
 * Manages named marker groups held in a map from group name to MarkerGroup. Each call looks the
 * group up by name, then adds, finds, updates or removes markers in its list, matching a marker
 * either by reference or by the string from getId. Every mutating call asks the shared renderer
 * for a redraw on each exit path, whether or not anything changed. Removals also call remove on
 * the marker, so it leaves the map as well as the group. Lookups give null or false when the group
 * or its list is missing or, where one is taken, the id is empty.
 */
package com.tencent.map.sdk.overlay;

import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MarkerGroupManager2  implements com.tencent.map.sdk.overlay.MarkerGroupManager {

    /**
     * Dereferenced without a null check on every mutating path, so it has to be set before the
     * first change.
     */
    public VectorMapDelegate renderer;
    /**
     * Keyed by group name; removeGroup is the only method here that drops an entry, and none of
     * them adds one.
     */
    private Map<String, MarkerGroup> groups;
    private static java.util.concurrent.atomic.AtomicInteger idCounter;

    @Override
    public void addMarkerToGroup(String groupName, String markerId) {
        MarkerGroup group = groups.get(groupName);
        if (group != null) {
            if (group.markerData != null) {
                Marker marker = group.markerData.getMarker(markerId);
                if (marker != null) {
                    group.addMarker(marker);
                }
            }
        }
        renderer.requestRender();

    }

    @Override
    public void addMarkerToGroup(String groupName, Marker marker) {
        MarkerGroup group = groups.get(groupName);
        if (group != null) {
            group.addMarker(marker);
        }
        renderer.requestRender();
    }

    @Override
    public void addMarkersToGroup(String groupName, List<Marker> markerList) {
        MarkerGroup group = groups.get(groupName);
        if (group != null && group.markers != null && markerList != null) {
            group.markers.addAll(markerList);
        }
        renderer.requestRender();
    }

    @Override
    public boolean removeMarkerFromGroup(String groupName, Marker marker) {
        MarkerGroup group = groups.get(groupName);
        if (group == null) {

            renderer.requestRender();

            return false;
        }
        if (marker == null) {

            renderer.requestRender();

            return true;
        }

        if (group.markers == null) {

            renderer.requestRender();

            return false;
        }

        for (Marker m : group.markers) {
            if (m != null && m == marker) {
                group.markers.remove(marker);
                marker.remove();

                renderer.requestRender();

                return true;
            }
        }

        renderer.requestRender();

        return false;
    }

    @Override
    public boolean removeMarkerById(String groupName, String markerId) {
        MarkerGroup group = groups.get(groupName);
        if (group == null) {

            renderer.requestRender();


            return false;
        }
        if (StringUtils2.isEmpty(markerId)) {

            renderer.requestRender();

            return true;
        }

        if (group.markers == null) {

            renderer.requestRender();


            return false;
        }

        int size = group.markers.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (group.markers.get(i) != null && group.markers.get(i).getId().equals(markerId)) {
                index = i;
                break;
            }
        }
        if (index != -1) {

            Marker marker = group.markers.remove(index);
            marker.remove();

            renderer.requestRender();

            return true;
        }

        renderer.requestRender();

        return false;
    }

    @Override
    public void clearMarkerGroup(String groupName) {
        MarkerGroup group = groups.get(groupName);
        if (group != null && group.markers != null) {
            for (Marker m : group.markers) {
                if (m != null) {
                    m.remove();
                }
            }
            group.markers.clear();
        }
        renderer.requestRender();
    }

    @Override
    public void removeGroup(String groupName) {
        clearMarkerGroup(groupName);
        groups.remove(groupName);
        renderer.requestRender();
    }

    @Override
    public Marker getMarkerById(String groupName, String markerId) {
        MarkerGroup group = groups.get(groupName);
        if (group == null || StringUtils2.isEmpty(markerId)) {
            return null;
        }

        if (group.markers == null) {
            return null;
        }

        int size = group.markers.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (group.markers.get(i) != null && group.markers.get(i).getId().equals(markerId)) {
                index = i;
                break;
            }
        }
        Marker marker = null;
        if (index != -1) {
            marker = group.markers.get(index);
        }
        return marker;
    }

    @Override
    public List<Marker> getGroupMarkers(String groupName) {
        MarkerGroup group = groups.get(groupName);
        if (group == null) {
            return null;
        }
        if (group.markers == null) {
            return null;
        }
        return group.markers;
    }

    @Override
    public List<String> getMarkerIds(String groupName) {
        MarkerGroup group = groups.get(groupName);
        if (group == null) {
            return null;
        }

        if (group.markers == null) {
            return null;
        }

        int size = group.markers.size();
        List<String> ids = new ArrayList<>(size);
        for (Marker m : group.markers) {
            if (m != null) {
                ids.add(m.getId());
            }
        }
        return ids;
    }

    @Override
    public boolean containsMarker(String groupName, Marker marker) {
        MarkerGroup group = groups.get(groupName);
        if (group == null || marker == null) {
            return false;
        }
        if (group.markers == null) {
            return false;
        }
        return group.markers.contains(marker);
    }

    @Override
    public boolean hasMarkerId(String groupName, String markerId) {
        MarkerGroup group = groups.get(groupName);
        if (group == null || StringUtils2.isEmpty(markerId)) {
            return false;
        }

        if (group.markers == null) {
            return false;
        }
        for (Marker m : group.markers) {
            if (m != null && m.getId().equals(markerId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean addMarkerWithOptions(String groupName, String markerId, MarkerOptions options) {
        MarkerGroup group = groups.get(groupName);
        if (group == null || StringUtils2.isEmpty(markerId) || options == null) {

            renderer.requestRender();

            return false;
        }

        if (group.markers == null) {

            renderer.requestRender();

            return false;
        }

        for (Marker m : group.markers) {
            if (m != null && m.getId().equals(markerId)) {
                m.setMarkerOptions(options);

                renderer.requestRender();

                return true;
            }
        }

        renderer.requestRender();


        return false;
    }

    @Override
    public void setGroupVisible(String groupName, boolean visible) {
        MarkerGroup group = groups.get(groupName);
        if (group != null && group.markerData != null) {
            group.markerData.groupVisible = visible;
        }
        renderer.requestRender();
    }

    @Override
    public boolean removeMarker(String groupName, Marker marker) {
        MarkerGroup group = groups.get(groupName);
        if (group == null || marker == null) {

            renderer.requestRender();


            return false;
        }
        if (group.markers == null) {

            renderer.requestRender();


            return false;
        }
        Iterator<Marker> iterator = group.markers.iterator();
        while (iterator.hasNext()) {
            Marker m = iterator.next();
            if (m != null && m == marker) {
                iterator.remove();
                marker.remove();

                renderer.requestRender();

                return true;
            }
        }

        renderer.requestRender();


        return false;
    }

    @Override
    public boolean isMarkerInGroup(String groupName, String markerId) {
        MarkerGroup group = groups.get(groupName);
        if (group == null || StringUtils2.isEmpty(markerId)) {

            renderer.requestRender();


            return false;
        }

        if (group.markers == null) {

            renderer.requestRender();


            return false;
        }
        Iterator<Marker> iterator = group.markers.iterator();
        while (iterator.hasNext()) {
            Marker m = iterator.next();
            if (m != null && m.getId().equals(markerId)) {

                renderer.requestRender();


                return true;
            }
        }



        renderer.requestRender();

        return false;
    }

    static {
        idCounter = new java.util.concurrent.atomic.AtomicInteger(1);
    }


}
