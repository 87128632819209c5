/*
 * One page of day-grouped trips. data may be null, and numRecords is a separate int that is not
 * derived from data.size().
 */
package com.solrarel.ui.home.respone;

import com.solrarel.bean.TripListsEntity;

import java.util.ArrayList;

/**
 * 行程列表一页：按天分组的行程与本页行程数
 */
public class TripListResponse {
    private int numRecords;
    private ArrayList<TripListsEntity> data;

    public int getNumRecords() {
        return numRecords;
    }

    public ArrayList<TripListsEntity> getData() {
        return data;
    }
}
