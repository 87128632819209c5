/*
 * Serializable holder of one email string, so it can be passed inside an Intent or Bundle.
 */
package com.solrarel.bean;

import java.io.Serializable;

/**
 * 发票信息（支付、开票请求中的 invoice）
 */
public class InvoiceEntity implements Serializable {

    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
