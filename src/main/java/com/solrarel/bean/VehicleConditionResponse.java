/*
 * Holds one vehicle condition report as a tree of plain Java beans that Gson maps to and from
 * JSON, as the @SerializedName annotations show. The top-level object carries descriptive string
 * fields, a report timestamp, a Boolean health flag and a service name. It also links seven nested
 * section beans: dashboard data with its own tire-pressure bean, four sections whose JSON keys are
 * capitalized through annotations, a large set of other signals, and reseller details. The beans
 * have no logic beyond plain accessors, except PowerTrainBean, whose charge-system accessors turn
 * null into an empty string. No state is shared between instances and no call order is needed; a
 * missing JSON key leaves a boxed field null and a primitive int at 0.
 */
package com.solrarel.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Root of the report; it has no explicit constructor, so Gson builds it through the implicit
 * no-argument one and then fills fields by reflection. A section whose key is absent from the JSON
 * stays null, so callers must null-check each section bean before reading into it.
 */
public class VehicleConditionResponse {

    private String uin;
    private String brand;
    /**
     * Boxed so that an absent timestamp stays null rather than 0; unboxing it into a long without
     * a check throws NullPointerException on such a report. No unit or range is enforced here.
     */
    private Long reportTimeStamp;
    private String series;
    private String model;
    /**
     * Stored as text, so Gson accepts both a JSON string and a JSON number here; for a number it
     * keeps the literal token, for example 2019 becomes "2019". Nothing checks the format.
     */
    private String year;
    private String engineType;
    /**
     * Unannotated, so under Gson's default naming the JSON key must match the field name exactly;
     * renaming this field changes the key it is read from and written to.
     */
    private DashboardVehicleDataBean dashboardVehicleData;
    /**
     * The annotation binds the capitalized JSON key to this lowercase field; removing it would
     * make Gson look for "powerTrain" instead, leaving the section null for payloads that use the
     * capitalized key. The three annotated sections below follow the same rule.
     */
    @SerializedName("PowerTrain")
    private PowerTrainBean powerTrain;
    @SerializedName("OilAndFluids")
    private OilAndFluidsBean oilAndFluids;
    @SerializedName("BrakesAndSuspension")
    private BrakesAndSuspensionBean brakesAndSuspension;
    @SerializedName("Safety")
    private SafetyBean safety;
    /**
     * Unannotated like dashboardVehicleData, so its JSON key is the field name itself, unlike the
     * four capitalized sections above.
     */
    private OtherFieldBean otherField;
    private ResellerBean reseller;
    /**
     * A three-state value: true, false, or null when the key is absent. It is typed Boolean here,
     * while every section bean's own health field is a String, so the two are not directly
     * comparable without conversion.
     */
    private Boolean health;
    /**
     * Free text with no checks; null when absent.
     */
    private String serviceName;

    /**
     * This accessor and the rest of the class only read or write the backing field. Gson reads and
     * writes fields directly by reflection and does not call them, so their behaviour matters only
     * to Java callers.
     */
    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public Long getReportTimeStamp() {
        return reportTimeStamp;
    }

