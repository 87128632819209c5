/*
 * Holds a command message's fields as strings and maps null to an empty string both when storing
 * and when reading, so no getter ever returns null.
 */
package com.solrarel.bean;

public class RoMessageBean {
    private String command;
    private String status;
    private String state;
    private String platformResponseId;
    private String en;
    private String cn;

    /**
     * The null check here also covers fields never set through a setter. Because null and empty
     * both read as "", a caller cannot tell a missing value from an empty one.
     */
    public String getCommand() {
        return command == null ? "" : command;
    }

    public void setCommand(String command) {
        this.command = command == null ? "" : command;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status == null ? "" : status;
    }

    public String getState() {
        return state == null ? "" : state;
    }

    public void setState(String state) {
        this.state = state == null ? "" : state;
    }

    public String getPlatformResponseId() {
        return platformResponseId == null ? "" : platformResponseId;
    }

    public void setPlatformResponseId(String platformResponseId) {
        this.platformResponseId = platformResponseId == null ? "" : platformResponseId;
    }

    public String getEn() {
        return en == null ? "" : en;
    }

    public void setEn(String en) {
        this.en = en == null ? "" : en;
    }

    public String getCn() {
        return cn == null ? "" : cn;
    }

    public void setCn(String cn) {
        this.cn = cn == null ? "" : cn;
    }
}
