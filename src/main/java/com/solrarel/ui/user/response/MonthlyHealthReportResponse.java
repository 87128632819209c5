/*
 * Holds a report as a mutable object: three timestamps, a vin, a monthlyODO string and an
 * engineType string, plus two nested groups reached through getters. DashboardVehicleData points
 * in turn to a TirePressure holding a pressure and a status for each of four positions.
 * PHEVVehicleData is a separate branch hanging directly off the top object. To read a pressure, a
 * caller walks getDashboardVehicleData, then getTirePressure, then a position getter, and any link
 * may be null because no constructor fills them. No method computes or checks anything.
 */
package com.solrarel.ui.user.response;

public class MonthlyHealthReportResponse {

    /**
     * The three timestamps are primitive long, so an unset one reads as 0 rather than null and
     * cannot be told apart from a real zero.
     */
    private long reportTimestamp;
    private String vin;
    private long startTimestamp;
    private long endTimestamp;
    /**
     * Kept as a String, so no arithmetic is done here. A caller needing a number must parse it and
     * handle null or non-numeric text.
     */
    private String monthlyODO;
    private DashboardVehicleData dashboardVehicleData;
    /**
     * The accessors are named getPhevVehicleData and setPhevVehicleData while the type is
     * PHEVVehicleData, so bean-based tools see a property called phevVehicleData.
     */
    private PHEVVehicleData phevVehicleData;
    private String engineType;

    public String getEngineType() {
        return engineType;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public long getReportTimestamp() {
        return reportTimestamp;
    }

    public void setReportTimestamp(long reportTimestamp) {
        this.reportTimestamp = reportTimestamp;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public String getMonthlyODO() {
        return monthlyODO;
    }

    public void setMonthlyODO(String monthlyODO) {
        this.monthlyODO = monthlyODO;
    }

    public DashboardVehicleData getDashboardVehicleData() {
        return dashboardVehicleData;
    }

    public void setDashboardVehicleData(DashboardVehicleData dashboardVehicleData) {
        this.dashboardVehicleData = dashboardVehicleData;
    }

    public PHEVVehicleData getPhevVehicleData() {
        return phevVehicleData;
    }

    public void setPhevVehicleData(PHEVVehicleData phevVehicleData) {
        this.phevVehicleData = phevVehicleData;
    }

    /**
     * Static nested class. Its tirePressure field refers to the sibling TirePressure class rather
     * than to a class nested inside it.
     */
    public static class DashboardVehicleData {
        /**
         * ODO : string
         * fuelLevel : 0
         * oilLifeLeft : string
         * tirePressure : {"flTirePressure":0,"flTireSts":"string","frTirePressure":0,"frTireSts":"string","rlTirePressure":0,"rlTireSts":"string","rrTirePressure":0,"rrTireSts":"string"}
         */

        private String ODO;
        /**
         * fuelLevel is an Integer, so it is null until set. ODO and oilLifeLeft stay strings with
         * no parsing.
         */
        private Integer fuelLevel;
        private String oilLifeLeft;
        private TirePressure tirePressure;

        /**
         * Accessors keep the all-caps name ODO. JavaBeans introspection leaves a name whose first
         * two letters are capitals unchanged, so the property is seen as ODO.
         */
        public String getODO() {
            return ODO;
        }

        public void setODO(String ODO) {
            this.ODO = ODO;
        }

        public Integer getFuelLevel() {
            return fuelLevel;
        }

        public void setFuelLevel(Integer fuelLevel) {
            this.fuelLevel = fuelLevel;
        }

        public String getOilLifeLeft() {
            return oilLifeLeft;
        }

        public void setOilLifeLeft(String oilLifeLeft) {
            this.oilLifeLeft = oilLifeLeft;
        }

        public TirePressure getTirePressure() {
            return tirePressure;
        }

        public void setTirePressure(TirePressure tirePressure) {
            this.tirePressure = tirePressure;
        }
    }

    /**
     * Holds four pressure-and-status pairs named by the prefixes fl, fr, rl and rr. Nothing links
     * a pressure to its status, so each half of a pair must be set separately.
     */
    public static class TirePressure {
        /**
         * flTirePressure : 0
         * flTireSts : string
         * frTirePressure : 0
         * frTireSts : string
         * rlTirePressure : 0
         * rlTireSts : string
         * rrTirePressure : 0
         * rrTireSts : string
         */

        private Double flTirePressure;
        private String flTireSts;
        /**
         * Each pressure is a nullable Double, so unboxing an unset one into a double throws
         * NullPointerException.
         */
        private Double frTirePressure;
        private String frTireSts;
        private Double rlTirePressure;
        private String rlTireSts;
        private Double rrTirePressure;
        private String rrTireSts;

        public Double getFlTirePressure() {
            return flTirePressure;
        }

        public void setFlTirePressure(Double flTirePressure) {
            this.flTirePressure = flTirePressure;
        }

        public String getFlTireSts() {
            return flTireSts;
        }

        public void setFlTireSts(String flTireSts) {
            this.flTireSts = flTireSts;
        }

        public Double getFrTirePressure() {
            return frTirePressure;
        }

        public void setFrTirePressure(Double frTirePressure) {
            this.frTirePressure = frTirePressure;
        }

        public String getFrTireSts() {
            return frTireSts;
        }

        public void setFrTireSts(String frTireSts) {
            this.frTireSts = frTireSts;
        }

        public Double getRlTirePressure() {
            return rlTirePressure;
        }

        public void setRlTirePressure(Double rlTirePressure) {
            this.rlTirePressure = rlTirePressure;
        }

        public String getRlTireSts() {
            return rlTireSts;
        }

        public void setRlTireSts(String rlTireSts) {
            this.rlTireSts = rlTireSts;
        }

        public Double getRrTirePressure() {
            return rrTirePressure;
        }

        public void setRrTirePressure(Double rrTirePressure) {
            this.rrTirePressure = rrTirePressure;
        }

        public String getRrTireSts() {
            return rrTireSts;
        }

        public void setRrTireSts(String rrTireSts) {
            this.rrTireSts = rrTireSts;
        }
    }

    /**
     * Mixes types: totalRange and batteryLevel are nullable strings, while estimatedElectRange is
     * a primitive long that reads 0 when unset.
     */
    public static class PHEVVehicleData {
        /**
         * totalRange : string
         * estimatedElectRange : 0
         * batteryLevel : string
         */

        private String totalRange;
        private long estimatedElectRange;
        private String batteryLevel;

        public String getTotalRange() {
            return totalRange;
        }

        public void setTotalRange(String totalRange) {
            this.totalRange = totalRange;
        }

        public long getEstimatedElectRange() {
            return estimatedElectRange;
        }

        public void setEstimatedElectRange(long estimatedElectRange) {
            this.estimatedElectRange = estimatedElectRange;
        }

        public String getBatteryLevel() {
            return batteryLevel;
        }

        public void setBatteryLevel(String batteryLevel) {
            this.batteryLevel = batteryLevel;
        }
    }
}
