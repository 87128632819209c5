/*
 * Carries the data of a single trip: an eco score with its acceleration, deceleration, speed,
 * shifting and regeneration sub-scores, consumption rates, speed, time, distance with units,
 * electric-driving and CO2 figures, identifying fields and a tips string. Two fields use nested
 * bean types from LastTripResponse, while this class declares its own nested beans of the same
 * names and shapes. Every field is a boxed type or a String with plain accessors, so each may be
 * null.
 */
package com.solrarel.bean;

/**
 * @Description: 获取最高分行程
 */
public class TripHighScoreResponse {

    /**
     * Scores are Integer, not int, so an unset score reads as null, and unboxing it, for example
     * in ecoScore > 80, throws NullPointerException.
     */
    private Integer ecoScore;
    private Integer accelerationScore;
    private Integer decelerationScore;
    private Integer speedScore;
    private Integer shiftingScore;
    /**
     * The plain Double rate has no unit of its own; the object field below pairs a value with a
     * unit string.
     */
    private Double fuelConsumptionRate;
    /**
     * Typed by LastTripResponse.FuelConsumptionRateObjectBean, which is a distinct type from the
     * FuelConsumptionRateObjectBean nested in this class, so an instance of the inner one cannot
     * be stored in this field.
     */
    private LastTripResponse.FuelConsumptionRateObjectBean fuelConsumptionRateObject;
    /**
     * Average speed and distance are numbers whose units come from the separate speedUnits and
     * distanceUnits strings; each must be read together with its unit for display or conversion.
     */
    private Double averageSpeed;
    private String speedUnits;
    /**
     * Elapsed time is an Integer with no unit field beside it, so its unit is set by the producer.
     */
    private Integer elapsedTime;
    private Double distanceTravelled;
    private String distanceUnits;
    private Integer regenerationScore;
    /**
     * Like the fuel object above, this field uses LastTripResponse's nested type, not the
     * EnergyConsumptionRateBean declared in this class.
     */
    private LastTripResponse.EnergyConsumptionRateBean energyConsumptionRate;
    private String gearMode;
    /**
     * Electric-only share and CO2 saved are both boxed Doubles and may be null when the producer
     * omits them.
     */
    private Double percentDrivenElectricOnly;
    private Double quantityofCO2Saved;
    private String userId;
    private String webSite;
    private String connectedProfileName;
    /**
     * Trip id and travel date identify the trip; travelDate is a Long, with no unit or timezone
     * stated in this class.
     */
    private String tripId;
    private Long travelDate;
    private String profileToken;
    private String tips; // 各种行为策略
    public Integer getEcoScore() {
        return ecoScore;
    }

    public void setEcoScore(Integer ecoScore) {
        this.ecoScore = ecoScore;
    }

    public Integer getAccelerationScore() {
        return accelerationScore;
    }

    public void setAccelerationScore(Integer accelerationScore) {
        this.accelerationScore = accelerationScore;
    }

    public Integer getDecelerationScore() {
        return decelerationScore;
    }

    public void setDecelerationScore(Integer decelerationScore) {
        this.decelerationScore = decelerationScore;
    }

    public Integer getSpeedScore() {
        return speedScore;
    }

    public void setSpeedScore(Integer speedScore) {
        this.speedScore = speedScore;
    }

    public Integer getShiftingScore() {
        return shiftingScore;
    }

    public void setShiftingScore(Integer shiftingScore) {
        this.shiftingScore = shiftingScore;
    }

    public Double getFuelConsumptionRate() {
        return fuelConsumptionRate;
    }

    public void setFuelConsumptionRate(Double fuelConsumptionRate) {
        this.fuelConsumptionRate = fuelConsumptionRate;
    }

    public LastTripResponse.FuelConsumptionRateObjectBean getFuelConsumptionRateObject() {
        return fuelConsumptionRateObject;
    }

