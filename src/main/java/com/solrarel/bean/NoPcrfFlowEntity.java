/*
 * Read-only Serializable holder of a data package's amount, its unit, a validity length and that
 * length's unit code, all kept as strings.
 */
package com.solrarel.bean;

import java.io.Serializable;

/**
 * 非pcrf流量包：流量值、单位、有效期
 */
public class NoPcrfFlowEntity implements Serializable {

    private String traffic;
    private String unit;
    private String serviceLife;
    /**
     * Example: serviceLife "3" with unit code "1" reads as three months.
     */
    private String serviceLifeUnit;//有效期单位 0:天 1:月 2:年

    public String getTraffic() {
        return traffic;
    }

    public String getUnit() {
        return unit;
    }

    public String getServiceLife() {
        return serviceLife;
    }

    public String getServiceLifeUnit() {
        return serviceLifeUnit;
    }
}
