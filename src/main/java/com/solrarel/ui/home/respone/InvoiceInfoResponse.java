/*
 * Read-only set of invoice strings: header type, header, taxpayer ID, email and amount. Every
 * field is a String, including the amount, so numeric use needs parsing. With no setters, unfilled
 * fields read as null.
 */
package com.solrarel.ui.home.respone;

/**
 * 发票信息：实名开票信息 / 已开具发票
 */
public class InvoiceInfoResponse {

    private String invoiceHeaderType;
    private String invoiceHeader;
    private String taxpayerId;
    private String email;
    private String invoiceAmount;

    public String getInvoiceHeaderType() {
        return invoiceHeaderType;
    }

    public String getInvoiceHeader() {
        return invoiceHeader;
    }

    public String getTaxpayerId() {
        return taxpayerId;
    }

    public String getEmail() {
        return email;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }
}
