/*
 * Presenter for the driving-score screen that loads trip dates for a month, trip suggestions from
 * a set of sub-scores, the last trip, the high score, and score trips per day, week or month.
 * Every request is keyed by a vin and a user id read once from DataRoute. Each request runs on the
 * io scheduler and reports on the main thread. These requests are not composed with the view's
 * lifecycle. Each result is split the same way: code 0 sends the data to the matching success
 * callback, any other code sends the server message to the matching error callback, and a
 * transport failure sends the Throwable's message to that error callback.
 */
package com.solrarel.ui.home.presenter;

import android.text.TextUtils;

import com.solrarel.bean.DrivingScoreDayResponse;
import com.solrarel.bean.LastTripResponse;
import com.solrarel.bean.TripDateSelectionResponse;
import com.solrarel.bean.TripHighScoreResponse;
import com.solrarel.bean.TripSuggestResponse;
import com.solrarel.constant.ReportConstant;
import com.solrarel.network.MainCall;
import com.solrarel.ui.home.contract.DriveScoreContract;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;
import com.beltatra.route.DataRoute;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriveScorePresenter implements DriveScoreContract.presenter {

    /**
     * Read from DataRoute when the presenter is constructed, so a vin or user id stored after
     * construction is not seen by this instance.
     */
    private String VIN = (String) DataRoute.getInstance().getData("vin");
    private String UIN = (String) DataRoute.getInstance().getData("userid");

    private DriveScoreContract.view mView;

    public DriveScorePresenter(DriveScoreContract.view mView) {
        this.mView = mView;
    }

    @Override
    public void getTripDateSelection(String month) {
        MainCall.getInstance().getTripDateSelection(VIN, UIN, month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<TripDateSelectionResponse>>>() {
                    @Override
                    public void success(BaseResponse<List<TripDateSelectionResponse>> responseBody) {
                        // Code 0 is taken as success; any other code, even one that comes with
                        // data, goes to the error callback with the server message.
                        if (responseBody.getCode() == 0) {
                            mView.onTripDateSelectionSuccess(responseBody.getData());
                        } else {
                            mView.onTripDateSelectionError(responseBody.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable errorMsg) {
                        // Transport failures reuse the same error callback, passing the
                        // Throwable's message, which may be null.
                        mView.onTripDateSelectionError(errorMsg.getMessage());
                    }
                });
    }

    @Override
    public void getTripSuggest(String timeStamp, int consumeSpeed, int drivingAbility) {
        // Every sub-score is sent as given up to 100 and replaced by 0 when it is above 100. For
        // example, a drivingAbility of 85 is sent as ecoScore 85 and one of 120 as 0. Values below
        // 0 are not clamped.
        Map<String, Object> param = new HashMap<>();
        param.put("ecoScore", (drivingAbility > 100) ? 0 : drivingAbility);
        param.put("accelerationScore", (ReportConstant.AccelerationScore > 100) ? 0 : ReportConstant.AccelerationScore);
        param.put("decelerationScore", (ReportConstant.DecelerationScore > 100) ? 0 : ReportConstant.DecelerationScore);
        param.put("speedScore", (ReportConstant.SpeedScore > 100) ? 0 : ReportConstant.SpeedScore);
        param.put("regenerationScore", (ReportConstant.RegenerationScore > 100) ? 0 : ReportConstant.RegenerationScore);
        // The comparison is written the other way round but has the same effect as the lines
        // above: a ShiftScore of 100 is kept and 101 becomes 0.
        param.put("shiftingScore", (ReportConstant.ShiftScore <= 100) ? ReportConstant.ShiftScore : 0);
        // The sub-scores other than ecoScore come from static fields in ReportConstant, so they
        // must be filled in before this call or the values already there are sent.
        MainCall.getInstance().getTripAll(VIN, UIN, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<TripSuggestResponse>>() {
                    @Override
                    public void success(BaseResponse<TripSuggestResponse> responseBody) {
                        if (responseBody.getCode() == 0) {
                            mView.onTripSuggestSuccess(responseBody.getData());
                        } else {
                            mView.onTripSuggestError(responseBody.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable errorMsg) {
                        mView.onTripSuggestError(errorMsg.getMessage());
                    }
                });
    }

    @Override
    public void getLastTrip() {
        MainCall.getInstance().getLastTrip(VIN, UIN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<LastTripResponse>>() {
                    @Override
                    public void success(BaseResponse<LastTripResponse> responseBody) {
                        if (responseBody.getCode() == 0) {
                            mView.onLastTripSuccess(responseBody.getData());
                        } else {
                            mView.onLastTripError(responseBody.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable errorMsg) {
                        mView.onLastTripError(errorMsg.getMessage());
                    }
                });
    }

    @Override
    public void getHighScore() {
        MainCall.getInstance().getHighScore(VIN, UIN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<TripHighScoreResponse>>() {
                    @Override
                    public void success(BaseResponse<TripHighScoreResponse> responseBody) {
                        if (responseBody.getCode() == 0) {
                            mView.onHighScoreSuccess(responseBody.getData());
                        } else {
                            mView.onHighScoreError(responseBody.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable errorMsg) {
                        mView.onHighScoreError(errorMsg.getMessage());
                    }
                });

    }

    @Override
    public void getDrivingScoreTrip(String timeType, Long fromTime, Long endTime) {
        // Maps the period name to the endpoint segment: "DAY" to dayTrip, "WEEK" to weekTrip,
        // "MONTH" to monthTrip. Matching is exact and case-sensitive, and any other value,
        // including null, leaves reqUrl empty while the request is still made.
        String reqUrl = "";
        if (TextUtils.equals(timeType, "DAY")) {
            reqUrl = "dayTrip";
        } else if (TextUtils.equals(timeType, "WEEK")) {
            reqUrl = "weekTrip";
        } else if (TextUtils.equals(timeType, "MONTH")) {
            reqUrl = "monthTrip";
        }
        // The same request and callbacks serve all three periods; only the path segment and the
        // fromTime/endTime range passed through differ.
        MainCall.getInstance().getDayDrivingScoreTrip(reqUrl, VIN, UIN, fromTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<DrivingScoreDayResponse>>() {
                    @Override
                    public void success(BaseResponse<DrivingScoreDayResponse> dataResponseBaseResponse) {
                        if (dataResponseBaseResponse.getCode() == 0) {
                            // The day-named callbacks receive the result for week and month
                            // requests as well.
                            mView.onDayDrivingScoreTripSuccess(dataResponseBaseResponse.getData());
                        } else {
                            mView.onDayDrivingScoreTripError(dataResponseBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable errorMsg) {
                        mView.onDayDrivingScoreTripError(errorMsg.getMessage());
                    }
                });
    }
}
