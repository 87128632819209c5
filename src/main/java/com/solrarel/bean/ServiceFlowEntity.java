/*
 * Describes one service entry tied to a product: its own id, the product and service-management
 * ids it points to, Chinese and English names, two external service ids and a status. It is
 * Serializable, and all its fields are unchecked Strings that stay null until set.
 */
package com.solrarel.bean;

import java.io.Serializable;

public class ServiceFlowEntity implements Serializable {

    /**
     * The id fields are strings, so comparing them needs equals, not ==, and differs from numeric
     * comparison; for example "07" and "7" are unequal.
     */
    private String id;
    private String productId;
    private String serviceManagementId;
    private String serviceNameCn;
    private String serviceNameEn;
    private String tencentServiceId;
    private String tcsServiceId;
    /**
     * Status is free text; no allowed values are enforced here.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getServiceManagementId() {
        return serviceManagementId;
    }

    public void setServiceManagementId(String serviceManagementId) {
        this.serviceManagementId = serviceManagementId;
    }

    public String getServiceNameCn() {
        return serviceNameCn;
    }

    public void setServiceNameCn(String serviceNameCn) {
        this.serviceNameCn = serviceNameCn;
    }

    public String getServiceNameEn() {
        return serviceNameEn;
    }

    public void setServiceNameEn(String serviceNameEn) {
        this.serviceNameEn = serviceNameEn;
    }

    public String getTencentServiceId() {
        return tencentServiceId;
    }

    public void setTencentServiceId(String tencentServiceId) {
        this.tencentServiceId = tencentServiceId;
    }

    public String getTcsServiceId() {
        return tcsServiceId;
    }

    public void setTcsServiceId(String tcsServiceId) {
        this.tcsServiceId = tcsServiceId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
