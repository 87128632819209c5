/*
 * Carries one behaviour message: vin and notificationId strings plus four optional rule slots that
 * share the BehaviorItemBean shape. The outer getters return whatever was set, null included,
 * while the item getters turn most missing values into "" or an empty list and the item setters
 * chain.
 */
package com.solrarel.bean;

import java.util.ArrayList;
import java.util.List;

public class BehaviorMessageBean {

    private String vin;
    private String notificationId;
    private BehaviorItemBean geofence;
    private BehaviorItemBean curfew;
    private BehaviorItemBean speed;
    /**
     * Each rule slot stays null until its setter is called, and its getter returns the slot as-is,
     * so callers must null-check before reading any item field.
     */
    private BehaviorItemBean valet;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public BehaviorItemBean getGeofence() {
        return geofence;
    }

    public void setGeofence(BehaviorItemBean geofence) {
        this.geofence = geofence;
    }

    public BehaviorItemBean getCurfew() {
        return curfew;
    }

    public void setCurfew(BehaviorItemBean curfew) {
        this.curfew = curfew;
    }

    public BehaviorItemBean getSpeed() {
        return speed;
    }

    public void setSpeed(BehaviorItemBean speed) {
        this.speed = speed;
    }

    public BehaviorItemBean getValet() {
        return valet;
    }

    public void setValet(BehaviorItemBean valet) {
        this.valet = valet;
    }

    /**
     * As a non-static inner class, an item can only be built from an enclosing message, e.g.
     * message.new BehaviorItemBean(), and it keeps an implicit reference to that message.
     */
    public  class BehaviorItemBean {
        private String name;
        private List<String> days;
        private String startTime;
        private String endTime;
        private Boolean recurringAlert  ;
        private String breachType;
        private String shape;
        private double radius ;
        private String radiusUnits;
        private String unitOfMeasure;
        private Integer thresholdAbsolute;

        /**
         * A null name reads as "", so callers cannot tell an unset name from an empty one; every
         * String getter in BehaviorItemBean uses the same fallback.
         */
        public String getName() {
            return name==null?"":name;
        }

        /**
         * Setters store the raw value, null included, and return this so several fields can be set
         * in one chain.
         */
        public BehaviorItemBean setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * When days is unset, each call returns a new empty list that is not stored, so adding to
         * it leaves the bean unchanged; use setDays to keep entries.
         */
        public List<String> getDays() {
            return days==null? new ArrayList<String>():days;
        }

        public BehaviorItemBean setDays(List<String> days) {
            this.days = days;
            return this;
        }

        public String getStartTime() {
            return startTime==null?"":startTime;
        }

        public BehaviorItemBean setStartTime(String startTime) {
            this.startTime = startTime;
            return this;
        }

        public String getEndTime() {
            return endTime==null?"":endTime;
        }

        public BehaviorItemBean setEndTime(String endTime) {
            this.endTime = endTime;
            return this;
        }

        /**
         * Unlike the String getters, this getter and getThresholdAbsolute return null when unset,
         * so unboxing their result directly throws NullPointerException.
         */
        public Boolean getRecurringAlert() {
            return recurringAlert;
        }

        public BehaviorItemBean setRecurringAlert(Boolean recurringAlert) {
            this.recurringAlert = recurringAlert;
            return this;
        }

        public String getBreachType() {
            return breachType==null?"":breachType;
        }

        public BehaviorItemBean setBreachType(String breachType) {
            this.breachType = breachType;
            return this;
        }

        public String getShape() {
            return shape==null?"":shape;
        }

        public BehaviorItemBean setShape(String shape) {
            this.shape = shape;
            return this;
        }

        /**
         * radius is a primitive, so an unset value reads as 0.0 and cannot be told apart from an
         * explicit zero.
         */
        public double getRadius() {
            return radius;
        }

        public BehaviorItemBean setRadius(double radius) {
            this.radius = radius;
            return this;
        }

        public String getRadiusUnits() {
            return radiusUnits==null?"":radiusUnits;
        }

        public BehaviorItemBean setRadiusUnits(String radiusUnits) {
            this.radiusUnits = radiusUnits;
            return this;
        }

        public String getUnitOfMeasure() {
            return unitOfMeasure==null?"":unitOfMeasure;
        }

        public BehaviorItemBean setUnitOfMeasure(String unitOfMeasure) {
            this.unitOfMeasure = unitOfMeasure;
            return this;
        }

        public Integer getThresholdAbsolute() {
            return thresholdAbsolute;
        }

        public BehaviorItemBean setThresholdAbsolute(Integer thresholdAbsolute) {
            this.thresholdAbsolute = thresholdAbsolute;
            return this;
        }
    }

}
