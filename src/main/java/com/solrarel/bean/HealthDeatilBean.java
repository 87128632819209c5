/*
 * Holds one record of String fields plus a long update time, and maps null to "" on both read and
 * write.
 */
package com.solrarel.bean;

public class HealthDeatilBean {

    /**
     * Each String field starts as null, so the getters repeat the setters' null-to-"" mapping to
     * cover fields that were never set; for example, a new instance returns "" from getMsg without
     * any setter call.
     */
    private String field;
    private String color;
    private String language;
    private String msg;
    private String sfs;
    private long updateTime;    // 记录更新时间

    public String getField() {
        return field == null ? "" : field;
    }

    public void setField(String field) {
        this.field = field == null ? "" : field;
    }

    public String getColor() {
        return color == null ? "" : color;
    }

    public void setColor(String color) {
        this.color = color == null ? "" : color;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg == null ? "" : msg;
    }

    public String getSfs() {
        return sfs == null ? "" : sfs;
    }

    public void setSfs(String sfs) {
        this.sfs = sfs == null ? "" : sfs;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getLanguage() {
        return language == null ? "" : language;
    }

    public void setLanguage(String language) {
        this.language = language == null ? "" : language;
    }
}
