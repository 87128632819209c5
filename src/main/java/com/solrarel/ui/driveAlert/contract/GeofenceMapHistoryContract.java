/*
 * Empty contract: neither the view nor the presenter adds anything to the base types.
 */
package com.solrarel.ui.driveAlert.contract;

import com.beltatra.ui.BaseContract;

public interface GeofenceMapHistoryContract {
    interface view extends BaseContract.BaseView {

    }

    interface presenter extends BaseContract.BasePresenter<view> {

    }
}
