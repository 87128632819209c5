/*
 * Request body with up to three lists of schedules, one per schedule format, each set through its
 * own setter; lists never set stay null. The first format describes a weekday or weekend window
 * with a charge-until-full flag, while the second adds per-day repetition, climate settings, cabin
 * priority and a type. The third format reuses the second's fields unchanged through inheritance.
 * Times in every format are integers read as HHmm.
 */
package com.solrarel.bean;

import java.util.List;

/**
 * 充电/空调计划下发请求：chargeSchedules（PHEV/PHEVR2 工作日、周末计划），
 * chargeSchedulesV2（PHEV2 及 JL 空调&充电计划），chargeSchedulesV3（PHEV3）
 */
public class ChargeScheduleRequest {

    private List<ChargeSchedulesBean> chargeSchedules;
    private List<ChargeSchedulesV2Bean> chargeSchedulesV2;
    /**
     * Since ChargeSchedulesV3Bean extends the V2 bean, V2 setters fill it as well, but a plain V2
     * instance cannot go into this list.
     */
    private List<ChargeSchedulesV3Bean> chargeSchedulesV3;

    public void setChargeSchedules(List<ChargeSchedulesBean> chargeSchedules) {
        this.chargeSchedules = chargeSchedules;
    }

    public void setChargeSchedulesV2(List<ChargeSchedulesV2Bean> chargeSchedulesV2) {
        this.chargeSchedulesV2 = chargeSchedulesV2;
    }

    public void setChargeSchedulesV3(List<ChargeSchedulesV3Bean> chargeSchedulesV3) {
        this.chargeSchedulesV3 = chargeSchedulesV3;
    }

    public static class ChargeSchedulesBean {
        /**
         * Primitive flag, false until set.
         */
        private boolean chargeUntilFull;
        private String scheduleType;//WEEKDAY、WEEKEND
        /**
         * An HHmm int drops leading zeros: 07:30 is 730 and 00:05 is 5, so it must not be read as
         * a four-character string.
         */
        private int scheduleStartTime;//HHmm
        private int scheduleEndTime;//HHmm
        private String enableChargeSchedule;//ENABLE_SCHEDULE、DISABLE_SCHEDULE

        public void setChargeUntilFull(boolean chargeUntilFull) {
            this.chargeUntilFull = chargeUntilFull;
        }

        public void setScheduleType(String scheduleType) {
            this.scheduleType = scheduleType;
        }

        public void setScheduleStartTime(int scheduleStartTime) {
            this.scheduleStartTime = scheduleStartTime;
        }

        public void setScheduleEndTime(int scheduleEndTime) {
            this.scheduleEndTime = scheduleEndTime;
        }

        public void setEnableChargeSchedule(String enableChargeSchedule) {
            this.enableChargeSchedule = enableChargeSchedule;
        }
    }

    /**
     * Also the base of the V3 bean, so any field added or changed here reaches both formats.
     */
    public static class ChargeSchedulesV2Bean {
        private boolean chargeToFull;
        private boolean repeatSchedule;
        private boolean cabinPriority;
        /**
         * The boxed Boolean and Integer fields stay null until set, while the primitive flags
         * above default to false, so an unset value stays distinct from false or 0.
         */
        private Boolean enableScheduleType;
        /**
         * Example: 2230 means 22:30, and 900 means 09:00.
         */
        private Integer startTime;//HHmm
        private Integer endTime;//HHmm
        private String scheduleType;//CHARGE、CLIMATE
        private String climateParameters;
        private ClimateSettingsBean climateSettings;
        private ScheduledDaysBean scheduledDays;

        public void setChargeToFull(boolean chargeToFull) {
            this.chargeToFull = chargeToFull;
        }

        public void setRepeatSchedule(boolean repeatSchedule) {
            this.repeatSchedule = repeatSchedule;
        }

        public void setCabinPriority(boolean cabinPriority) {
            this.cabinPriority = cabinPriority;
        }

        public void setEnableScheduleType(Boolean enableScheduleType) {
            this.enableScheduleType = enableScheduleType;
        }

        public void setStartTime(Integer startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(Integer endTime) {
            this.endTime = endTime;
        }

        public void setScheduleType(String scheduleType) {
            this.scheduleType = scheduleType;
        }

        public void setClimateParameters(String climateParameters) {
            this.climateParameters = climateParameters;
        }

        public void setClimateSettings(ClimateSettingsBean climateSettings) {
            this.climateSettings = climateSettings;
        }

        public void setScheduledDays(ScheduledDaysBean scheduledDays) {
            this.scheduledDays = scheduledDays;
        }

        /**
         * One flag per day, all false until set; a plan for Monday and Friday sets only those two.
         */
        public static class ScheduledDaysBean {
            private boolean sunday;
            private boolean monday;
            private boolean tuesday;
            private boolean wednesday;
            private boolean thursday;
            private boolean friday;
            private boolean saturday;

            public void setSunday(boolean sunday) {
                this.sunday = sunday;
            }

            public void setMonday(boolean monday) {
                this.monday = monday;
            }

            public void setTuesday(boolean tuesday) {
                this.tuesday = tuesday;
            }

            public void setWednesday(boolean wednesday) {
                this.wednesday = wednesday;
            }

            public void setThursday(boolean thursday) {
                this.thursday = thursday;
            }

            public void setFriday(boolean friday) {
                this.friday = friday;
            }

            public void setSaturday(boolean saturday) {
                this.saturday = saturday;
            }
        }
    }

    /** 与 ChargeSchedulesV2Bean 字段相同 */
    public static class ChargeSchedulesV3Bean extends ChargeSchedulesV2Bean {
    }

    /**
     * Holds the temperature as text in both Celsius and Fahrenheit; nothing here converts one into
     * the other, so each is filled separately.
     */
    public static class ClimateSettingsBean {
        private String celsius;
        private String fahrenheit;

        public void setCelsius(String celsius) {
            this.celsius = celsius;
        }

        public void setFahrenheit(String fahrenheit) {
            this.fahrenheit = fahrenheit;
        }
    }
}