    public void setFuelConsumptionRateObject(LastTripResponse.FuelConsumptionRateObjectBean fuelConsumptionRateObject) {
        this.fuelConsumptionRateObject = fuelConsumptionRateObject;
    }

    public Double getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(Double averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public String getSpeedUnits() {
        return speedUnits;
    }

    public void setSpeedUnits(String speedUnits) {
        this.speedUnits = speedUnits;
    }

    public Integer getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(Integer elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public Double getDistanceTravelled() {
        return distanceTravelled;
    }

    public void setDistanceTravelled(Double distanceTravelled) {
        this.distanceTravelled = distanceTravelled;
    }

    public String getDistanceUnits() {
        return distanceUnits;
    }

    public void setDistanceUnits(String distanceUnits) {
        this.distanceUnits = distanceUnits;
    }

    public Integer getRegenerationScore() {
        return regenerationScore;
    }

    public void setRegenerationScore(Integer regenerationScore) {
        this.regenerationScore = regenerationScore;
    }

    public LastTripResponse.EnergyConsumptionRateBean getEnergyConsumptionRate() {
        return energyConsumptionRate;
    }

    public void setEnergyConsumptionRate(LastTripResponse.EnergyConsumptionRateBean energyConsumptionRate) {
        this.energyConsumptionRate = energyConsumptionRate;
    }

    public String getGearMode() {
        return gearMode;
    }

    public void setGearMode(String gearMode) {
        this.gearMode = gearMode;
    }

    public Double getPercentDrivenElectricOnly() {
        return percentDrivenElectricOnly;
    }

    public void setPercentDrivenElectricOnly(Double percentDrivenElectricOnly) {
        this.percentDrivenElectricOnly = percentDrivenElectricOnly;
    }

    public Double getQuantityofCO2Saved() {
        return quantityofCO2Saved;
    }

    public void setQuantityofCO2Saved(Double quantityofCO2Saved) {
        this.quantityofCO2Saved = quantityofCO2Saved;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public String getConnectedProfileName() {
        return connectedProfileName;
    }

    public void setConnectedProfileName(String connectedProfileName) {
        this.connectedProfileName = connectedProfileName;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public Long getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(Long travelDate) {
        this.travelDate = travelDate;
    }

    public String getProfileToken() {
        return profileToken;
    }

    public void setProfileToken(String profileToken) {
        this.profileToken = profileToken;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Pairs a numeric battery rate with a text energy rate. It has the same shape as the type used
     * by the outer energyConsumptionRate field but cannot be used in its place.
     */
    public static class EnergyConsumptionRateBean {

        private Double batteryConsumptionRate;
        /**
         * Although the outer field has the same name, this one is a String, so it needs parsing
         * before any arithmetic.
         */
        private String energyConsumptionRate;

        public Double getBatteryConsumptionRate() {
            return batteryConsumptionRate;
        }

        public void setBatteryConsumptionRate(Double batteryConsumptionRate) {
            this.batteryConsumptionRate = batteryConsumptionRate;
        }

        public String getEnergyConsumptionRate() {
            return energyConsumptionRate;
        }

        public void setEnergyConsumptionRate(String energyConsumptionRate) {
            this.energyConsumptionRate = energyConsumptionRate;
        }
    }

    /**
     * Holds a fuel consumption amount and its unit text, so a value read alone loses its unit.
     */
    public static class FuelConsumptionRateObjectBean {

        private Double fuelConsumption;
        private String fuelConsumptionUnits;

        public Double getFuelConsumption() {
            return fuelConsumption;
        }

        public void setFuelConsumption(Double fuelConsumption) {
            this.fuelConsumption = fuelConsumption;
        }

        public String getFuelConsumptionUnits() {
            return fuelConsumptionUnits;
        }

        public void setFuelConsumptionUnits(String fuelConsumptionUnits) {
            this.fuelConsumptionUnits = fuelConsumptionUnits;
        }
    }
}
