/*
 * Serializable details of one order, covering identifiers, status, timestamps, fee, product,
 * invoicing flags and a vin. Every field except invoiceStatus is read-only; setInvoiceStatus lets
 * a caller update the invoicing state on an object it already holds.
 */
package com.solrarel.ui.home.respone;

import com.solrarel.bean.ProductInfoBean;

import java.io.Serializable;

/**
 * 订单详情（GET /v2/order/info?orderNum=）
 */
public class OrderInfoResponse implements Serializable {
    private String orderNo;        //订单号
    private String parentNo;       //父订单号
    private String outTradeNo;     //外部交易号
    private String orderType;      //订单类型
    /**
     * Status is kept as a string, so compare it with string values such as "1" or "2", not ints.
     */
    private String orderStatus;    //订单状态：1待支付 2支付完成
    private long createTime;       //下单时间
    /**
     * Both times are longs, and payTime reads 0 when absent.
     */
    private long payTime;          //支付时间
    /**
     * The amount is a string in fen; for example "1990" shows as 19.90 after dividing by 100.
     */
    private String payFee;         //支付金额（分）
    private String productName;    //产品名称
    private String productType;    //产品类型：1流量
    private ProductInfoBean productInfo;
    private boolean pcrf;
    private boolean needInvoice;   //是否需要开票
    private String email;          //开票邮箱
    private String invoiceStatus;  //开票状态
    private String vin;

    public String getOrderNo() {
        return orderNo;
    }

    public String getParentNo() {
        return parentNo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public String getPayFee() {
        return payFee;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductType() {
        return productType;
    }

    public ProductInfoBean getProductInfo() {
        return productInfo;
    }

    public boolean isPcrf() {
        return pcrf;
    }

    public boolean isNeedInvoice() {
        return needInvoice;
    }

    public String getEmail() {
        return email;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getVin() {
        return vin;
    }
}
