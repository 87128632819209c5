/*
 * Models a trip detail reply as nested beans. Start and end addresses sit at the top, and a Trips
 * object holds timings, metrics, event counts, coordinate points and lists of driving events.
 * Coordinates are strings throughout, via Locations. Every event type extends TripEvent, which
 * extends Locations, so any event can be treated as a point with a distance and a timestamp. All
 * classes are read-only, and missing lists and objects come back as null.
 */
package com.solrarel.ui.home.respone;

import java.util.List;

/**
 * 行程详情：起止地址与行程数据（时间为毫秒时间戳，时长为毫秒，经纬度为字符串）
 */
public class TripDetailResponse {
    private String startAddress;
    private String endAddress;
    private Trips trips;

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public Trips getTrips() {
        return trips;
    }

    public static class Trips {
        private long startTime;
        private long endTime;
        private long travelDate;
        /**
         * duration counts milliseconds; for example, a 30-minute trip reads 1800000.
         */
        private long duration;
        private long idleTime;
        /**
         * Distance, speeds, percentages and consumption figures are all strings, so any sum or
         * comparison needs parsing first. A missing value is null rather than 0.
         */
        private String distance;
        private String averageSpeed;
        private String topSpeed;
        private String evModePercentage;
        private String dayDrive;
        private String nightDrive;
        private String totalFuelConsumption;
        private String fuelEfficiency;
        private String totalEnergyConsumption;
        private String energyEfficiency;
        private String cost;
        /**
         * Because the field keeps the is prefix, its getter is getIsFavouriteTrip rather than the
         * isX form used by the two boolean flags below. Missing flags default to false.
         */
        private boolean isFavouriteTrip;
        private boolean hideEnergyEfficiency;
        private boolean hideTotalEnergyConsumption;
        /**
         * Counts default to 0 when absent. They are separate from the event lists below, and
         * nothing here keeps a count equal to the size of its list.
         */
        private int numHardBraking;
        private int numHardCornering;
        private int numHardAcceleration;
        private int numBoundary;
        /**
         * Single start and end points. FullLocation adds nothing to Locations, so the track list
         * holds plain coordinate pairs.
         */
        private Locations startLocation;
        private Locations endLocation;
        private List<FullLocation> fullLocation;
        /**
         * Each EvMode holds its own list of points, so electric-only driving arrives as a list of
         * point lists.
         */
        private List<EvMode> evMode;
        private List<DriveStyles> driveStyles;
        private List<HardAcceleration> hardAcceleration;
        private List<HardBraking> hardBraking;
        private List<HardCornering> hardCornering;
        private List<SpeedViolation> speedViolation;
        private List<ValetViolation> valetViolation;
        private List<Boundary> boundary;
        private List<CurfewViolation> curfewViolation;

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getTravelDate() {
            return travelDate;
        }

        public long getDuration() {
            return duration;
        }

        public long getIdleTime() {
            return idleTime;
        }

        public String getDistance() {
            return distance;
        }

        public String getAverageSpeed() {
            return averageSpeed;
        }

        public String getTopSpeed() {
            return topSpeed;
        }

        public String getEvModePercentage() {
            return evModePercentage;
        }

        public String getDayDrive() {
            return dayDrive;
        }

        public String getNightDrive() {
            return nightDrive;
        }

        public String getTotalFuelConsumption() {
            return totalFuelConsumption;
        }

        public String getFuelEfficiency() {
            return fuelEfficiency;
        }

        public String getTotalEnergyConsumption() {
            return totalEnergyConsumption;
        }

        public String getEnergyEfficiency() {
            return energyEfficiency;
        }

        public String getCost() {
            return cost;
        }

        public boolean getIsFavouriteTrip() {
            return isFavouriteTrip;
        }

        public boolean isHideEnergyEfficiency() {
            return hideEnergyEfficiency;
        }

        public boolean isHideTotalEnergyConsumption() {
            return hideTotalEnergyConsumption;
        }

        public int getNumHardBraking() {
            return numHardBraking;
        }

        public int getNumHardCornering() {
            return numHardCornering;
        }

        public int getNumHardAcceleration() {
            return numHardAcceleration;
        }

        public int getNumBoundary() {
            return numBoundary;
        }

        public Locations getStartLocation() {
            return startLocation;
        }

        public Locations getEndLocation() {
            return endLocation;
        }

        public List<FullLocation> getFullLocation() {
            return fullLocation;
        }

        public List<EvMode> getEvMode() {
            return evMode;
        }

        public List<DriveStyles> getDriveStyles() {
            return driveStyles;
        }

        public List<HardAcceleration> getHardAcceleration() {
            return hardAcceleration;
        }

        public List<HardBraking> getHardBraking() {
            return hardBraking;
        }

        public List<HardCornering> getHardCornering() {
            return hardCornering;
        }

        public List<SpeedViolation> getSpeedViolation() {
            return speedViolation;
        }

        public List<ValetViolation> getValetViolation() {
            return valetViolation;
        }

        public List<Boundary> getBoundary() {
            return boundary;
        }

        public List<CurfewViolation> getCurfewViolation() {
            return curfewViolation;
        }
    }

    /**
     * 一个坐标点
     */
    public static class Locations {
        /**
         * Both values stay as strings and are null when absent; parse them before plotting.
         */
        private String latitude;
        private String longitude;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }

    /**
     * 行程轨迹上的点
     */
    public static class FullLocation extends Locations {
    }

    /**
     * 纯电行驶的一段
     */
    public static class EvMode {
        /**
         * The points of one segment, in list order; the list may be null or empty.
         */
        private List<Locations> locations;

        public List<Locations> getLocations() {
            return locations;
        }
    }

    /**
     * 驾驶风格及其时长（毫秒）
     */
    public static class DriveStyles {
        private String style;
        /**
         * style is a free string. No code here ties the sum of style durations to Trips.duration.
         */
        private long duration;

        public String getStyle() {
            return style;
        }

        public long getDuration() {
            return duration;
        }
    }

    /**
     * 行程中的一次驾驶事件：位置、距起点里程（km）与发生时间
     */
    public static class TripEvent extends Locations {
        /**
         * Distance from the start as a string in km, such as "12.5". timestamp is a long and reads
         * 0 when absent.
         */
        private String distance;
        private long timestamp;

        public String getDistance() {
            return distance;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

    /** 急加速 */
    public static class HardAcceleration extends TripEvent {
    }

    /** 急减速 */
    public static class HardBraking extends TripEvent {
    }

    /** 急转弯 */
    public static class HardCornering extends TripEvent {
    }

    /** 超速 */
    public static class SpeedViolation extends TripEvent {
    }

    /** 代客泊车越界 */
    public static class ValetViolation extends TripEvent {
    }

    /** 电子围栏 */
    public static class Boundary extends TripEvent {
    }

    /** 宵禁 */
    public static class CurfewViolation extends TripEvent {
    }
}
