/*
 * Holds five status values in private fields, each read and written only through its own getter
 * and setter, with no validation or logic linking them.
 */
package com.solrarel.ui.user.response;

public class BindStatusResponse {
    /**
     * submitCarInfo : true
     * setPin : true
     * submitAuthInfo : 0
     * activateCar : true
     * activateSimCard : true
     */

    private Boolean submitCarInfo;
    private Boolean setPin;
    /**
     * Unlike the other four fields, this one is an Integer rather than a Boolean. Like them it
     * stays null until set, so unboxing an unset value throws NullPointerException.
     */
    private Integer submitAuthInfo;
    private Boolean activateCar;
    private Boolean activateSimCard;

    public Boolean getSubmitCarInfo() {
        return submitCarInfo;
    }

    public void setSubmitCarInfo(Boolean submitCarInfo) {
        this.submitCarInfo = submitCarInfo;
    }

    public Boolean getSetPin() {
        return setPin;
    }

    public void setSetPin(Boolean setPin) {
        this.setPin = setPin;
    }

    public Integer getSubmitAuthInfo() {
        return submitAuthInfo;
    }

    public void setSubmitAuthInfo(Integer submitAuthInfo) {
        this.submitAuthInfo = submitAuthInfo;
    }

    public Boolean getActivateCar() {
        return activateCar;
    }

    public void setActivateCar(Boolean activateCar) {
        this.activateCar = activateCar;
    }

    public Boolean getActivateSimCard() {
        return activateSimCard;
    }

    public void setActivateSimCard(Boolean activateSimCard) {
        this.activateSimCard = activateSimCard;
    }
}
