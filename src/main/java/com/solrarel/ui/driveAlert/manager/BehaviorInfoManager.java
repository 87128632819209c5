/*
 * Keeps one shared copy of the behaviour configuration from a server response, split into
 * boundary, curfew and speed lists and a valet object, so other code can read it through
 * getInstance. The first two setEntity overloads also build week time lists for boundary, curfew
 * and speed with MyTimeCommonCheckUtil and write them back onto the config object they keep.
 * Getters put a new empty object or list in place of a missing value, so callers need no null
 * checks.
 */
package com.solrarel.ui.driveAlert.manager;

import com.solrarel.ui.driveAlert.entity.BehaviorBoundaryEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorCurfewEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSpeedEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorValetEntity;
import com.solrarel.ui.driveAlert.utils.MyTimeCommonCheckUtil;
import com.solrarel.ui.home.respone.BehaviorInfoEntity;
import com.beltatra.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 单例 - 请求到的围栏event信息统一处理
 */
public class BehaviorInfoManager {

    /**
     * The instance must be fully built before other threads can see it, and the unlocked first
     * check in getInstance relies on this.
     */
    private volatile static BehaviorInfoManager instance; //声明成 volatile

    //Behavior情况
    private BehaviorInfoEntity.ConfigBean mConfigBean;
    //Boundary情况
    private List<BehaviorBoundaryEntity> boundaryEntity;
    //Curfew情况
    private List<BehaviorCurfewEntity> curfewEntity;
    //Speed情况
    private List<BehaviorSpeedEntity> speedEntity;
    //Valet情况
    private BehaviorValetEntity valetEntity;

    private BehaviorInfoManager() {
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from building two instances.
     */
    public static BehaviorInfoManager getInstance() {
        if (instance == null) {
            synchronized (BehaviorInfoManager.class) {
                if (instance == null) {
                    instance = new BehaviorInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null response, data or config leaves all stored state unchanged. The passed config is
     * changed in place: its time list setters are filled here. Because mConfigBean is that same
     * object, getBehaviorConfig returns it with the derived lists. Valet gets no time list.
     */
    public void setEntity(BaseResponse<BehaviorInfoEntity> entity) {
        if (entity != null && entity.getData() != null && entity.getData().getConfig() != null) {
            mConfigBean = entity.getData().getConfig();
            boundaryEntity = entity.getData().getConfig().getBoundary();
            entity.getData().getConfig().setBoundaryTimeList(MyTimeCommonCheckUtil.getBounaryWeekSetTimeList(boundaryEntity));
            curfewEntity = entity.getData().getConfig().getCurfew();
            entity.getData().getConfig().setCurfewTimeList(MyTimeCommonCheckUtil.getCurfewWeekSetTimeList(curfewEntity));
            speedEntity = entity.getData().getConfig().getSpeed();
            entity.getData().getConfig().setSpeedTimeList(MyTimeCommonCheckUtil.getSpeedWeekSetTimeList(speedEntity));
            valetEntity = entity.getData().getConfig().getValet();
        }
    }

    /**
     * Follows the same steps as the response overload, for an entity that is already unwrapped.
     */
    public void setEntity(BehaviorInfoEntity entity) {
        if (entity != null && entity.getConfig() != null) {
            mConfigBean = entity.getConfig();
            boundaryEntity = entity.getConfig().getBoundary();
            entity.getConfig().setBoundaryTimeList(MyTimeCommonCheckUtil.getBounaryWeekSetTimeList(boundaryEntity));
            curfewEntity = entity.getConfig().getCurfew();
            entity.getConfig().setCurfewTimeList(MyTimeCommonCheckUtil.getCurfewWeekSetTimeList(curfewEntity));
            speedEntity = entity.getConfig().getSpeed();
            entity.getConfig().setSpeedTimeList(MyTimeCommonCheckUtil.getSpeedWeekSetTimeList(speedEntity));
            valetEntity = entity.getConfig().getValet();
        }
    }

    /**
     * Replaces only the four fields. mConfigBean and the config's time lists stay as they were, so
     * getBehaviorConfig keeps returning the config from the last call to another overload.
     */
    public void setEntity(BehaviorInfoEntity.ConfigBean entity) {
        if (entity != null) {
            boundaryEntity = entity.getBoundary();
            curfewEntity = entity.getCurfew();
            speedEntity = entity.getSpeed();
            valetEntity = entity.getValet();
        }
    }

    /**
     * While nothing is stored, each call returns a fresh empty ConfigBean, so changes made to it
     * are not kept.
     */
    public BehaviorInfoEntity.ConfigBean getBehaviorConfig() {
        return mConfigBean == null ? new BehaviorInfoEntity.ConfigBean() : mConfigBean;
    }

    public List<BehaviorBoundaryEntity> getBoundaryEntity() {
        return boundaryEntity == null ? new ArrayList<>() : boundaryEntity;
    }

    /**
     * Passing null here makes getBoundaryEntity fall back to a new empty list. mConfigBean is not
     * updated to match.
     */
    public void setBoundaryEntity(List<BehaviorBoundaryEntity> boundaryEntity) {
        this.boundaryEntity = boundaryEntity;
    }

    public List<BehaviorCurfewEntity> getCurfewEntity() {
        return curfewEntity == null ? new ArrayList<>() : curfewEntity;
    }

    public void setCurfewEntity(List<BehaviorCurfewEntity> curfewEntity) {
        this.curfewEntity = curfewEntity;
    }

    public List<BehaviorSpeedEntity> getSpeedEntity() {
        return speedEntity == null ? new ArrayList<>() : speedEntity;
    }

    public void setSpeedEntity(List<BehaviorSpeedEntity> speedEntity) {
        this.speedEntity = speedEntity;
    }

    public BehaviorValetEntity getValetEntity() {
        return valetEntity == null ? new BehaviorValetEntity() : valetEntity;
    }

    public void setValetEntity(BehaviorValetEntity valetEntity) {
        this.valetEntity = valetEntity;
    }
}
