/*
 * Pairs a weekday's Chinese and English names with a checked flag. checked is fixed at
 * construction, and enName has no getter.
 */
package com.solrarel.ui.driveAlert.entity;

/**
 * 一周中某一天是否选中
 */
public class BehaviorCheckBoxBean {

    private String chName;//星期一
    private String enName;//Mon
    private boolean checked;

    public BehaviorCheckBoxBean(String chName, String enName, boolean checked) {
        this.chName = chName;
        this.enName = enName;
        this.checked = checked;
    }

    public String getChName() {
        return chName;
    }

    public boolean isChecked() {
        return checked;
    }
}
