/*
 * Reports whether the vehicle connectivity service is active and when it last updated; unset
 * fields read as false and 0.
 */
package com.solrarel.ui.home.respone;

/**
 * 车联网状态
 */
public class SvlResponse {
    /**
     * active : true
     * lastUpdateTimestamp : 0
     */
    private boolean active;
    private long lastUpdateTimestamp;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * The timestamp is a raw long, and this class does not fix its unit.
     */
    public long getLastUpdateTimestamp() {
        return lastUpdateTimestamp;
    }

    public void setLastUpdateTimestamp(long lastUpdateTimestamp) {
        this.lastUpdateTimestamp = lastUpdateTimestamp;
    }
}
