/*
 * Parameters for invoicing a paid order: parent number, invoice details, VIN, outside trade number
 * and price.
 */
package com.solrarel.ui.home.request;

import com.solrarel.bean.InvoiceEntity;

/**
 * 已支付订单开具发票请求
 */
public class InvoiceRequest {

    private String parentNum;
    private InvoiceEntity invoice;
    private String vin;
    private String outTradeNum;
    private String price;

    /**
     * The class is setter-only like the other request types here, and the price travels as a
     * string.
     */
    public void setParentNum(String parentNum) {
        this.parentNum = parentNum;
    }

    public void setInvoice(InvoiceEntity invoice) {
        this.invoice = invoice;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setOutTradeNum(String outTradeNum) {
        this.outTradeNum = outTradeNum;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
