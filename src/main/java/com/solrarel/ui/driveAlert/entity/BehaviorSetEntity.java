/*
 * Gson model grouping one valet entry, one log entry and lists of geofence, curfew and speed
 * rules; the list getters never return null.
 */
package com.solrarel.ui.driveAlert.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BehaviorSetEntity {
    private BehaviorValetEntity valet;
    /**
     * JSON keys driveAlertsLog and geofence map to log and boundary; the other fields use their
     * own names.
     */
    @SerializedName("driveAlertsLog")
    private BehaviorLogEntity log;
    @SerializedName("geofence")
    private List<BehaviorBoundaryEntity> boundary;
    private List<BehaviorCurfewEntity> curfew;
    private List<BehaviorSpeedEntity> speed;


    /**
     * valet and log have no such default and may be null.
     */
    public BehaviorValetEntity getValet() {
        return valet;
    }

    public void setValet(BehaviorValetEntity valet) {
        this.valet = valet;
    }

    public BehaviorLogEntity getLog() {
        return log;
    }

    public void setLog(BehaviorLogEntity log) {
        this.log = log;
    }

    /**
     * A missing list yields a fresh empty list that is not stored, so adding to it changes nothing
     * here.
     */
    public List<BehaviorBoundaryEntity> getBoundary() {
        return boundary == null ? new ArrayList<>() : boundary;
    }

    public void setBoundary(List<BehaviorBoundaryEntity> boundary) {
        this.boundary = boundary;
    }

    public List<BehaviorCurfewEntity> getCurfew() {
        return curfew == null ? new ArrayList<>() : curfew;
    }

    public void setCurfew(List<BehaviorCurfewEntity> curfew) {
        this.curfew = curfew;
    }

    public List<BehaviorSpeedEntity> getSpeed() {
        return speed == null ? new ArrayList<>() : speed;
    }

    public void setSpeed(List<BehaviorSpeedEntity> speed) {
        this.speed = speed;
    }
}
