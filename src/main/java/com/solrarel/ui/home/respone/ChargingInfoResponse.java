/*
 * Holds the charging state and the charge or climate plans of a plug-in vehicle. Plans come in
 * three forms, chosen by vehicle type: chargeScheduleMap with weekday and weekend entries, or the
 * chargeSchedulesV2 or chargeSchedulesV3 list. Forms that do not apply may be null. Every class
 * here implements Serializable, directly or through its parent, so the whole object graph can be
 * serialized. Fields are read through getters only.
 */
package com.solrarel.ui.home.respone;

import java.io.Serializable;
import java.util.List;

/**
 * 插混车充电状态及充电/空调计划（phev/status、phev2/status、phev3/status、phev2/new_status）
 */
public class ChargingInfoResponse implements Serializable {

    private String huModel;
    private boolean pluggedIn;//是否插枪
    private String chargeStatus;//CHARGING、NOT_CHARGING、CHARGE_COMPLETE、CHARGE_INTERRUPT、CHARGE_FAULT…
    /**
     * The battery level is a string, so parse it before doing arithmetic.
     */
    private String batteryLevel;//电量百分比
    /**
     * This is Integer rather than int, as are the next two fields, so a missing value stays null.
     * Unboxing null into an int throws NullPointerException.
     */
    private Integer totalRange;//综合续航
    private Integer estimatedElectRange;//纯电续航
    private Integer estTimeToCharge;//预计充满时间（分钟）
    /**
     * The timestamp is 0 when never set.
     */
    private long timestamp;
    /**
     * Example: with 15, the selectable minutes in an hour are 0, 15, 30 and 45.
     */
    private int chargeScheduleInterval;//计划时间选择的分钟间隔
    private ChargeScheduleMapBean chargeScheduleMap;//PHEV/PHEVR2：工作日、周末计划
    private List<ChargeSchedulesV2Bean> chargeSchedulesV2;//PHEV2、JL
    private List<ChargeSchedulesV3Bean> chargeSchedulesV3;//PHEV3

    public String getHuModel() {
        return huModel;
    }

    /**
     * This boolean getter uses the get prefix rather than is.
     */
    public boolean getPluggedIn() {
        return pluggedIn;
    }

    public String getChargeStatus() {
        return chargeStatus;
    }

    public String getBatteryLevel() {
        return batteryLevel;
    }

    public Integer getTotalRange() {
        return totalRange;
    }

    public Integer getEstimatedElectRange() {
        return estimatedElectRange;
    }

