/*
 * Extends RoOperateResponse with one extra string, requestId; every other field comes from the
 * parent.
 */
package com.solrarel.ui.home.respone;

import com.solrarel.bean.RoOperateResponse;

/**
 * 控车指令返回（ro/{type}），与RoOperateResponse同一应答
 */
public class ControlResponse extends RoOperateResponse {
    private String requestId;

    public String getRequestId() {
        return requestId;
    }
}