    public void setReportTimeStamp(Long reportTimeStamp) {
        this.reportTimeStamp = reportTimeStamp;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getEngineType() {
        return engineType;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    /**
     * Returns the live nested bean, not a copy, so changes made through it show up in this report.
     */
    public DashboardVehicleDataBean getDashboardVehicleData() {
        return dashboardVehicleData;
    }

    public void setDashboardVehicleData(DashboardVehicleDataBean dashboardVehicleData) {
        this.dashboardVehicleData = dashboardVehicleData;
    }

    public PowerTrainBean getPowerTrain() {
        return powerTrain;
    }

    public void setPowerTrain(PowerTrainBean powerTrain) {
        this.powerTrain = powerTrain;
    }

    public OilAndFluidsBean getOilAndFluids() {
        return oilAndFluids;
    }

    public void setOilAndFluids(OilAndFluidsBean oilAndFluids) {
        this.oilAndFluids = oilAndFluids;
    }

    public BrakesAndSuspensionBean getBrakesAndSuspension() {
        return brakesAndSuspension;
    }

    public void setBrakesAndSuspension(BrakesAndSuspensionBean brakesAndSuspension) {
        this.brakesAndSuspension = brakesAndSuspension;
    }

    public SafetyBean getSafety() {
        return safety;
    }

    public void setSafety(SafetyBean safety) {
        this.safety = safety;
    }

    public OtherFieldBean getOtherField() {
        return otherField;
    }

    public void setOtherField(OtherFieldBean otherField) {
        this.otherField = otherField;
    }

    public ResellerBean getReseller() {
        return reseller;
    }

    public void setReseller(ResellerBean reseller) {
        this.reseller = reseller;
    }

    public Boolean getHealth() {
        return health;
    }

    public void setHealth(Boolean health) {
        this.health = health;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * Static so Gson can create it without an enclosing VehicleConditionResponse instance; a
     * non-static inner class could not be built that way.
     */
    public static class DashboardVehicleDataBean {

        /**
         * Text field whose JSON key is the uppercase name as written, under Gson's default naming.
         */
        private String ODO;
        /**
         * Primitive, so it can never be null: a missing key or a JSON null leaves it at 0. Callers
         * cannot tell an unreported value from a reported 0, unlike the boxed Integer fields
         * nearby.
         */
        private int oilRange;
        private String oilLifeLeft;
        private Double positionLongitude;
        private Double positionLatitude;
        private String locationName;
        private TirePressureBean tirePressure;
        /**
         * Boxed, so an absent capacity is null, whereas avgFuelLvl just below is primitive and
         * defaults to 0.
         */
        private Integer vcFuelCapacity;
        /**
         * Primitive like oilRange; absent or null input yields 0.
         */
        private int avgFuelLvl;
        /**
         * Boxed; null when absent. A JSON value with a fraction, such as 42.5, cannot be read into
         * an Integer, and Gson then fails the whole parse rather than this field alone; a whole
         * value such as 42.0 is accepted.
         */
        private Integer fuelLevel;
        private String etcLmpIndSts;
        /**
         * Typed Boolean here, while PowerTrainBean holds a field of the same name as a String.
         * Moving a value between the two needs an explicit conversion.
         */
        private Boolean isMILOnRq;
        /**
         * Text here; the same name appears as a String in PowerTrainBean and OtherFieldBean too,
         * each filled independently from its own JSON object.
         */
        private String txTemp_Excess;
        /**
         * Integer, so an incoming value such as 90.5 makes Gson throw during parsing, while 90 or
         * 90.0 is stored as 90. A missing key leaves it null.
         */
        private Integer engineCoolantTemperature;
        /**
         * Integer here but a String in OilAndFluidsBean under the same name.
         */
        private Integer oilTempIndicatorRq;
        /**
         * Boolean here, while OilAndFluidsBean keeps the same-named value as a String.
         */
        private Boolean isEngineOilLampOn;
        /**
         * Boolean here; OtherFieldBean stores a field of the same name as a String.
         */
        private Boolean isBreakFluidLow;
        private String brakeLampIndicatorSts;
        private String absLampSts;
        /**
         * A String despite its is-prefix, so Gson stores a JSON boolean as text, for example true
         * becomes "true". Code comparing it must compare strings, not booleans.
         */
        private String isTPMIndLmpOnRq;
        /**
         * Boolean here, while SafetyBean holds the same name as a String.
         */
        private Boolean isBSMServiceReqOn;
        private String srsIndLmpSts;
        /**
         * Declared last but stored as text like ODO, so a JSON number keeps its literal token
         * form.
         */
        private String gasRange;

        public String getGasRange() {
            return gasRange;
        }

        public void setGasRange(String gasRange) {
            this.gasRange = gasRange;
        }

        public String getODO() {
            return ODO;
        }

        public void setODO(String ODO) {
            this.ODO = ODO;
        }

        public int getOilRange() {
            return oilRange;
        }

        public void setOilRange(int oilRange) {
            this.oilRange = oilRange;
        }

        public String getOilLifeLeft() {
            return oilLifeLeft;
        }

        public void setOilLifeLeft(String oilLifeLeft) {
            this.oilLifeLeft = oilLifeLeft;
        }

        public Double getPositionLongitude() {
            return positionLongitude;
        }

        public void setPositionLongitude(Double positionLongitude) {
            this.positionLongitude = positionLongitude;
        }

        public Double getPositionLatitude() {
            return positionLatitude;
        }

        public void setPositionLatitude(Double positionLatitude) {
            this.positionLatitude = positionLatitude;
        }

        public String getLocationName() {
            return locationName;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }

        /**
         * Returns the nested tire bean itself, or null when the report has no tire data.
         */
        public TirePressureBean getTirePressure() {
            return tirePressure;
        }

        public void setTirePressure(TirePressureBean tirePressure) {
            this.tirePressure = tirePressure;
        }

        public Integer getVcFuelCapacity() {
            return vcFuelCapacity;
        }

        public void setVcFuelCapacity(Integer vcFuelCapacity) {
            this.vcFuelCapacity = vcFuelCapacity;
        }

        public int getAvgFuelLvl() {
            return avgFuelLvl;
        }

        public void setAvgFuelLvl(int avgFuelLvl) {
            this.avgFuelLvl = avgFuelLvl;
        }

        public Integer getFuelLevel() {
            return fuelLevel;
        }

        public void setFuelLevel(Integer fuelLevel) {
            this.fuelLevel = fuelLevel;
        }

        public String getEtcLmpIndSts() {
            return etcLmpIndSts;
        }

        public void setEtcLmpIndSts(String etcLmpIndSts) {
            this.etcLmpIndSts = etcLmpIndSts;
        }

        public Boolean getIsMILOnRq() {
            return isMILOnRq;
        }

        public void setIsMILOnRq(Boolean isMILOnRq) {
            this.isMILOnRq = isMILOnRq;
        }

        public String getTxTemp_Excess() {
            return txTemp_Excess;
        }

        public void setTxTemp_Excess(String txTemp_Excess) {
            this.txTemp_Excess = txTemp_Excess;
        }

        public Integer getEngineCoolantTemperature() {
            return engineCoolantTemperature;
        }

        public void setEngineCoolantTemperature(Integer engineCoolantTemperature) {
            this.engineCoolantTemperature = engineCoolantTemperature;
        }

        public Integer getOilTempIndicatorRq() {
            return oilTempIndicatorRq;
        }

        public void setOilTempIndicatorRq(Integer oilTempIndicatorRq) {
            this.oilTempIndicatorRq = oilTempIndicatorRq;
        }

        public Boolean getIsEngineOilLampOn() {
            return isEngineOilLampOn;
        }

        public void setIsEngineOilLampOn(Boolean isEngineOilLampOn) {
            this.isEngineOilLampOn = isEngineOilLampOn;
        }

        public Boolean getIsBreakFluidLow() {
            return isBreakFluidLow;
        }

        public void setIsBreakFluidLow(Boolean isBreakFluidLow) {
            this.isBreakFluidLow = isBreakFluidLow;
        }

        public String getBrakeLampIndicatorSts() {
            return brakeLampIndicatorSts;
        }

        public void setBrakeLampIndicatorSts(String brakeLampIndicatorSts) {
            this.brakeLampIndicatorSts = brakeLampIndicatorSts;
        }

        public String getAbsLampSts() {
            return absLampSts;
        }

        public void setAbsLampSts(String absLampSts) {
            this.absLampSts = absLampSts;
        }

        public String getIsTPMIndLmpOnRq() {
            return isTPMIndLmpOnRq;
        }

        public void setIsTPMIndLmpOnRq(String isTPMIndLmpOnRq) {
            this.isTPMIndLmpOnRq = isTPMIndLmpOnRq;
        }

        public Boolean getIsBSMServiceReqOn() {
            return isBSMServiceReqOn;
        }

        public void setIsBSMServiceReqOn(Boolean isBSMServiceReqOn) {
            this.isBSMServiceReqOn = isBSMServiceReqOn;
        }

        public String getSrsIndLmpSts() {
            return srsIndLmpSts;
        }

        public void setSrsIndLmpSts(String srsIndLmpSts) {
            this.srsIndLmpSts = srsIndLmpSts;
        }

        /**
         * Static, nested inside the static dashboard bean, so Gson can instantiate it on its own
         * while reading the tirePressure object.
         */
        public static class TirePressureBean {

            /**
             * Each of the four paired positions has a Double pressure and a String status. A
             * pressure is null when absent, and statuses are free text.
             */
            private Double flTirePressure;
            private String flTireSts;
            private Double frTirePressure;
            private String frTireSts;
            private Double rlTirePressure;
            private String rlTireSts;
            private Double rrTirePressure;
            private String rrTireSts;
            /**
             * Unlike the four paired pressures above, these two are Strings. A JSON number such as
             * 35.5 is kept as the text "35.5", and nothing converts it to a Double here.
             */
            private String rl2TirePressure;
            private String rr2TirePressure;

            /**
             * Accessor order here differs from field order, which has no effect on Gson, since
             * Gson works from the fields.
             */
            public String getRrTireSts() {
                return rrTireSts;
            }

            public void setRrTireSts(String rrTireSts) {
                this.rrTireSts = rrTireSts;
            }

            public String getRl2TirePressure() {
                return rl2TirePressure;
            }

            public void setRl2TirePressure(String rl2TirePressure) {
                this.rl2TirePressure = rl2TirePressure;
            }

            public String getRr2TirePressure() {
                return rr2TirePressure;
            }

            public void setRr2TirePressure(String rr2TirePressure) {
                this.rr2TirePressure = rr2TirePressure;
            }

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

        }
    }

    /**
     * Static nested section bound to the "PowerTrain" key; all five fields are Strings, including
     * ones typed Boolean or differently in the dashboard bean.
     */
    public static class PowerTrainBean {

        /**
         * Gson writes this field directly, so after parsing it can still be null when the key is
         * missing or null; only the accessors below guard against that.
         */
        private String isChrgSystemFail;
        private String isMILOnRq;
        private String etcLmpIndSts;
        private String txTemp_Excess;
        /**
         * Section-level health as text, separate from the Boolean health on the root object.
         */
        private String health;

        /**
         * Hides a null field behind an empty string. For example, a payload without this key
         * leaves the field null, and this getter still returns "". Callers therefore cannot tell
         * an absent value from an explicit empty one.
         */
        public String getIsChrgSystemFail() {
            return (isChrgSystemFail == null) ? "" : isChrgSystemFail;
        }

        /**
         * Stores "" in place of null, so after any setter call the field is non-null. Gson
         * bypasses this method, so only Java-side writes get the substitution. When written back
         * out, a field set here appears as "", while one left null by parsing is omitted by Gson's
         * default settings.
         */
        public void setIsChrgSystemFail(String isChrgSystemFail) {
            this.isChrgSystemFail = (isChrgSystemFail == null) ? "" : isChrgSystemFail;
        }

        /**
         * Unlike the charge-system pair above, this and the remaining accessors pass null through
         * unchanged.
         */
        public String getIsMILOnRq() {
            return isMILOnRq;
        }

        public void setIsMILOnRq(String isMILOnRq) {
            this.isMILOnRq = isMILOnRq;
        }

        public String getEtcLmpIndSts() {
            return etcLmpIndSts;
        }

        public void setEtcLmpIndSts(String etcLmpIndSts) {
            this.etcLmpIndSts = etcLmpIndSts;
        }

        public String getTxTemp_Excess() {
            return txTemp_Excess;
        }

        public void setTxTemp_Excess(String txTemp_Excess) {
            this.txTemp_Excess = txTemp_Excess;
        }

        public String getHealth() {
            return health;
        }

        public void setHealth(String health) {
            this.health = health;
        }
    }

    /**
     * Static nested section bound to the "OilAndFluids" key; both signals are Strings here, though
     * the dashboard bean types the same names as Boolean and Integer.
     */
    public static class OilAndFluidsBean {

        /**
         * String, so a JSON boolean arrives as "true" or "false" text.
         */
        private String isEngineOilLampOn;
        private String oilTempIndicatorRq;
        /**
         * Text health for this section; null when absent.
         */
        private String health;

        public String getIsEngineOilLampOn() {
            return isEngineOilLampOn;
        }

        public void setIsEngineOilLampOn(String isEngineOilLampOn) {
            this.isEngineOilLampOn = isEngineOilLampOn;
        }

        public String getOilTempIndicatorRq() {
            return oilTempIndicatorRq;
        }

        public void setOilTempIndicatorRq(String oilTempIndicatorRq) {
            this.oilTempIndicatorRq = oilTempIndicatorRq;
        }

        public String getHealth() {
            return health;
        }

        public void setHealth(String health) {
            this.health = health;
        }
    }

    /**
     * Static nested section bound to the "BrakesAndSuspension" key; its two lamp fields share
     * names and String type with the dashboard bean but are read from a different JSON object.
     */
    public static class BrakesAndSuspensionBean {

        private String brakeLampIndicatorSts;
        private String absLampSts;
        /**
         * Section health as free text.
         */
        private String health;

        public String getBrakeLampIndicatorSts() {
            return brakeLampIndicatorSts;
        }

        public void setBrakeLampIndicatorSts(String brakeLampIndicatorSts) {
            this.brakeLampIndicatorSts = brakeLampIndicatorSts;
        }

        public String getAbsLampSts() {
            return absLampSts;
        }

        public void setAbsLampSts(String absLampSts) {
            this.absLampSts = absLampSts;
        }

        public String getHealth() {
            return health;
        }

        public void setHealth(String health) {
            this.health = health;
        }
    }

    /**
     * Static nested section bound to the "Safety" key; all four fields are Strings.
     */
    public static class SafetyBean {

        private String srsIndLmpSts;
        private String isTPMIndLmpOnRq;
        /**
         * String here though the dashboard bean types this name as Boolean, so a JSON true lands
         * as "true".
         */
        private String isBSMServiceReqOn;
        private String health;

        public String getSrsIndLmpSts() {
            return srsIndLmpSts;
        }

        public void setSrsIndLmpSts(String srsIndLmpSts) {
            this.srsIndLmpSts = srsIndLmpSts;
        }

        public String getIsTPMIndLmpOnRq() {
            return isTPMIndLmpOnRq;
        }

        public void setIsTPMIndLmpOnRq(String isTPMIndLmpOnRq) {
            this.isTPMIndLmpOnRq = isTPMIndLmpOnRq;
        }

        public String getIsBSMServiceReqOn() {
            return isBSMServiceReqOn;
        }

        public void setIsBSMServiceReqOn(String isBSMServiceReqOn) {
            this.isBSMServiceReqOn = isBSMServiceReqOn;
        }

        public String getHealth() {
            return health;
        }

        public void setHealth(String health) {
            this.health = health;
        }
    }

    /**
     * Static nested bean read from the "otherField" key. It mixes Boolean, Integer, Long, Double
     * and String fields, and a few carry annotations that bind capitalized JSON keys. Every
     * accessor is a plain read or write, so null or default values pass straight through to
     * callers.
     */
    public static class OtherFieldBean {

        private Double batteryVoltage;
        private String distanceUnit;
        /**
         * Integer, so a fractional JSON value here fails the parse rather than being rounded.
         */
        private Integer avgFuelEconomy;
        private Integer engineRunTime;
        private Double vehicleSpeed;
        /**
         * Boolean, so a missing key leaves null, distinct from false.
         */
        private Boolean isRunFlatTireLow;
        /**
         * Each trip has values in two units; each is stored separately, and nothing here converts
         * one from the other or checks that they agree.
         */
        private Double tripAKMPL;
        private Double tripAMPG;
        private Double tripBKMPL;
        private Double tripBMPG;
        private Double tripATotalDistKM;
        private Double tripATotalDistMiles;
        private Double tripBTotalDistKM;
        private Double tripBTotalDistMiles;
        /**
         * Double; null when absent.
         */
        private Double ambientAvgTemperature;
        private String srsLmpSts;
        private String wtrFuelIndLmpSts;
        private Integer oilPressure;
        private Integer numStops;
        private Integer numHardBrakes;
        /**
         * Boxed Long; null when absent, so unbox only after a null check.
         */
        private Long vrcUploadTimeStamp;
        /**
         * No range check is made; any integer Gson reads is stored as given.
         */
        private Integer vrcUploadDayOfMonth;
        private Boolean isFuelCapOpen;
        /**
         * A String despite its is-prefix, unlike the Boolean flags above, so comparisons must be
         * made on text.
         */
        private String isFuelLevelLow;
        private Double distanceToService;
        /**
         * This and the turn-light, lamp and fail-status fields that follow are Strings; a JSON
         * boolean or number is kept in its text form.
         */
        private String isLHTurnLightFault;
        private String isRHTurnLightFault;
        private String isFRTurnLightFault;
        private String isFLTurnLightFault;
        private String isRRTurnLightFault;
        private String isRLTurnLightFault;
        private String srsIndLmpRq;
        private String tCaseAWD_DrvMdRq;
        private String isPlateLmpFault;
        private String isDRLFault;
        private String isBatteryLampStsOn;
        private String isParkingFailSts;
        private String isHillHolderFailSts;
        private String isEBDLAMPFailSts;
        private String isWashFluidLow;
        private String isSPLmpFault;
        /**
         * One of the few Boolean flags in this bean; null when absent.
         */
        private Boolean isGlowPlugs;
        private String mapRequestCd;
        private Boolean isNavigationActivated;
        private String brake_Pedal_Fault;
        private String escCntrlLmpSts;
        private String isPTS_FT_SRV;
        private String isPTS_RR_SRV;
        private String isADS_SrvSys;
        private String absLampSts;
        private String isACCFaulted;
        private String isACCOnlyNA_DASMSSts;
        private String epsWarnDispRq;
        /**
         * Boolean here, unlike most is-prefixed fields in this bean, which are Strings.
         */
        private Boolean isBSM_OPR_STAT;
        /**
         * The annotation binds the capitalized JSON key; without it Gson would look for the
         * lowercase name.
         */
        @SerializedName("Afsts")
        private String afsts;
        private String isBreakFluidLow;
        /**
         * The field name starts lowercase while the JSON key is all capitals; the annotation makes
         * them match. The three battery fields below do the same.
         */
        @SerializedName("IBS_SOC")
        private Double iBS_SOC;
        @SerializedName("IBS_I_BATT")
        private Integer iBS_I_BATT;
        @SerializedName("IBS_T_BATT")
        private Integer iBS_T_BATT;
        /**
         * A String, while the current and temperature siblings are Integers, so a numeric voltage
         * such as 12.6 is kept as the text "12.6".
         */
        @SerializedName("IBS_V_BATT")
        private String iBS_V_BATT;
        /**
         * Annotation maps the all-capital JSON key onto the lowercase-first field.
         */
        @SerializedName("PFW")
        private String pFW;
        private String txTemp_Excess;
        /**
         * Integer; no meaning is attached to particular values here.
         */
        private Integer dpfDEFWarning;
        /**
         * Hours and minutes arrive as two separate Integers and are not combined or normalised
         * here. For example, 1 and 75 stay as given instead of becoming 2 and 15.
         */
        private Integer travelingTimeAPlusHour;
        private Integer travelingTimeAPlusMinute;

        /**
         * The annotation binds the capitalized key.
         */
        @SerializedName("TripCounts")
        private Integer tripCounts;
        /**
         * Long, with the key bound to the capitalized "Triptime"; null when absent.
         */
        @SerializedName("Triptime")
        private Long triptime;

        /**
         * A String, whereas vehicleSpeed is a Double, so the two speeds cannot be compared
         * numerically without parsing this one.
         */
        private String outputSpeed;

        /**
         * Capitalized field names are used as JSON keys exactly as written under Gson's default
         * naming, so these four, and the four B_ fields declared further down, must keep their
         * spelling to stay bound.
         */
        private String A_EV_Miles;
        private String A_EV_Kilometers;
        private String A_Hybrid_Miles;
        private String A_Hybrid_Kilometers;

        public String getA_EV_Miles() {
            return A_EV_Miles;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, so the
         * unqualified assignment reaches the field. Renaming the parameter to the field's exact
         * name would shadow it and turn this into a self-assignment, unless "this." is added.
         */
        public void setA_EV_Miles(String a_EV_Miles) {
            A_EV_Miles = a_EV_Miles;
        }

        public String getA_EV_Kilometers() {
            return A_EV_Kilometers;
        }

        public void setA_EV_Kilometers(String a_EV_Kilometers) {
            A_EV_Kilometers = a_EV_Kilometers;
        }

        public String getA_Hybrid_Miles() {
            return A_Hybrid_Miles;
        }

        public void setA_Hybrid_Miles(String a_Hybrid_Miles) {
            A_Hybrid_Miles = a_Hybrid_Miles;
        }

        public String getA_Hybrid_Kilometers() {
            return A_Hybrid_Kilometers;
        }

        public void setA_Hybrid_Kilometers(String a_Hybrid_Kilometers) {
            A_Hybrid_Kilometers = a_Hybrid_Kilometers;
        }

        public String getB_EV_Miles() {
            return B_EV_Miles;
        }

        public void setB_EV_Miles(String b_EV_Miles) {
            B_EV_Miles = b_EV_Miles;
        }

        public String getB_EV_Kilometers() {
            return B_EV_Kilometers;
        }

        public void setB_EV_Kilometers(String b_EV_Kilometers) {
            B_EV_Kilometers = b_EV_Kilometers;
        }

        /**
         * Declared after accessors that already use them; Java fields are in scope across the
         * whole class body, and Gson reads them regardless of position.
         */
        private String B_EV_Miles;
        private String B_EV_Kilometers;
        private String B_Hybrid_Miles;

        public String getB_Hybrid_Miles() {
            return B_Hybrid_Miles;
        }

        public void setB_Hybrid_Miles(String b_Hybrid_Miles) {
            B_Hybrid_Miles = b_Hybrid_Miles;
        }

        public String getB_Hybrid_Kilometers() {
            return B_Hybrid_Kilometers;
        }

        public void setB_Hybrid_Kilometers(String b_Hybrid_Kilometers) {
            B_Hybrid_Kilometers = b_Hybrid_Kilometers;
        }

        /**
         * Placed after its accessors like the fields above; placement has no effect on access or
         * mapping.
         */
        private String B_Hybrid_Kilometers;


        public String getOutputSpeed() {
            return outputSpeed;
        }

        public void setOutputSpeed(String outputSpeed) {
            this.outputSpeed = outputSpeed;
        }

        public Integer getTripCounts() {
            return tripCounts;
        }

        public void setTripCounts(Integer tripCounts) {
            this.tripCounts = tripCounts;
        }

        public Long getTriptime() {
            return triptime;
        }

        public void setTriptime(Long triptime) {
            this.triptime = triptime;
        }

        /**
         * Accessors for a field declared just below; this is a separate value from txTemp_Excess,
         * with its own key.
         */
        public String getTxTemp_Excess2() {
            return txTemp_Excess2;
        }

        public void setTxTemp_Excess2(String txTemp_Excess2) {
            this.txTemp_Excess2 = txTemp_Excess2;
        }

        /**
         * Its JSON key is the field name, including the trailing digit.
         */
        private String txTemp_Excess2;


        public String getIsFRTurnLightFault() {
            return isFRTurnLightFault;
        }

        public void setIsFRTurnLightFault(String isFRTurnLightFault) {
            this.isFRTurnLightFault = isFRTurnLightFault;
        }

        public String getIsFLTurnLightFault() {
            return isFLTurnLightFault;
        }

        public void setIsFLTurnLightFault(String isFLTurnLightFault) {
            this.isFLTurnLightFault = isFLTurnLightFault;
        }

        public String getIsRRTurnLightFault() {
            return isRRTurnLightFault;
        }

        public void setIsRRTurnLightFault(String isRRTurnLightFault) {
            this.isRRTurnLightFault = isRRTurnLightFault;
        }

        public String getIsRLTurnLightFault() {
            return isRLTurnLightFault;
        }

        public void setIsRLTurnLightFault(String isRLTurnLightFault) {
            this.isRLTurnLightFault = isRLTurnLightFault;
        }

        public String getSrsIndLmpRq() {
            return srsIndLmpRq;
        }

        public void setSrsIndLmpRq(String srsIndLmpRq) {
            this.srsIndLmpRq = srsIndLmpRq;
        }

        /**
         * The getter capitalizes the field's leading lowercase letter; the field and its JSON key
         * remain tCaseAWD_DrvMdRq.
         */
        public String getTCaseAWD_DrvMdRq() {
            return tCaseAWD_DrvMdRq;
        }

        public void setTCaseAWD_DrvMdRq(String tCaseAWD_DrvMdRq) {
            this.tCaseAWD_DrvMdRq = tCaseAWD_DrvMdRq;
        }

        public String getBrake_Pedal_Fault() {
            return brake_Pedal_Fault;
        }

        public void setBrake_Pedal_Fault(String brake_Pedal_Fault) {
            this.brake_Pedal_Fault = brake_Pedal_Fault;
        }

        /**
         * Double; null when absent, and no unit is tied to it here beyond whatever distanceUnit
         * holds.
         */
        public Double getDistanceToService() {
            return distanceToService;
        }

        public void setDistanceToService(Double distanceToService) {
            this.distanceToService = distanceToService;
        }

        /**
         * Accessor names use the JSON key's capitals, while the field starts lowercase.
         */
        public Double getIBS_SOC() {
            return iBS_SOC;
        }

        public void setIBS_SOC(Double iBS_SOC) {
            this.iBS_SOC = iBS_SOC;
        }

        /**
         * Returns null when the hour was not reported; unboxing it directly into an int would
         * throw.
         */
        public Integer getTravelingTimeAPlusHour(){
            return travelingTimeAPlusHour;
        }


        public void setTravelingTimeAPlusHour(Integer travelingTimeAPlusHour) {
            this.travelingTimeAPlusHour = travelingTimeAPlusHour;
        }

        public Integer getTravelingTimeAPlusMinute(){
            return travelingTimeAPlusMinute;
        }


        public void setTravelingTimeAPlusMinute(Integer travelingTimeAPlusMinute) {
            this.travelingTimeAPlusMinute = travelingTimeAPlusMinute;
        }


        public Boolean getIsGlowPlugs() {
            return isGlowPlugs;
        }

        public void setIsGlowPlugs(Boolean isGlowPlugs) {
            this.isGlowPlugs = isGlowPlugs;
        }

        public String getIsLHTurnLightFault() {
            return isLHTurnLightFault;
        }

        public void setIsLHTurnLightFault(String isLHTurnLightFault) {
            this.isLHTurnLightFault = isLHTurnLightFault;
        }

        public String getIsRHTurnLightFault() {
            return isRHTurnLightFault;
        }

        public void setIsRHTurnLightFault(String isRHTurnLightFault) {
            this.isRHTurnLightFault = isRHTurnLightFault;
        }

        public String getIsPlateLmpFault() {
            return isPlateLmpFault;
        }

        public void setIsPlateLmpFault(String isPlateLmpFault) {
            this.isPlateLmpFault = isPlateLmpFault;
        }

        public String getIsDRLFault() {
            return isDRLFault;
        }

        public void setIsDRLFault(String isDRLFault) {
            this.isDRLFault = isDRLFault;
        }

        public String getIsFuelLevelLow() {
            return isFuelLevelLow;
        }

        public void setIsFuelLevelLow(String isFuelLevelLow) {
            this.isFuelLevelLow = isFuelLevelLow;
        }

        public String getIsBatteryLampStsOn() {
            return isBatteryLampStsOn;
        }

        public void setIsBatteryLampStsOn(String isBatteryLampStsOn) {
            this.isBatteryLampStsOn = isBatteryLampStsOn;
        }

        public String getIsParkingFailSts() {
            return isParkingFailSts;
        }

        public void setIsParkingFailSts(String isParkingFailSts) {
            this.isParkingFailSts = isParkingFailSts;
        }

        public String getIsHillHolderFailSts() {
            return isHillHolderFailSts;
        }

        public void setIsHillHolderFailSts(String isHillHolderFailSts) {
            this.isHillHolderFailSts = isHillHolderFailSts;
        }

        public String getIsEBDLAMPFailSts() {
            return isEBDLAMPFailSts;
        }

        public void setIsEBDLAMPFailSts(String isEBDLAMPFailSts) {
            this.isEBDLAMPFailSts = isEBDLAMPFailSts;
        }

        public String getIsWashFluidLow() {
            return isWashFluidLow;
        }

        public void setIsWashFluidLow(String isWashFluidLow) {
            this.isWashFluidLow = isWashFluidLow;
        }

        public Integer getNumStops() {
            return numStops;
        }

        public void setNumStops(Integer numStops) {
            this.numStops = numStops;
        }

        public Integer getNumHardBrakes() {
            return numHardBrakes;
        }

        public void setNumHardBrakes(Integer numHardBrakes) {
            this.numHardBrakes = numHardBrakes;
        }

        public Integer getEngineRunTime() {
            return engineRunTime;
        }

        public void setEngineRunTime(Integer engineRunTime) {
            this.engineRunTime = engineRunTime;
        }

        public Integer getAvgFuelEconomy() {
            return avgFuelEconomy;
        }

        public void setAvgFuelEconomy(Integer avgFuelEconomy) {
            this.avgFuelEconomy = avgFuelEconomy;
        }

        public Double getBatteryVoltage() {
            return batteryVoltage;
        }

        public void setBatteryVoltage(Double batteryVoltage) {
            this.batteryVoltage = batteryVoltage;
        }

        /**
         * Free text; nothing in this bean uses it to pick between the kilometre and mile fields.
         */
        public String getDistanceUnit() {
            return distanceUnit;
        }

        public void setDistanceUnit(String distanceUnit) {
            this.distanceUnit = distanceUnit;
        }

        /**
         * Three-state Boolean: true, false, or null when absent.
         */
        public Boolean getIsRunFlatTireLow() {
            return isRunFlatTireLow;
        }

        public void setIsRunFlatTireLow(Boolean isRunFlatTireLow) {
            this.isRunFlatTireLow = isRunFlatTireLow;
        }

        public Double getTripAKMPL() {
            return tripAKMPL;
        }

        public void setTripAKMPL(Double tripAKMPL) {
            this.tripAKMPL = tripAKMPL;
        }

        public Double getTripAMPG() {
            return tripAMPG;
        }

        public void setTripAMPG(Double tripAMPG) {
            this.tripAMPG = tripAMPG;
        }

        public Double getTripBKMPL() {
            return tripBKMPL;
        }

        public void setTripBKMPL(Double tripBKMPL) {
            this.tripBKMPL = tripBKMPL;
        }

        public Double getTripBMPG() {
            return tripBMPG;
        }

        public void setTripBMPG(Double tripBMPG) {
            this.tripBMPG = tripBMPG;
        }

        public Double getTripATotalDistKM() {
            return tripATotalDistKM;
        }

        public void setTripATotalDistKM(Double tripATotalDistKM) {
            this.tripATotalDistKM = tripATotalDistKM;
        }

        public Double getTripATotalDistMiles() {
            return tripATotalDistMiles;
        }

        public void setTripATotalDistMiles(Double tripATotalDistMiles) {
            this.tripATotalDistMiles = tripATotalDistMiles;
        }

        public Double getTripBTotalDistKM() {
            return tripBTotalDistKM;
        }

        public void setTripBTotalDistKM(Double tripBTotalDistKM) {
            this.tripBTotalDistKM = tripBTotalDistKM;
        }

        public Double getTripBTotalDistMiles() {
            return tripBTotalDistMiles;
        }

        public void setTripBTotalDistMiles(Double tripBTotalDistMiles) {
            this.tripBTotalDistMiles = tripBTotalDistMiles;
        }

        public Double getAmbientAvgTemperature() {
            return ambientAvgTemperature;
        }

        public void setAmbientAvgTemperature(Double ambientAvgTemperature) {
            this.ambientAvgTemperature = ambientAvgTemperature;
        }

        public String getIsSPLmpFault() {
            return isSPLmpFault;
        }

        public void setIsSPLmpFault(String isSPLmpFault) {
            this.isSPLmpFault = isSPLmpFault;
        }

        public String getAfsts() {
            return afsts;
        }

        public void setAfsts(String afsts) {
            this.afsts = afsts;
        }

        public String getIsBreakFluidLow() {
            return isBreakFluidLow;
        }

        public void setIsBreakFluidLow(String isBreakFluidLow) {
            this.isBreakFluidLow = isBreakFluidLow;
        }

        public String getIBS_V_BATT() {
            return iBS_V_BATT;
        }

        public void setIBS_V_BATT(String iBS_V_BATT) {
            this.iBS_V_BATT = iBS_V_BATT;
        }

        public Integer getIBS_I_BATT() {
            return iBS_I_BATT;
        }

        public void setIBS_I_BATT(Integer iBS_I_BATT) {
            this.iBS_I_BATT = iBS_I_BATT;
        }

        public Integer getIBS_T_BATT() {
            return iBS_T_BATT;
        }

        public void setIBS_T_BATT(Integer iBS_T_BATT) {
            this.iBS_T_BATT = iBS_T_BATT;
        }

        public String getAbsLampSts() {
            return absLampSts;
        }

        public void setAbsLampSts(String absLampSts) {
            this.absLampSts = absLampSts;
        }

        public Double getVehicleSpeed() {
            return vehicleSpeed;
        }

        public void setVehicleSpeed(Double vehicleSpeed) {
            this.vehicleSpeed = vehicleSpeed;
        }

        public Integer getVrcUploadDayOfMonth() {
            return vrcUploadDayOfMonth;
        }

        public void setVrcUploadDayOfMonth(Integer vrcUploadDayOfMonth) {
            this.vrcUploadDayOfMonth = vrcUploadDayOfMonth;
        }

        public Boolean getIsFuelCapOpen() {
            return isFuelCapOpen;
        }

        public void setIsFuelCapOpen(Boolean isFuelCapOpen) {
            this.isFuelCapOpen = isFuelCapOpen;
        }

        public Integer getOilPressure() {
            return oilPressure;
        }

        public void setOilPressure(Integer oilPressure) {
            this.oilPressure = oilPressure;
        }

        /**
         * Boxed; null when no upload time was reported.
         */
        public Long getVrcUploadTimeStamp() {
            return vrcUploadTimeStamp;
        }

        public void setVrcUploadTimeStamp(Long vrcUploadTimeStamp) {
            this.vrcUploadTimeStamp = vrcUploadTimeStamp;
        }

        public String getSrsLmpSts() {
            return srsLmpSts;
        }

        public void setSrsLmpSts(String srsLmpSts) {
            this.srsLmpSts = srsLmpSts;
        }

        public String getWtrFuelIndLmpSts() {
            return wtrFuelIndLmpSts;
        }

        public void setWtrFuelIndLmpSts(String wtrFuelIndLmpSts) {
            this.wtrFuelIndLmpSts = wtrFuelIndLmpSts;
        }

        public Boolean getIsBSM_OPR_STAT() {
            return isBSM_OPR_STAT;
        }

        public void setIsBSM_OPR_STAT(Boolean isBSM_OPR_STAT) {
            this.isBSM_OPR_STAT = isBSM_OPR_STAT;
        }

        public String getEpsWarnDispRq() {
            return epsWarnDispRq;
        }

        public void setEpsWarnDispRq(String epsWarnDispRq) {
            this.epsWarnDispRq = epsWarnDispRq;
        }

        public String getEscCntrlLmpSts() {
            return escCntrlLmpSts;
        }

        public void setEscCntrlLmpSts(String escCntrlLmpSts) {
            this.escCntrlLmpSts = escCntrlLmpSts;
        }

        public String getIsPTS_FT_SRV() {
            return isPTS_FT_SRV;
        }

        public void setIsPTS_FT_SRV(String isPTS_FT_SRV) {
            this.isPTS_FT_SRV = isPTS_FT_SRV;
        }

        public String getIsPTS_RR_SRV() {
            return isPTS_RR_SRV;
        }

        public void setIsPTS_RR_SRV(String isPTS_RR_SRV) {
            this.isPTS_RR_SRV = isPTS_RR_SRV;
        }

        public String getIsADS_SrvSys() {
            return isADS_SrvSys;
        }

        public void setIsADS_SrvSys(String isADS_SrvSys) {
            this.isADS_SrvSys = isADS_SrvSys;
        }

        public String getIsACCFaulted() {
            return isACCFaulted;
        }

        public void setIsACCFaulted(String isACCFaulted) {
            this.isACCFaulted = isACCFaulted;
        }

        public String getIsACCOnlyNA_DASMSSts() {
            return isACCOnlyNA_DASMSSts;
        }

        public void setIsACCOnlyNA_DASMSSts(String isACCOnlyNA_DASMSSts) {
            this.isACCOnlyNA_DASMSSts = isACCOnlyNA_DASMSSts;
        }

        public String getMapRequestCd() {
            return mapRequestCd;
        }

        public void setMapRequestCd(String mapRequestCd) {
            this.mapRequestCd = mapRequestCd;
        }

        public Boolean getIsNavigationActivated() {
            return isNavigationActivated;
        }

        public void setIsNavigationActivated(Boolean isNavigationActivated) {
            this.isNavigationActivated = isNavigationActivated;
        }

        /**
         * The getter follows the JSON key's capitals, while the field itself is pFW.
         */
        public String getPFW() {
            return pFW;
        }

        /**
         * The parameter PFW and the field pFW differ in case, so no shadowing occurs and the plain
         * assignment writes the field.
         */
        public void setPFW(String PFW) {
            pFW = PFW;
        }

        public String getTxTemp_Excess() {
            return txTemp_Excess;
        }

        public void setTxTemp_Excess(String txTemp_Excess) {
            this.txTemp_Excess = txTemp_Excess;
        }

        /**
         * Boxed; null when absent.
         */
        public Integer getDpfDEFWarning() {
            return dpfDEFWarning;
        }

        public void setDpfDEFWarning(Integer dpfDEFWarning) {
            this.dpfDEFWarning = dpfDEFWarning;
        }

    }

    /**
     * Static nested bean read from the "reseller" key, with six text fields. The codes are
     * Strings, so a JSON string such as "010" keeps its leading zero, which an integer field would
     * drop by reading it as 10.
     */
    public static class ResellerBean {

        private String resellerProvince;
        private String resellerCity;
        private String resellerName;
        private String resellerCode;
        /**
         * Kept as text alongside resellerProvince; nothing here checks that the code and name
         * agree.
         */
        private String resellerProCode;
        private String resellerCityCode;

        public String getResellerProvince() {
            return resellerProvince;
        }

        public void setResellerProvince(String resellerProvince) {
            this.resellerProvince = resellerProvince;
        }

        public String getResellerCity() {
            return resellerCity;
        }

        public void setResellerCity(String resellerCity) {
            this.resellerCity = resellerCity;
        }

        public String getResellerName() {
            return resellerName;
        }

        public void setResellerName(String resellerName) {
            this.resellerName = resellerName;
        }

        public String getResellerCode() {
            return resellerCode;
        }

        public void setResellerCode(String resellerCode) {
            this.resellerCode = resellerCode;
        }

        public String getResellerProCode() {
            return resellerProCode;
        }

        public void setResellerProCode(String resellerProCode) {
            this.resellerProCode = resellerProCode;
        }

        public String getResellerCityCode() {
            return resellerCityCode;
        }

        /**
         * Plain setter; no validation or trimming is applied.
         */
        public void setResellerCityCode(String resellerCityCode) {
            this.resellerCityCode = resellerCityCode;
        }
    }
}
