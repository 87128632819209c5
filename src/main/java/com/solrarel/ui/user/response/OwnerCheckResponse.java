/*
 * Holds a vin string and a false-by-default exist flag. Its readers vin() and exist() lack get/is
 * prefixes, so bean tools see only setters.
 */
package com.solrarel.ui.user.response;

import java.io.Serializable;

public class OwnerCheckResponse implements Serializable {
    private String vin;
    private boolean exist;

    public String vin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public boolean exist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
