/*
 * Holds only the view passed to its constructor. It declares no requests or other methods of its
 * own.
 */
package com.solrarel.ui.driveAlert.presenter;

import com.solrarel.ui.driveAlert.contract.GeofenceMapHistoryContract;

public class GeofenceMapHistoryPresenter implements GeofenceMapHistoryContract.presenter {

    private GeofenceMapHistoryContract.view mView;

    public GeofenceMapHistoryPresenter(GeofenceMapHistoryContract.view mView) {
        this.mView = mView;
    }

}
