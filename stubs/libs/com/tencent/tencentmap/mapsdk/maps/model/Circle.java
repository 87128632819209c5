// Stand-in for the Tencent map SDK (not served): only the members this project calls.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

/** A circle on the map (centre and radius in metres); remove() takes it off the map. */
public class Circle {
    private final CircleOptions options;
    private final List<Circle> owner;
    private LatLng center;
    private double radius;

    /** Made by TencentMap.addCircle; owner is the map's circle list. */
    public Circle(CircleOptions options, List<Circle> owner) {
        this.options = options;
        this.owner = owner;
        this.center = options.getCenter();
        this.radius = options.getRadius();
        owner.add(this);
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void remove() {
        owner.remove(this);
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public CircleOptions getOptions() {
        return options;
    }

    public boolean isRemoved() {
        return !owner.contains(this);
    }
}
