/*
 * Holds a driving score result: a summary of scores and consumption figures, a tips string, a
 * start and end time, and trip score entries grouped as a list of lists. Every getter returns its
 * field unchanged and no method computes or checks anything, so boxed Integer, Long and Double
 * fields and all object fields read as null until set. Unlike the vehicle list beans, none of
 * these types implement Serializable and no getter substitutes defaults, so callers must
 * null-check before unboxing or iterating. Trip entries also carry select and id fields that
 * callers can set freely.
 */
package com.solrarel.bean;

import java.util.List;

public class DrivingScoreDayResponse {

    private SummaryBean summary;
    private String tips;
    /**
     * startTime and endTime are boxed Long, so unboxing them into a long without a null check
     * throws NullPointerException when unset; no time unit is fixed here.
     */
    private Long startTime;
    private Long endTime;
    /**
     * Nested list: the outer list groups inner lists of trip entries. The outer list is null until
     * set, and getEcoTripScoreList returns this reference directly, so changes made through it
     * alter this object.
     */
    private List<List<EcoTripScoreListBean>> ecoTripScoreList;


    public SummaryBean getSummary() {
        return summary;
    }

    public void setSummary(SummaryBean summary) {
        this.summary = summary;
    }

    public List<List<EcoTripScoreListBean>> getEcoTripScoreList() {
        return ecoTripScoreList;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Stores the given reference without copying, including null.
     */
    public void setEcoTripScoreList(List<List<EcoTripScoreListBean>> ecoTripScoreList) {
        this.ecoTripScoreList = ecoTripScoreList;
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

    /**
     * Score and consumption figures. Most values are boxed (Integer or Double) and so may be null,
     * while the two nested rate objects hold primitive floats that default to 0.0f.
     */
    public static class SummaryBean {

        private Integer accelerationScore;
        private Integer decelerationScore;
        private Integer ecoScore;
        private Integer speedScore;
        private Integer shiftingScore;
        /**
         * fuelConsumptionRate is an Integer kept apart from fuelConsumptionRateObject, which holds
         * a float value and its unit string; nothing keeps the two in step.
         */
        private Integer fuelConsumptionRate;
        private FuelConsumptionRateObjectBean fuelConsumptionRateObject;
        private Integer averageSpeed;
        private String speedUnits;
        /**
         * elapsedTime is a String, not a number, so any arithmetic on it needs parsing by the
         * caller.
         */
        private String elapsedTime;
        /**
         * distanceTravelled is the only Double; distanceUnits and speedUnits are stored alongside
         * as Strings, and no unit conversion happens here.
         */
        private Double distanceTravelled;
        private String distanceUnits;
        private Integer regenerationScore;
        private EnergyConsumptionRateBean energyConsumptionRate;
        /**
         * consumptionUnits and gearMode are typed Object, so callers get whatever object was
         * stored and must check its runtime type before casting.
         */
        private Object consumptionUnits;
        private Object gearMode;
        private Integer percentDrivenElectricOnly;
        /**
         * percentDrivenElectricOnly and quantityofCO2Saved are boxed Integers with no range check;
         * a percent below 0 or above 100 is stored as given.
         */
        private Integer quantityofCO2Saved;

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

        public Integer getFuelConsumptionRate() {
            return fuelConsumptionRate;
        }

        public void setFuelConsumptionRate(Integer fuelConsumptionRate) {
            this.fuelConsumptionRate = fuelConsumptionRate;
        }

        public FuelConsumptionRateObjectBean getFuelConsumptionRateObject() {
            return fuelConsumptionRateObject;
        }

        public void setFuelConsumptionRateObject(FuelConsumptionRateObjectBean fuelConsumptionRateObject) {
            this.fuelConsumptionRateObject = fuelConsumptionRateObject;
        }

        public Integer getAverageSpeed() {
            return averageSpeed;
        }

        public void setAverageSpeed(Integer averageSpeed) {
            this.averageSpeed = averageSpeed;
        }

        public String getSpeedUnits() {
            return speedUnits;
        }

        public void setSpeedUnits(String speedUnits) {
            this.speedUnits = speedUnits;
        }

        public String getElapsedTime() {
            return elapsedTime;
        }

        public void setElapsedTime(String elapsedTime) {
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

        public EnergyConsumptionRateBean getEnergyConsumptionRate() {
            return energyConsumptionRate;
        }

        public void setEnergyConsumptionRate(EnergyConsumptionRateBean energyConsumptionRate) {
            this.energyConsumptionRate = energyConsumptionRate;
        }

        public Object getConsumptionUnits() {
            return consumptionUnits;
        }

        public void setConsumptionUnits(Object consumptionUnits) {
            this.consumptionUnits = consumptionUnits;
        }

        public Object getGearMode() {
            return gearMode;
        }

        public void setGearMode(Object gearMode) {
            this.gearMode = gearMode;
        }

        public Integer getPercentDrivenElectricOnly() {
            return percentDrivenElectricOnly;
        }

        public void setPercentDrivenElectricOnly(Integer percentDrivenElectricOnly) {
            this.percentDrivenElectricOnly = percentDrivenElectricOnly;
        }

        public Integer getQuantityofCO2Saved() {
            return quantityofCO2Saved;
        }

        public void setQuantityofCO2Saved(Integer quantityofCO2Saved) {
            this.quantityofCO2Saved = quantityofCO2Saved;
        }

        /**
         * A float paired with its unit string; an instance that was never filled reads 0.0f and
         * null.
         */
        public static class FuelConsumptionRateObjectBean {

            private float fuelConsumption;
            private String fuelConsumptionUnits;

            public float getFuelConsumption() {
                return fuelConsumption;
            }

            public void setFuelConsumption(float fuelConsumption) {
                this.fuelConsumption = fuelConsumption;
            }

            public String getFuelConsumptionUnits() {
                return fuelConsumptionUnits;
            }

            public void setFuelConsumptionUnits(String fuelConsumptionUnits) {
                this.fuelConsumptionUnits = fuelConsumptionUnits;
            }
        }

        /**
         * Holds batteryConsumptionRate as a float and energyConsumptionRate as a String. The
         * String field shares its name with the SummaryBean field that holds this object, so
         * summary.getEnergyConsumptionRate().getEnergyConsumptionRate() reaches the String.
         */
        public static class EnergyConsumptionRateBean {

            private float batteryConsumptionRate;
            private String energyConsumptionRate;

            public float getBatteryConsumptionRate() {
                return batteryConsumptionRate;
            }

            public void setBatteryConsumptionRate(float batteryConsumptionRate) {
                this.batteryConsumptionRate = batteryConsumptionRate;
            }

            public String getEnergyConsumptionRate() {
                return energyConsumptionRate;
            }

            public void setEnergyConsumptionRate(String energyConsumptionRate) {
                this.energyConsumptionRate = energyConsumptionRate;
            }
        }
    }

    /**
     * One trip score entry. tripId, travelDate and ecoScore may be null. select and id are
     * primitives defaulting to false and 0 and have no link to tripId, and nothing here keeps id
     * values unique or limits selection to one entry.
     */
    public static class EcoTripScoreListBean {

        private String tripId;
        private Long travelDate;
        private Integer ecoScore;

        private boolean select;
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getTripId() {
            return tripId;
        }

        public void setTripId(String tripId) {
            this.tripId = tripId;
        }

        /**
         * travelDate is a boxed Long with no unit fixed by this class; unboxing a null value
         * throws.
         */
        public Long getTravelDate() {
            return travelDate;
        }

        public void setTravelDate(Long travelDate) {
            this.travelDate = travelDate;
        }

        public Integer getEcoScore() {
            return ecoScore;
        }

        public void setEcoScore(Integer ecoScore) {
            this.ecoScore = ecoScore;
        }
    }
}
