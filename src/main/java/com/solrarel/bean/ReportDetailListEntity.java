/*
 * Carries one report period: its start and end times, optional local times and timezone, text
 * metrics such as duration, distance, consumption rates and averages, a cost bean, and lists of
 * trips and eco scores. Fields are set and read one by one with no derived values. Totals here are
 * not recomputed from the trip list, so they can disagree with it if the two are set separately.
 */
package com.solrarel.bean;

import java.util.List;

public class ReportDetailListEntity {

    /**
     * Start and end are boxed Long, so they may be null; unboxing a null into a long throws
     * NullPointerException.
     */
    private Long startTime;
    private Long endTime;
    /**
     * Local times and timezone are typed Object, so their runtime type is whatever the filler
     * supplies, and a reader must check or cast it.
     */
    private Object localStartTime;
    private Object localEndTime;
    private Object timezone;
    /**
     * Duration, distance, rates, counts and totals are all Strings, so arithmetic or sorting on
     * them needs parsing first.
     */
    private String duration;
    private String distance;
    private String fuelConsumptionRate;
    private String energyConsumptionRate;
    private TripsCostBean tripsCost;
    private String averageSpeed;
    private String numTriggers;
    private String numTrips;
    private String totalFuelConsumption;
    private String totalEnergyConsumption;
    /**
     * Both lists are null until set.
     */
    private List<TripEntity> trips;
    private List<EcoScoreEntity> ecoScore;

    /**
     * Returns the stored list itself, so changes made through it are seen by this entity and by
     * anyone else holding it.
     */
    public List<TripEntity> getTrips() {
        return trips;
    }

    /**
     * Stores the given reference as is; later changes to the caller's list show up here.
     */
    public void setTrips(List<TripEntity> trips) {
        this.trips = trips;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Object getLocalStartTime() {
        return localStartTime;
    }

    public void setLocalStartTime(Object localStartTime) {
        this.localStartTime = localStartTime;
    }

    public Object getLocalEndTime() {
        return localEndTime;
    }

    public void setLocalEndTime(Object localEndTime) {
        this.localEndTime = localEndTime;
    }

    public Object getTimezone() {
        return timezone;
    }

    public void setTimezone(Object timezone) {
        this.timezone = timezone;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getFuelConsumptionRate() {
        return fuelConsumptionRate;
    }

    public void setFuelConsumptionRate(String fuelConsumptionRate) {
        this.fuelConsumptionRate = fuelConsumptionRate;
    }

    public String getEnergyConsumptionRate() {
        return energyConsumptionRate;
    }

    public void setEnergyConsumptionRate(String energyConsumptionRate) {
        this.energyConsumptionRate = energyConsumptionRate;
    }

    public TripsCostBean getTripsCost() {
        return tripsCost;
    }

    public void setTripsCost(TripsCostBean tripsCost) {
        this.tripsCost = tripsCost;
    }

    public String getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(String averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public String getNumTriggers() {
        return numTriggers;
    }

    public void setNumTriggers(String numTriggers) {
        this.numTriggers = numTriggers;
    }

    public String getNumTrips() {
        return numTrips;
    }

    public void setNumTrips(String numTrips) {
        this.numTrips = numTrips;
    }

    public String getTotalFuelConsumption() {
        return totalFuelConsumption;
    }

    public void setTotalFuelConsumption(String totalFuelConsumption) {
        this.totalFuelConsumption = totalFuelConsumption;
    }

    public String getTotalEnergyConsumption() {
        return totalEnergyConsumption;
    }

    public void setTotalEnergyConsumption(String totalEnergyConsumption) {
        this.totalEnergyConsumption = totalEnergyConsumption;
    }

    public List<EcoScoreEntity> getEcoScore() {
        return ecoScore;
    }

    public void setEcoScore(List<EcoScoreEntity> ecoScore) {
        this.ecoScore = ecoScore;
    }

}
