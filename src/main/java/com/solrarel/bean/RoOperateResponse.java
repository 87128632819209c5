/*
 * Holds a text field, a platform response id and a status as plain strings; unlike RoMessageBean,
 * its getters return null for any field not set.
 */
package com.solrarel.bean;

public class RoOperateResponse {

    private String cn;
    private String platformResponseId;
    private String status;

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getPlatformResponseId() {
        return platformResponseId;
    }

    public void setPlatformResponseId(String platformResponseId) {
        this.platformResponseId = platformResponseId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
