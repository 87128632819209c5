/*
 * Describes a geofence as either a circle (a center plus a radius in radiusUnits) or a polygon
 * given by path vertices, plus a breach type. The shape and unit getters return an empty string
 * instead of null, so callers can compare them without null checks. center and path can still be
 * null.
 */
package com.solrarel.ui.driveAlert.entity;

import android.text.TextUtils;

import com.solrarel.ui.home.base.BehaviorBaseBean;

import java.util.List;

/**
 * 地理围栏：圆形（中心点 + 半径）或多边形（顶点）
 */
public class BehaviorBoundaryEntity extends BehaviorBaseBean {

    private String shape;//RADIUS 圆形, POLYGON 多边形
    private CenterBean center;
    private double radius;
    private String radiusUnits;//KILOMETERS
    /**
     * Vertex list for POLYGON; each PathBean holds only the latitude and longitude it inherits
     * from CenterBean.
     */
    private List<PathBean> path;
    /**
     * Has a setter but no getter in this class.
     */
    private String breachType;//BOTH 进出都报警

    public String getShape() {
        return TextUtils.isEmpty(shape) ? "" : shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public CenterBean getCenter() {
        return center;
    }

    public void setCenter(CenterBean center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public String getRadiusUnits() {
        return TextUtils.isEmpty(radiusUnits) ? "" : radiusUnits;
    }

    public void setRadiusUnits(String radiusUnits) {
        this.radiusUnits = radiusUnits;
    }

    public List<PathBean> getPath() {
        return path;
    }

    public void setPath(List<PathBean> path) {
        this.path = path;
    }

    public void setBreachType(String breachType) {
        this.breachType = breachType;
    }

    /**
     * Coordinates are doubles that default to 0.0 when unset.
     */
    public static class CenterBean {
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }

    /** 与 CenterBean 字段相同 */
    public static class PathBean extends CenterBean {
    }
}