    public Integer getEstTimeToCharge() {
        return estTimeToCharge;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getChargeScheduleInterval() {
        return chargeScheduleInterval;
    }

    public ChargeScheduleMapBean getChargeScheduleMap() {
        return chargeScheduleMap;
    }

    public List<ChargeSchedulesV2Bean> getChargeSchedulesV2() {
        return chargeSchedulesV2;
    }

    public List<ChargeSchedulesV3Bean> getChargeSchedulesV3() {
        return chargeSchedulesV3;
    }

    public static class ChargeScheduleMapBean implements Serializable {
        private WEEKDAYBean WEEKDAY;
        private WEEKENDBean WEEKEND;

        public WEEKDAYBean getWEEKDAY() {
            return WEEKDAY;
        }

        public WEEKENDBean getWEEKEND() {
            return WEEKEND;
        }

        public static class WEEKDAYBean implements Serializable {
            private String scheduleType;//WEEKDAY、WEEKEND
            /**
             * HHmm stored as an int drops leading zeros, so 07:30 is 730. Hours are value / 100
             * and minutes value % 100: 2215 gives 22 and 15, and 0 is midnight.
             */
            private int scheduleStartTime;//HHmm
            private int scheduleEndTime;//HHmm
            private boolean chargeUntilFull;
            /**
             * This is a string flag, so compare it by value instead of treating it as a boolean.
             */
            private String enableChargeSchedule;//ENABLE_SCHEDULE、DISABLE_SCHEDULE

            public String getScheduleType() {
                return scheduleType;
            }

            public int getScheduleStartTime() {
                return scheduleStartTime;
            }

            public int getScheduleEndTime() {
                return scheduleEndTime;
            }

            public boolean getChargeUntilFull() {
                return chargeUntilFull;
            }

            public String getEnableChargeSchedule() {
                return enableChargeSchedule;
            }
        }

        /** 与 WEEKDAYBean 字段相同 */
        public static class WEEKENDBean extends WEEKDAYBean {
        }
    }

    public static class ChargeSchedulesV2Bean implements Serializable {
        private boolean chargeToFull;
        private boolean repeatSchedule;
        private boolean cabinPriority;
        /**
         * This Boolean can be true, false or null, and unboxing null throws NullPointerException.
         */
        private Boolean enableScheduleType;
        /**
         * This uses the same HHmm encoding as WEEKDAYBean, but is boxed, so it may be null.
         */
        private Integer startTime;//HHmm
        private Integer endTime;//HHmm，空调计划为就绪时间
        private String scheduleType;//CHARGE、CLIMATE
        private String climateParameters;
        private ClimateSettingsBean climateSettings;
        private ScheduledDaysBean scheduledDays;

        public boolean getChargeToFull() {
            return chargeToFull;
        }

        public boolean getRepeatSchedule() {
            return repeatSchedule;
        }

        public boolean getCabinPriority() {
            return cabinPriority;
        }

        public Boolean getEnableScheduleType() {
            return enableScheduleType;
        }

        public Integer getStartTime() {
            return startTime;
        }

        public Integer getEndTime() {
            return endTime;
        }

        public String getScheduleType() {
            return scheduleType;
        }

        public String getClimateParameters() {
            return climateParameters;
        }

        public ClimateSettingsBean getClimateSettings() {
            return climateSettings;
        }

        public ScheduledDaysBean getScheduledDays() {
            return scheduledDays;
        }

        /**
         * Holds one flag per weekday, starting with sunday. Unlike the outer bean it has setters,
         * so days can be changed in place. Example: a Monday-to-Friday plan has monday through
         * friday true and saturday and sunday false.
         */
        public static class ScheduledDaysBean implements Serializable {
            private boolean sunday;
            private boolean monday;
            private boolean tuesday;
            private boolean wednesday;
            private boolean thursday;
            private boolean friday;
            private boolean saturday;

            public boolean getSunday() {
                return sunday;
            }

            public void setSunday(boolean sunday) {
                this.sunday = sunday;
            }

            public boolean getMonday() {
                return monday;
            }

            public void setMonday(boolean monday) {
                this.monday = monday;
            }

            public boolean getTuesday() {
                return tuesday;
            }

            public void setTuesday(boolean tuesday) {
                this.tuesday = tuesday;
            }

            public boolean getWednesday() {
                return wednesday;
            }

            public void setWednesday(boolean wednesday) {
                this.wednesday = wednesday;
            }

            public boolean getThursday() {
                return thursday;
            }

            public void setThursday(boolean thursday) {
                this.thursday = thursday;
            }

            public boolean getFriday() {
                return friday;
            }

            public void setFriday(boolean friday) {
                this.friday = friday;
            }

            public boolean getSaturday() {
                return saturday;
            }

            public void setSaturday(boolean saturday) {
                this.saturday = saturday;
            }
        }
    }

    /**
     * Has the same fields and getters as ChargeSchedulesV2Bean but is not a subclass of it, so
     * code handling both must deal with each type separately.
     */
    public static class ChargeSchedulesV3Bean implements Serializable {
        private boolean chargeToFull;
        private boolean repeatSchedule;
        private boolean cabinPriority;
        private Boolean enableScheduleType;
        private Integer startTime;//HHmm
        private Integer endTime;//HHmm，空调计划为就绪时间
        private String scheduleType;//CHARGE、CLIMATE
        private String climateParameters;
        private ClimateSettingsBean climateSettings;
        /**
         * The V3 ScheduledDaysBean extends the V2 one, so it can be passed wherever the V2 day
         * type is expected.
         */
        private ScheduledDaysBean scheduledDays;

        public boolean getChargeToFull() {
            return chargeToFull;
        }

        public boolean getRepeatSchedule() {
            return repeatSchedule;
        }

        public boolean getCabinPriority() {
            return cabinPriority;
        }

        public Boolean getEnableScheduleType() {
            return enableScheduleType;
        }

        public Integer getStartTime() {
            return startTime;
        }

        public Integer getEndTime() {
            return endTime;
        }

        public String getScheduleType() {
            return scheduleType;
        }

        public String getClimateParameters() {
            return climateParameters;
        }

        public ClimateSettingsBean getClimateSettings() {
            return climateSettings;
        }

        public ScheduledDaysBean getScheduledDays() {
            return scheduledDays;
        }

        /** 与 ChargeSchedulesV2Bean.ScheduledDaysBean 字段相同 */
        public static class ScheduledDaysBean extends ChargeSchedulesV2Bean.ScheduledDaysBean {
        }
    }

    /**
     * Both temperature scales are held as strings, so parse them before comparing or converting.
     */
    public static class ClimateSettingsBean implements Serializable {
        private String celsius;
        private String fahrenheit;

        public String getCelsius() {
            return celsius;
        }

        public String getFahrenheit() {
            return fahrenheit;
        }
    }
}
