/*
 * Holds a vin and two feature flags, vha and vhr, for a vehicle diagnosis query; both flags read
 * false and the vin stays null until they are set.
 */
package com.solrarel.ui.home.respone;

/**
 * 查询车辆诊断最外层实体类
 */

public class VHRStatusResponse{

    /**
     * vha : true
     * vin : string
     * vhr : true
     */

    private boolean vha;
    private String vin;
    private boolean vhr;

    public boolean isVhr() {
        return vhr;
    }

    public void setVhr(boolean vhr) {
        this.vhr = vhr;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public boolean isVha() {
        return vha;
    }

    public void setVha(boolean vha) {
        this.vha = vha;
    }
}
