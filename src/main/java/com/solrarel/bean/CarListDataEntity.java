/*
 * Wraps a list of CarListEntity records together with summary counts and a current-vehicle string,
 * all set and read through plain accessors. The counts are separate ints that nothing here derives
 * from or checks against carList, so numOfTotalCars can disagree with carList.size().
 */
package com.solrarel.bean;

import java.util.List;

public class CarListDataEntity {
    private String iovCurrentVehicle;
    private int numOfAuthFail;
    private int numOfTotalCars;
    private int personalAuthCarNum;
    private List<CarListEntity> carList;

    public void setIovCurrentVehicle(String iovCurrentVehicle) {
        this.iovCurrentVehicle = iovCurrentVehicle;
    }
    public String getIovCurrentVehicle() {
        return iovCurrentVehicle;
    }

    public void setNumOfAuthFail(int numOfAuthFail) {
        this.numOfAuthFail = numOfAuthFail;
    }
    public int getNumOfAuthFail() {
        return numOfAuthFail;
    }

    public void setNumOfTotalCars(int numOfTotalCars) {
        this.numOfTotalCars = numOfTotalCars;
    }
    public int getNumOfTotalCars() {
        return numOfTotalCars;
    }

    public void setPersonalAuthCarNum(int personalAuthCarNum) {
        this.personalAuthCarNum = personalAuthCarNum;
    }
    public int getPersonalAuthCarNum() {
        return personalAuthCarNum;
    }

    /**
     * Keeps the caller's list itself, not a copy; null is accepted and getCarList then returns
     * null, so callers should check before iterating.
     */
    public void setCarList(List<CarListEntity> carList) {
        this.carList = carList;
    }
    public List<CarListEntity> getCarList() {
        return carList;
    }

}
