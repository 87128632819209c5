/*
 * Holds one vehicle's details as a mutable bean: a flat set of string identifiers and flags on the
 * outer object, plus three nested static holders reached through it for attributes, an Ecus pair
 * of Hu and Tbm records, and modem info. Values move in and out only through plain setters and
 * getters, with no checks, conversion or derived state, so the object holds exactly what it was
 * last given. Nested holders stay null until a setter supplies one, so a reader walking
 * getEcus().getHu() must test each step for null. No constructor is declared, so the implicit
 * no-argument one lets reflection-based code create instances and fill them through the setters.
 */
package com.solrarel.bean;

/**
 * Neither equals nor hashCode is overridden, so Object's identity versions apply: two instances
 * with identical field values are unequal and do not match each other as map keys.
 */
public class CarInfoDataEntity {
    private String vin;
    private String cis;
    private String din;
    /**
     * Kept as a String here, while CarListEntity holds its vehicleType as an int, so moving a
     * value between the two needs an explicit conversion that can fail on non-numeric text.
     */
    private String vehicleType;
    private String vehicleConnectedType;
    /**
     * Dates are plain strings with no parsing or format check, so any ordering done on them is
     * textual rather than by time.
     */
    private String productionDate;
    private String destinationCountry;
    private String engineType;
    private String eventID;
    private String vehicleModelID;
    /**
     * A primitive, so it reads false until set, and a value that was never supplied cannot be told
     * apart from an explicit false.
     */
    private boolean pcrfMark;

    /**
     * Null until setEcus is called; the getter hands back the same instance, so changes made
     * through it show up in this object.
     */
    private Ecus ecus;
    private ModemInfo modemInfo;

    public void setPcrfMark(boolean pcrfMark) {
        this.pcrfMark = pcrfMark;
    }

    /**
     * Named get rather than is; JavaBeans introspection accepts either form for a boolean, and
     * both give a property named pcrfMark.
     */
    public boolean getPcrfMark() {
        return pcrfMark;
    }

    /**
     * Declared after the pcrfMark accessors but still an ordinary instance field; as an int it
     * reads 0 when never set, which looks the same as a real 0.
     */
    private int specialType;
    private VehicleAttributes vehicleAttributes;

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getVin() {
        return vin;
    }

    public void setCis(String cis) {
        this.cis = cis;
    }

    public String getCis() {
        return cis;
    }

    public void setDin(String din) {
        this.din = din;
    }

