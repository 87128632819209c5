/*
 * Holds the status string plus the response id needed to follow up an ONGOING result.
 */
package com.solrarel.ui.driveAlert.entity;

/**
 * 设置驾驶行为提醒的结果：SUCCESS / ONGOING / 失败状态，进行中时用 platformResponseId 轮询
 */
public class BehaviorSetResultEntity {

    private String status;
    private String platformResponseId;

    public String getStatus() {
        return status;
    }

    public String getPlatformResponseId() {
        return platformResponseId;
    }
}
