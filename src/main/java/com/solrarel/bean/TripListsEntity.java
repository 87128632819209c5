/*
 * Holds one group of trips with its time range, counts, consumption and speed figures, plus view
 * flags for top and bottom lines and an open state. Only getNumFavouriteTrips computes anything,
 * and it walks the trip list on each call. Every other member reads or writes one field.
 */
package com.solrarel.bean;

import java.util.List;

/**
 * 行程entity
 */

public class TripListsEntity{

    /**
     * Primitive numeric fields start at 0, so an unset value cannot be told apart from a real
     * zero. The two counts are Integer and start at null instead.
     */
    private long startTime;
    private long endTime;
    private Integer numTrips;
    private Integer numTriggers;
    /**
     * Distance is the one metric kept as a String, so it needs parsing, while the others are
     * doubles.
     */
    private String distance;
    private double fuelConsumptionRate;
    private double energyConsumptionRate;
    private double averageSpeed;
    private double totalFuelConsumption;
    private double totalEnergyConsumption;
    /**
     * These flags hold view state and are not derived from the trip data.
     */
    private boolean needShowTopLine;
    private boolean needShowBottomLine;
    private long duration;

    private boolean isOpen;
    private List<TripEntity> trips;

    public boolean isNeedShowTopLine() {
        return needShowTopLine;
    }

    public void setNeedShowTopLine(boolean needShowTopLine) {
        this.needShowTopLine = needShowTopLine;
    }

    public boolean isNeedShowBottomLine() {
        return needShowBottomLine;
    }

    public void setNeedShowBottomLine(boolean needShowBottomLine) {
        this.needShowBottomLine = needShowBottomLine;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public double getFuelConsumptionRate() {
        return fuelConsumptionRate;
    }

    public void setFuelConsumptionRate(double fuelConsumptionRate) {
        this.fuelConsumptionRate = fuelConsumptionRate;
    }

    public double getEnergyConsumptionRate() {
        return energyConsumptionRate;
    }

    public void setEnergyConsumptionRate(double energyConsumptionRate) {
        this.energyConsumptionRate = energyConsumptionRate;
    }

    public double getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(double averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public Integer getNumTriggers() {
        return numTriggers;
    }

    public void setNumTriggers(Integer numTriggers) {
        this.numTriggers = numTriggers;
    }

    public Integer getNumTrips() {
        return numTrips;
    }

    /**
     * Counts trips whose getIsFavouriteTrip is true by scanning the whole list on each call, so
     * the cost grows with the list size. For three trips with two marked favourite it returns 2,
     * and an empty list gives 0. The list must be set first, since iterating a null list throws
     * NullPointerException. The result is kept apart from numTrips, which is never updated here.
     */
    public int getNumFavouriteTrips() {
        int num = 0;
        for(TripEntity entity : trips){
            if(entity.getIsFavouriteTrip()){
                num++;
            }
        }
        return num;
    }

    public void setNumTrips(Integer numTrips) {
        this.numTrips = numTrips;
    }

    public double getTotalFuelConsumption() {
        return totalFuelConsumption;
    }

    public void setTotalFuelConsumption(double totalFuelConsumption) {
        this.totalFuelConsumption = totalFuelConsumption;
    }

    public double getTotalEnergyConsumption() {
        return totalEnergyConsumption;
    }

    public void setTotalEnergyConsumption(double totalEnergyConsumption) {
        this.totalEnergyConsumption = totalEnergyConsumption;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public List<TripEntity> getTrips() {
        return trips;
    }

    public void setTrips(List<TripEntity> trips) {
        this.trips = trips;
    }

}
