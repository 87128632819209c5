// Stand-in for the Tencent map SDK (not served): only the members this project calls.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import java.util.List;

/** A marker on a {@link TencentMap}; keeps its options and state, remove() takes it off the map. */
public class Marker {
    private final TencentMap map;
    private final List<Marker> owner;
    private final MarkerOptions options;
    private LatLng position;
    private Object tag;
    private String contentDescription;
    private boolean infoWindowEnable = true;
    private boolean clickable = true;
    private boolean infoWindowShown;
    private View infoWindow;

    /** Made by {@link TencentMap#addMarker}; owner is the map's marker list. */
    public Marker(TencentMap map, MarkerOptions options, List<Marker> owner) {
        this.map = map;
        this.options = options;
        this.owner = owner;
        this.position = options.getPosition();
        this.tag = options.getTag();
        owner.add(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void remove() {
        hideInfoWindow();
        owner.remove(this);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    /** Builds the window with the map's InfoWindowAdapter (getInfoWindow, else getInfoContents) and shows it. */
    public void showInfoWindow() {
        if (!infoWindowEnable || isRemoved()) {
            return;
        }
        View view = null;
        TencentMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        if (adapter != null) {
            view = adapter.getInfoWindow(this);
            if (view == null) {
                view = adapter.getInfoContents(this);
            }
        }
        infoWindow = view;
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindow = null;
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void setInfoWindowEnable(boolean enable) {
        this.infoWindowEnable = enable;
        if (!enable) {
            hideInfoWindow();
        }
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    // ---- state for tests and for the map stand-in ----

    public MarkerOptions getOptions() {
        return options;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isDraggable() {
        return options.isDraggable();
    }

    /** The view the adapter gave for the shown info window (null when hidden or no adapter view). */
    public View getInfoWindowView() {
        return infoWindow;
    }

    public boolean isRemoved() {
        return !owner.contains(this);
    }
}
