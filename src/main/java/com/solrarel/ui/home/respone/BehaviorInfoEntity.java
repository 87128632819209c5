/*
 * Models a vehicle's driving-alert configuration: the uin and din it belongs to, a timestamp, and
 * a nested ConfigBean. ConfigBean holds lists of geofence, curfew and speed rules, the alarm time
 * lists for each kind, and a valet setting. The uin and din getters return "" for null or empty
 * values, and the three rule-list getters return a fresh empty list for null. Config, valet and
 * the time lists are returned as stored and may be null, so callers must check them.
 */
package com.solrarel.ui.home.respone;

import android.text.TextUtils;

import com.solrarel.ui.driveAlert.entity.BehaviorBoundaryEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorCommonTimeLongBean;
import com.solrarel.ui.driveAlert.entity.BehaviorCurfewEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSpeedEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorValetEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 行为和围栏
 */
public class BehaviorInfoEntity {


    /**
     * uin : string
     * din : string
     * config : {"geofence":[{"alias":"边界名称","status":true,"type":"circle","center":{"lat":104.1,"lng":30.6},"radius":10000,"polygon":[{"lat":104.1,"lng":30.6},{"lat":104.1,"lng":30.6},{"lat":104.1,"lng":30.6},{"lat":104.1,"lng":30.6},{"lat":104.1,"lng":30.6}],"alarmTimeRuleId":"alarmTR10001"}],"curfew":[{"alias":"宵禁时间","status":true,"time":[{"day":"1","period":{"start":"10:50","end":"5:50","yesterday":false}}],"alarmTimeRuleId":"alarmTR10001"}],"speed":[{"alias":"超速","status":true,"unit":"KM","value":120,"alarmTimeRuleId":"alarmTR10001"}],"valet":{"status":true,"alarmTimeRuleId":"alarmTR10001"}}
     * timestamp : 0
     */
    private String uin;
    private String din;
    private ConfigBean config;
    private long timestamp;


    /**
     * TextUtils.isEmpty treats both null and "" as empty, so this getter turns null into "" and
     * passes any other string through unchanged, including one made only of spaces.
     */
    public String getUin() {
        return TextUtils.isEmpty(uin) ? "" : uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getDin() {
        return TextUtils.isEmpty(din) ? "" : din;
    }

    public void setDin(String din) {
        this.din = din;
    }

    /**
     * Returned as stored, so this is null until setConfig receives a value; guard it before
     * calling its getters.
     */
    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Groups the alarm rules by kind; the geofence entries are held in the boundary field.
     */
    public static class ConfigBean {
        /**
         * Gson's SerializedName maps the JSON key geofence onto boundary, so the field can be
         * renamed safely, but changing the annotation value stops that key from filling it.
         */
        @SerializedName("geofence")
        private List<BehaviorBoundaryEntity> boundary;//车围栏
        private List<BehaviorCurfewEntity> curfew;//车宵禁
        private List<BehaviorSpeedEntity> speed; //车速度
        /**
         * Unlike the rule lists, the three time lists have no null default in their getters, so an
         * absent list comes back as null.
         */
        private List<BehaviorCommonTimeLongBean> speedTimeList;//车速度报警次数
        private List<BehaviorCommonTimeLongBean> boundaryTimeList;//车围栏报警次数
        private List<BehaviorCommonTimeLongBean> curfewTimeList;//车宵禁报警次数
        private BehaviorValetEntity valet;

        public List<BehaviorCommonTimeLongBean> getSpeedTimeList() {
            return speedTimeList;
        }

        public void setSpeedTimeList(List<BehaviorCommonTimeLongBean> speedTimeList) {
            this.speedTimeList = speedTimeList;
        }

        public List<BehaviorCommonTimeLongBean> getBoundaryTimeList() {
            return boundaryTimeList;
        }

        public void setBoundaryTimeList(List<BehaviorCommonTimeLongBean> boundaryTimeList) {
            this.boundaryTimeList = boundaryTimeList;
        }

        public List<BehaviorCommonTimeLongBean> getCurfewTimeList() {
            return curfewTimeList;
        }

        public void setCurfewTimeList(List<BehaviorCommonTimeLongBean> curfewTimeList) {
            this.curfewTimeList = curfewTimeList;
        }

        /**
         * The empty list returned for a null field is not stored, so adding to it leaves the
         * config unchanged; call setBoundary to keep any additions.
         */
        public List<BehaviorBoundaryEntity> getBoundary() {
            return boundary == null ? new ArrayList<>() : boundary;
        }

        public void setBoundary(List<BehaviorBoundaryEntity> boundary) {
            this.boundary = boundary;
        }

        public List<BehaviorCurfewEntity> getCurfew() {
            return curfew == null ? new ArrayList<>() : curfew;
        }

        public void setCurfew(List<BehaviorCurfewEntity> curfew) {
            this.curfew = curfew;
        }

        public List<BehaviorSpeedEntity> getSpeed() {
            return speed == null ? new ArrayList<>() : speed;
        }

        public void setSpeed(List<BehaviorSpeedEntity> speed) {
            this.speed = speed;
        }

        public BehaviorValetEntity getValet() {
            return valet;
        }

        public void setValet(BehaviorValetEntity valet) {
            this.valet = valet;
        }
    }
}