    public String getDin() {
        return din;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleConnectedType(String vehicleConnectedType) {
        this.vehicleConnectedType = vehicleConnectedType;
    }

    public String getVehicleConnectedType() {
        return vehicleConnectedType;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public void setDestinationCountry(String destinationCountry) {
        this.destinationCountry = destinationCountry;
    }

    public String getDestinationCountry() {
        return destinationCountry;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public String getEngineType() {
        return engineType;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getEventID() {
        return eventID;
    }

    public void setVehicleModelID(String vehicleModelID) {
        this.vehicleModelID = vehicleModelID;
    }

    public String getVehicleModelID() {
        return vehicleModelID;
    }

    /**
     * Stores the reference without copying, so later edits to the passed VehicleAttributes are
     * visible here; passing null clears it.
     */
    public void setVehicleAttributes(VehicleAttributes vehicleAttributes) {
        this.vehicleAttributes = vehicleAttributes;
    }

    public VehicleAttributes getVehicleAttributes() {
        return vehicleAttributes;
    }

    public void setSpecialType(int specialType) {
        this.specialType = specialType;
    }

    public int getSpecialType() {
        return specialType;
    }

    public void setEcus(Ecus ecus) {
        this.ecus = ecus;
    }

    public Ecus getEcus() {
        return ecus;
    }

    public void setModemInfo(ModemInfo modemInfo) {
        this.modemInfo = modemInfo;
    }

    public ModemInfo getModemInfo() {
        return modemInfo;
    }

    /**
     * Static nested, so it can be created on its own without an outer CarInfoDataEntity instance.
     * All thirteen fields are Strings, including modelYear and carsStyleYear, so no numeric range
     * is enforced on them.
     */
    public static class VehicleAttributes {
        private String id;
        private String make;
        private String model;
        private String modelYear;
        private String modelDescription;
        private String marketingColor;
        private String seriesCode;
        private String carsModelCode;
        private String carsStyleYear;
        private String specialSeries;
        private String carsTrimCode;
        private String carsColorCode;
        private String carsTypeName;
        public void setId(String id) {
            this.id = id;
        }
        public String getId() {
            return id;
        }

        public void setMake(String make) {
            this.make = make;
        }
        public String getMake() {
            return make;
        }

        public void setModel(String model) {
            this.model = model;
        }
        public String getModel() {
            return model;
        }

        public void setModelYear(String modelYear) {
            this.modelYear = modelYear;
        }
        public String getModelYear() {
            return modelYear;
        }

        public void setModelDescription(String modelDescription) {
            this.modelDescription = modelDescription;
        }
        public String getModelDescription() {
            return modelDescription;
        }

        public void setMarketingColor(String marketingColor) {
            this.marketingColor = marketingColor;
        }
        public String getMarketingColor() {
            return marketingColor;
        }

        public void setSeriesCode(String seriesCode) {
            this.seriesCode = seriesCode;
        }
        public String getSeriesCode() {
            return seriesCode;
        }

        public void setCarsModelCode(String carsModelCode) {
            this.carsModelCode = carsModelCode;
        }
        public String getCarsModelCode() {
            return carsModelCode;
        }

        public void setCarsStyleYear(String carsStyleYear) {
            this.carsStyleYear = carsStyleYear;
        }
        public String getCarsStyleYear() {
            return carsStyleYear;
        }

        public void setSpecialSeries(String specialSeries) {
            this.specialSeries = specialSeries;
        }
        public String getSpecialSeries() {
            return specialSeries;
        }

        public void setCarsTrimCode(String carsTrimCode) {
            this.carsTrimCode = carsTrimCode;
        }
        public String getCarsTrimCode() {
            return carsTrimCode;
        }

        public void setCarsColorCode(String carsColorCode) {
            this.carsColorCode = carsColorCode;
        }
        public String getCarsColorCode() {
            return carsColorCode;
        }

        public void setCarsTypeName(String carsTypeName) {
            this.carsTypeName = carsTypeName;
        }
        public String getCarsTypeName() {
            return carsTypeName;
        }
    }

    /**
     * Groups one Hu and one Tbm; either may be null independently of the other, and nothing links
     * their contents.
     */
    public static class Ecus {
        private Hu hu;
        private Tbm tbm;

        public void setHu(Hu hu) {
            this.hu = hu;
        }
        public Hu getHu() {
            return hu;
        }

        public void setTbm(Tbm tbm) {
            this.tbm = tbm;
        }
        public Tbm getTbm() {
            return tbm;
        }
    }

    /**
     * Tbm and Hu declare the same five String fields but are unrelated types, so a value of one
     * cannot be passed where the other is expected, and copying between them goes field by field.
     */
    public static class Tbm {
        private String serialNumber;
        private String firmwareVersion;
        private String drmProductId;
        private String drmFileType;
        private String model;

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }
        public String getSerialNumber() {
            return serialNumber;
        }

        public void setFirmwareVersion(String firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
        }
        public String getFirmwareVersion() {
            return firmwareVersion;
        }

        public void setDrmProductId(String drmProductId) {
            this.drmProductId = drmProductId;
        }
        public String getDrmProductId() {
            return drmProductId;
        }

        public void setDrmFileType(String drmFileType) {
            this.drmFileType = drmFileType;
        }
        public String getDrmFileType() {
            return drmFileType;
        }

        public void setModel(String model) {
            this.model = model;
        }
        public String getModel() {
            return model;
        }
    }

    /**
     * Any field added to one of Hu or Tbm has to be added to the other by hand if both are to
     * carry it, since they share no common supertype.
     */
    public static class Hu {
        private String serialNumber;
        private String firmwareVersion;
        private String drmProductId;
        private String drmFileType;
        private String model;

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }
        public String getSerialNumber() {
            return serialNumber;
        }

        public void setFirmwareVersion(String firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
        }
        public String getFirmwareVersion() {
            return firmwareVersion;
        }

        public void setDrmProductId(String drmProductId) {
            this.drmProductId = drmProductId;
        }
        public String getDrmProductId() {
            return drmProductId;
        }

        public void setDrmFileType(String drmFileType) {
            this.drmFileType = drmFileType;
        }
        public String getDrmFileType() {
            return drmFileType;
        }

        public void setModel(String model) {
            this.model = model;
        }
        public String getModel() {
            return model;
        }
    }

    /**
     * Four String identifiers stored as given; no length, digit or format check is made, so
     * leading zeros survive and malformed text is accepted as well.
     */
    public static class ModemInfo {
        private String iccid;
        private String msisdn;
        private String imsi;
        private String imei;
        public void setIccid(String iccid) {
            this.iccid = iccid;
        }
        public String getIccid() {
            return iccid;
        }

        public void setMsisdn(String msisdn) {
            this.msisdn = msisdn;
        }
        public String getMsisdn() {
            return msisdn;
        }

        public void setImsi(String imsi) {
            this.imsi = imsi;
        }
        public String getImsi() {
            return imsi;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }
        /**
         * As with every getter in this class, it returns null until the matching setter has run.
         */
        public String getImei() {
            return imei;
        }
    }

}
