/*
 * Plain holder for a platform response ID and a status string; both getters return the stored
 * values as given, including null, with no checks.
 */
package com.solrarel.bean;

public class ChargeScheduleResponse {

    private String platformResponseId;
    private String status;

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
