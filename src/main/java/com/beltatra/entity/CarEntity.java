/*
 * Write-only holder for a car's plate code, model name, image and VIN: it has setters but no
 * getters, and all four fields stay null until set.
 */
package com.beltatra.entity;

/**
 * 车辆信息：车牌号、车型、图片、VIN码
 */
public class CarEntity {
    private String carCode;
    private String carName;
    private String carImage;
    private String carVin;

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setCarImage(String carImage) {
        this.carImage = carImage;
    }

    public void setCarVin(String carVin) {
        this.carVin = carVin;
    }
}
