/*
 * Inherits the three order numbers from CreateOrderResponse and adds payUrl; it is Serializable
 * through the parent.
 */
package com.solrarel.ui.home.respone;

/**
 * 发起支付返回：收银台地址与订单号（订单号字段同 CreateOrderResponse）
 */
public class PayOrderResponse extends CreateOrderResponse {

    private String payUrl;

    public String getPayUrl() {
        return payUrl;
    }
}
