/*
 * Read-only Serializable holder of two display strings, a data amount and a validity period, with
 * no separate unit fields.
 */
package com.solrarel.bean;

import java.io.Serializable;

/**
 * pcrf分档流量包：流量与有效期（已带单位的文字）
 */
public class PcrfFlowEntity implements Serializable {

    private String traffic;
    private String serviceLife;

    public String getTraffic() {
        return traffic;
    }

    public String getServiceLife() {
        return serviceLife;
    }
}
