/*
 * MVP contract for the driving score screen. The presenter loads the last trip, trip suggestions,
 * the high score, dates with trips for a month, and trip scores over a time range. Each request
 * has its own success callback with an unwrapped body and an error callback with a message string.
 */
package com.solrarel.ui.home.contract;

import com.solrarel.bean.DrivingScoreDayResponse;
import com.solrarel.bean.LastTripResponse;
import com.solrarel.bean.TripDateSelectionResponse;
import com.solrarel.bean.TripHighScoreResponse;
import com.solrarel.bean.TripSuggestResponse;
import com.beltatra.ui.BaseContract;

import java.util.List;

public interface DriveScoreContract {

    interface view extends BaseContract.BaseView {

        void onLastTripSuccess(LastTripResponse response);

        void onLastTripError(String msg);

        void onTripSuggestSuccess(TripSuggestResponse response);

        void onTripSuggestError(String msg);

        void onDayDrivingScoreTripSuccess(DrivingScoreDayResponse response);

        void onDayDrivingScoreTripError(String msg);

        void onTripDateSelectionSuccess(List<TripDateSelectionResponse> responses);

        void onTripDateSelectionError(String msg);

        void onHighScoreSuccess(TripHighScoreResponse responses);

        void onHighScoreError(String msg);
    }

    interface presenter extends BaseContract.BasePresenter<view> {
        /**
         * The month is passed as a String, and the matching success callback receives a List of
         * TripDateSelectionResponse.
         */
        void getTripDateSelection(String month);
        void getTripSuggest(String timeStamp, int consumeSpeed, int drivingAbility);
        void getLastTrip();
        void getHighScore();
        /**
         * The range bounds are boxed Long, not long, and their format is given alongside timeType.
         */
        void getDrivingScoreTrip(String timeType, Long fromTime, Long endTime);

    }

}
