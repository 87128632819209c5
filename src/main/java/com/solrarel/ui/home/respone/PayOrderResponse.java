package com.solrarel.ui.home.respone;

import java.io.Serializable;

/**
 * 发起支付返回：收银台地址与订单号
 */
public class PayOrderResponse implements Serializable {

    private String payUrl;
    private String parentNum;
    private String orderNum;
    private String outTradeNum;

    public String getPayUrl() {
        return payUrl;
    }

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
