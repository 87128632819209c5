/*
 * Result of a position refresh command: its request id and status string, read-only.
 */
package com.solrarel.ui.home.respone;

/**
 * 车辆位置刷新指令：事件ID和执行状态（ONGOING/SUCCESS/TIMEOUT/ERROR...）
 */
public class CarPositionUpdateResponse {
    private String requestId;
    private String status;

    public String getRequestId() {
        return requestId;
    }

    public String getStatus() {
        return status;
    }
}
