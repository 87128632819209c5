/*
 * Holds the number of the order to delete; the field can only be set.
 */
package com.solrarel.ui.user.request;

/**
 * 删除订单请求
 */
public class DelOrderRequest {

    private String orderNum;

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
