/*
 * Read-only holder for one trip: its id, start and end times, distance and cost kept as strings, a
 * map URL and a favourite flag.
 */
package com.solrarel.bean;

/**
 * 单次行程
 */
public class TripEntity {
    private String tripId;
    private long startTime;
    private long endTime;
    private String distance;
    private String cost;
    private String mapUrl;
    private boolean isFavouriteTrip;

    /**
     * Unlike the other getters, this one keeps the field's is-prefix in its name
     * (getIsFavouriteTrip rather than isFavouriteTrip).
     */
    public boolean getIsFavouriteTrip() {
        return isFavouriteTrip;
    }

    public String getTripId() {
        return tripId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getDistance() {
        return distance;
    }

    public String getCost() {
        return cost;
    }

    public String getMapUrl() {
        return mapUrl;
    }
}
