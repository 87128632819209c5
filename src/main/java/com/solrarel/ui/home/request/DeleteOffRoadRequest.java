/*
 * Carries the trip ids to delete.
 */
package com.solrarel.ui.home.request;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除越野模式参数
 */
public class DeleteOffRoadRequest {
    private List<String> tripIds;

    /**
     * A null field yields a fresh empty list that is not stored, so items added to it are lost.
     */
    public List<String> getTripIds() {
        return tripIds== null? new ArrayList<>() : tripIds;
    }

    public void setTripIds(List<String> tripIds) {
        this.tripIds = tripIds;
    }
}
