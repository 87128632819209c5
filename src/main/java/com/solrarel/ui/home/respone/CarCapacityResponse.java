/*
 * Reports which services the vehicle model offers. vehicleModelServices holds one ServiceBean per
 * service key, and each ServiceBean carries an enable flag. The classes have no setters or
 * constructors, so their fields are only filled by reflection. Any level can be null, so callers
 * check each step before reading a flag.
 */
package com.solrarel.ui.home.respone;

/**
 * 车型支持的服务：每项服务是否开通
 */
public class CarCapacityResponse {
    private VehicleModelServicesBean vehicleModelServices;

    public VehicleModelServicesBean getVehicleModelServices() {
        // This is null until filled, so check it before calling any service getter on it.
        return vehicleModelServices;
    }

    public static class VehicleModelServicesBean {
        /**
         * Field names are kept as they stand. A getter returns null for a service that was not
         * filled in, and calling getEnable() on that null throws NullPointerException.
         */
        private ServiceBean RVS;
        private ServiceBean PHEV;
        private ServiceBean PHEVR2;
        private ServiceBean PHEV2;
        private ServiceBean PHEV3;
        private ServiceBean PARENT;
        private ServiceBean PARENT2;
        private ServiceBean JTMODEL;
        private ServiceBean jLHIDDENPHEV;
        private ServiceBean SQDF;
        private ServiceBean ADA_SQDF;
        private ServiceBean VF;
        private ServiceBean TRIPREPORT;
        private ServiceBean ECOCOACHING20;
        private ServiceBean ORPPLUS;
        private ServiceBean RES;
        private ServiceBean RDL;
        private ServiceBean RHL;
        private ServiceBean ROLIGHTS;
        private ServiceBean ROTRUNKUNLOCK;
        private ServiceBean VHR;

        public ServiceBean getRVS() {
            return RVS;
        }

        public ServiceBean getPHEV() {
            return PHEV;
        }

        public ServiceBean getPHEVR2() {
            return PHEVR2;
        }

        public ServiceBean getPHEV2() {
            return PHEV2;
        }

        public ServiceBean getPHEV3() {
            return PHEV3;
        }

        public ServiceBean getPARENT() {
            return PARENT;
        }

        public ServiceBean getPARENT2() {
            return PARENT2;
        }

        public ServiceBean getJTMODEL() {
            return JTMODEL;
        }

        /**
         * The getter keeps the lower-case start of its field name.
         */
        public ServiceBean getjLHIDDENPHEV() {
            return jLHIDDENPHEV;
        }

        public ServiceBean getSQDF() {
            return SQDF;
        }

        public ServiceBean getADA_SQDF() {
            return ADA_SQDF;
        }

        public ServiceBean getVF() {
            return VF;
        }

        public ServiceBean getTRIPREPORT() {
            return TRIPREPORT;
        }

        public ServiceBean getECOCOACHING20() {
            return ECOCOACHING20;
        }

        public ServiceBean getORPPLUS() {
            return ORPPLUS;
        }

        public ServiceBean getRES() {
            return RES;
        }

        public ServiceBean getRDL() {
            return RDL;
        }

        public ServiceBean getRHL() {
            return RHL;
        }

        public ServiceBean getROLIGHTS() {
            return ROLIGHTS;
        }

        public ServiceBean getROTRUNKUNLOCK() {
            return ROTRUNKUNLOCK;
        }

        public ServiceBean getVHR() {
            return VHR;
        }
    }

    public static class ServiceBean {
        /**
         * The flag defaults to false when never set, so an absent flag reads as not enabled.
         */
        private boolean enable;

        public boolean getEnable() {
            return enable;
        }
    }
}
