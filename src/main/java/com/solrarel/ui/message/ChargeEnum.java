/*
 * Four charge states, each carrying a status string equal to its constant name.
 */
package com.solrarel.ui.message;

public enum ChargeEnum {
    CHARGE_START("CHARGE_START"),
    CHARGE_COMPLETED("CHARGE_COMPLETED"),
    CHARGE_INTERRUPTED("CHARGE_INTERRUPTED"),
    CHARGE_FAULTED("CHARGE_FAULTED");

    private String status;

    ChargeEnum(String status){
        this.status=status;
    }
}
