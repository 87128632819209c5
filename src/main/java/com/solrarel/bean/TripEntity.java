package com.solrarel.bean;

/**
 * 单次行程
 */
public class TripEntity {
    private boolean isFavouriteTrip;

    public boolean getIsFavouriteTrip() {
        return isFavouriteTrip;
    }
}
