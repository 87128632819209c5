/*
 * Holds a single status string from a poll; compare it as text.
 */
package com.solrarel.ui.driveAlert.entity;

/**
 * 轮询设置结果：SUCCESS / ONGOING / 失败状态
 */
public class BehaviorResultEntity {

    private String status;

    public String getStatus() {
        return status;
    }
}
