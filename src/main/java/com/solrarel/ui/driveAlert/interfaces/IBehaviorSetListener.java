package com.solrarel.ui.driveAlert.interfaces;

import com.solrarel.ui.driveAlert.entity.BehaviorCommonTimeLongBean;

import java.util.List;

/**
 * 接口 - 判断事件时间是否冲突回调
 */
public interface IBehaviorSetListener {

    /**
     * 时间段没有冲突- 可以进行下一步
     */
    void onNoAlertConflictHandle();

    /**
     * 时间段有冲突- 需要提示对应冲突信息
     */
    void onHaveAlertConflictHandle(List<BehaviorCommonTimeLongBean> list);

}
