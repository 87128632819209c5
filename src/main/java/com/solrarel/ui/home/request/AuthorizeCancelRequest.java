/*
 * Carries one din value, fixed at construction, for cancelling an authorization.
 */
package com.solrarel.ui.home.request;

/**
 * 取消授权用车参数
 */
public class AuthorizeCancelRequest {
    /**
     * din : XXXX
     */
    private String din;

    public AuthorizeCancelRequest(String din) {
        this.din = din;
    }

}
