/*
 * Holds the din, nation, phone and share start and end times of a vehicle-sharing authorization as
 * plain strings. Every setter stores an empty string in place of null, and every getter returns
 * one for a null field, so callers reading through the accessors never see null.
 */
package com.solrarel.ui.home.request;

/**
 * 授权用车参数
 */
public class AuthorizeRequest {


    /**
     * din : string
     * nation : string
     * phone : string
     * shareStartTime : 2022-01-20 10:07:42
     * shareEndTime : 2022-01-20 10:07:42
     */

    private String din;
    private String nation;
    private String phone;
    private String shareStartTime;
    private String shareEndTime;

    /**
     * A field that was never set is still null inside the object; only the accessors substitute
     * "", so setDin(null) followed by getDin() yields "".
     */
    public String getDin() {
        return din == null ? "" : din;
    }

    public void setDin(String din) {
        this.din = din == null ? "" : din;
    }

    public String getNation() {
        return nation == null ? "" : nation;
    }

    public void setNation(String nation) {
        this.nation = nation == null ? "" : nation;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone == null ? "" : phone;
    }

    public String getShareStartTime() {
        return shareStartTime == null ? "" : shareStartTime;
    }

    public void setShareStartTime(String shareStartTime) {
        this.shareStartTime = shareStartTime == null ? "" : shareStartTime;
    }

    public String getShareEndTime() {
        return shareEndTime == null ? "" : shareEndTime;
    }

    public void setShareEndTime(String shareEndTime) {
        this.shareEndTime = shareEndTime == null ? "" : shareEndTime;
    }
}
