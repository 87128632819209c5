/*
 * Holds the settings shared by behavior alerts: a name, an on/off flag, a recurring flag and the
 * weekly time windows. The getters turn null into empty values.
 */
package com.solrarel.ui.home.base;

import android.text.TextUtils;

import com.solrarel.ui.driveAlert.entity.BehaviorTimeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾驶行为提醒（超速、宵禁、地理围栏）的公共字段
 */
public class BehaviorBaseBean {

    private String name;//警报名称
    private boolean active;//是否开启
    private boolean recurringAlert;//是否永久生效
    private List<BehaviorTimeEntity> times;//生效时间（每周哪几天及时间段）

    public String getName() {
        // A null or empty name comes back as "", so callers never receive null.
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isRecurringAlert() {
        return recurringAlert;
    }

    public void setRecurringAlert(boolean recurringAlert) {
        this.recurringAlert = recurringAlert;
    }

    public List<BehaviorTimeEntity> getTimes() {
        // A null field yields a fresh empty list that is not stored, so items added to it are lost
        // unless setTimes is called.
        return times == null ? new ArrayList<>() : times;
    }

    public void setTimes(List<BehaviorTimeEntity> times) {
        this.times = times;
    }
}
