/*
 * Carries one Boolean payment result, which stays null until setSuccess is called.
 */
package com.solrarel.bean;

public class OrderPayStatus {
    private Boolean isSuccess;

    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(Boolean success) {
        isSuccess = success;
    }
}
