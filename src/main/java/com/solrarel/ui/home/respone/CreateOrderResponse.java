/*
 * Carries the three order identifiers returned when an order is created. It is Serializable, and
 * PayOrderResponse extends it, so subclass instances carry the same three values.
 */
package com.solrarel.ui.home.respone;

import java.io.Serializable;

/**
 * 创建订单返回：总订单号、订单号、外部订单号
 */
public class CreateOrderResponse implements Serializable {

    private String parentNum;
    private String orderNum;
    private String outTradeNum;

    public String getParentNum() {
        return parentNum;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOutTradeNum() {
        return outTradeNum;
    }
}
