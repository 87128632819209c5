/*
 * Lets a presenter fetch a trip list from a map of named parameters and hand the TripListResponse
 * result to the view callback.
 */
package com.solrarel.ui.home.contract;

import com.solrarel.ui.home.respone.TripListResponse;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

import java.util.Map;

public interface TripListContract {
    interface presenter extends BaseContract.BasePresenter<view> {
        /**
         * This signature fixes neither the keys nor the value types of the map.
         */
        void getTripList(Map<String, Object> map);


    }

    interface view extends BaseContract.BaseView {
        void getTripList(BaseResponse<TripListResponse> response);
    }
}
