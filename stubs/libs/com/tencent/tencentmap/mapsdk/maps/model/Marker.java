// Stand-in for the Tencent map SDK (not served): only the members this project calls.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

/** A marker on a TencentMap; keeps its options and state, remove() takes it off the map. */
public class Marker {
    private final List<Marker> owner;
    private final MarkerOptions options;
    private LatLng position;
    private Object tag;
    private String contentDescription;
    private boolean infoWindowEnable = true;
    private boolean clickable = true;
    private boolean infoWindowShown;

    /** Made by TencentMap.addMarker; owner is the map's marker list. */
    public Marker(MarkerOptions options, List<Marker> owner) {
        this.options = options;
        this.owner = owner;
        this.position = options.position;
        this.tag = options.tag;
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

    public void showInfoWindow() {
        if (!infoWindowEnable || isRemoved()) {
            return;
        }
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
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

    public boolean isClickable() {
        return clickable;
    }

    public boolean isDraggable() {
        return options.draggable;
    }

    public boolean isRemoved() {
        return !owner.contains(this);
    }
}
