/*
 * Bundles the climate-control settings for a vehicle command: an on/off state, a temperature unit,
 * interior and target temperatures, fan speed and two timeout values. Each one has a plain getter
 * and setter with no checks and no defaults beyond Java's own.
 */
package com.solrarel.ui.home.request;

/**
 * 车辆操作参数
 */
public class ControlRequest {

    /**
     * state : ON
     * temperatureUOM : c
     * interiorTemperature : 0
     * fanSpeed : 1
     * targetTemp : 16.5
     * timeoutAfterTemp : 120
     * preTripTimeout : 1200
     */
    /**
     * 温度单位
     */
    String temperatureUOM;
    /**
     * 控制状态
     */
    String state;
    /**
     * 内部温度
     */
    int interiorTemperature;
    /**
     * 风扇速度
     */
    int fanSpeed;
    /**
     * 目标温度
     */
    double targetTemp;
    /**
     * 空调开启后车内环境有效性判定时间
     */
    int timeoutAfterTemp;
    /**
     * 空调开启超时时间
     */
    int preTripTimeout;


    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTemperatureUOM() {
        return temperatureUOM;
    }

    public void setTemperatureUOM(String temperatureUOM) {
        this.temperatureUOM = temperatureUOM;
    }

    /**
     * Unset int fields read as 0, an unset targetTemp as 0.0, and an unset state or temperatureUOM
     * as null, so a request built without calling the setters carries zeros and nulls rather than
     * missing values.
     */
    public int getInteriorTemperature() {
        return interiorTemperature;
    }

    public void setInteriorTemperature(int interiorTemperature) {
        this.interiorTemperature = interiorTemperature;
    }

    public int getFanSpeed() {
        return fanSpeed;
    }

    public void setFanSpeed(int fanSpeed) {
        this.fanSpeed = fanSpeed;
    }

    public double getTargetTemp() {
        return targetTemp;
    }

    /**
     * targetTemp is a double, so a half-degree value such as the sample 16.5 is kept exactly,
     * while the other temperature and timeout values are whole numbers.
     */
    public void setTargetTemp(double targetTemp) {
        this.targetTemp = targetTemp;
    }

    public int getTimeoutAfterTemp() {
        return timeoutAfterTemp;
    }

    public void setTimeoutAfterTemp(int timeoutAfterTemp) {
        this.timeoutAfterTemp = timeoutAfterTemp;
    }

    public int getPreTripTimeout() {
        return preTripTimeout;
    }

    public void setPreTripTimeout(int preTripTimeout) {
        this.preTripTimeout = preTripTimeout;
    }
}
