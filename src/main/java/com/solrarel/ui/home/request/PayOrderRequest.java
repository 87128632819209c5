/*
 * Collects the payment details for an order: parent and child order numbers, a third-party trade
 * number, the amount, pay type, goods type, an invoice flag, an invoice details object, a subject
 * and the vehicle vin. Each field is a plain property with no null handling or checks, and the
 * amount and flags are strings rather than numbers.
 */
package com.solrarel.ui.home.request;

import com.solrarel.bean.InvoiceEntity;

import java.io.Serializable;

/**
 * Because the class implements Serializable, Java serialization of an instance with a non-null
 * invoice also needs InvoiceEntity to be Serializable; otherwise writing the object throws
 * NotSerializableException.
 */
public class PayOrderRequest implements Serializable {


    /**
     * 父订单号
     */
    private String parentNum;
    /**
     * 订单编号
     */
    private String orderNum;
    /**
     * 三方交易号
     */
    private String outTradeNum;
    /**
     * 支付金额
     */
    private String price;
    /**
     * 支付类型
     */
    private String payType;
    /**
     * 物品类型
     */
    private String goodsType;
    /**
     * 是否索取发票
     */
    private String invoiceFlag;
    /**
     * 发货信息
     */
    private InvoiceEntity invoice;

    /**
     * 服务号
     */
    private String subject;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    private String vin;

    /**
     * goodsType : 0
     * invoiceFlag : 0
     * invoice : {"name":"xxx","nation":"cn","invoiceType":0,"vatRegAddr":"","company":"","taxNum":"","bankName":"","bankCode":"","address":"","postcode":"","email":"","phone":"","remark":""}
     */

    public String getParentNum() {
        return parentNum;
    }

    public void setParentNum(String parentNum) {
        this.parentNum = parentNum;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOutTradeNum() {
        return outTradeNum;
    }

    public void setOutTradeNum(String outTradeNum) {
        this.outTradeNum = outTradeNum;
    }

    /**
     * The amount is held as a String, so no numeric parsing, rounding or range check happens here;
     * its format is whatever the caller supplies.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getInvoiceFlag() {
        return invoiceFlag;
    }

    public void setInvoiceFlag(String invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Returns the stored invoice object itself, not a copy, so changes made through the returned
     * reference show up in this request.
     */
    public InvoiceEntity getInvoice() {
        return invoice;
    }

    public void setInvoice(InvoiceEntity invoice) {
        this.invoice = invoice;
    }
}
