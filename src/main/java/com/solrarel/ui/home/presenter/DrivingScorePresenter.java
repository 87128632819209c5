/*
 * Requests driving-score data for one vehicle and user and hands each result to a
 * DrivingScoreView. The vehicle and user ids are read from DataRoute once in the constructor and
 * reused by every request. Each request method builds a MainCall observable, runs it on the io
 * scheduler and delivers the result on the Android main thread. A response with code 0 goes to the
 * matching success callback with its data, any other code goes to the error callback with its
 * message, and a thrown error goes to the same error callback with the throwable's message. Set
 * the view with setDrivingScoreView before a result arrives, since every callback goes through
 * that field.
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
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;
import com.beltatra.route.DataRoute;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrivingScorePresenter {

    private final String TAG=DrivingScorePresenter.class.getSimpleName();
    /**
     * Vehicle id read from DataRoute under the key "vin". It is captured at construction, so a
     * value stored in DataRoute later is not seen by this instance.
     */
    private String VIN;
    private String DIN;
    /**
     * User id read from DataRoute under the key "userid". It is sent with every request alongside
     * VIN.
     */
    private String UIN;
    /**
     * Receiver of all results. The callbacks read this field when a result arrives, so they use
     * whichever view is set at that moment, not the one set when the request started.
     */
    private DrivingScoreView drivingScoreView;

    public DrivingScorePresenter(){
        // The casts expect Strings under these keys. A value of another type throws
        // ClassCastException here, and a missing key leaves the field null.
        this.VIN=(String) DataRoute.getInstance().getData("vin");
        this.DIN ="";
        this.UIN=(String) DataRoute.getInstance().getData("userid");
    }

    public DrivingScoreView getDrivingScoreView() {
        return drivingScoreView;
    }

    public void setDrivingScoreView(DrivingScoreView drivingScoreView) {
        this.drivingScoreView = drivingScoreView;
    }

    /**
     * Callbacks come in success/error pairs, one pair per request method, and the presenter
     * invokes them on the main thread.
     */
    public interface DrivingScoreView{
        void onTripDateSelectionSuccess(List<TripDateSelectionResponse> data);
        void onTripDateSelectionError(String data);
        void onTripSuggestSuccess(TripSuggestResponse data);
        void onTripSuggestError(String data);
        void onLastTripSuccess(LastTripResponse response);
        void onLastTripError(String error);
        void onHighScoreSuccess(TripHighScoreResponse response);
        void onHighScoreError(String error);
        void onDayDrivingScoreTripSuccess(DrivingScoreDayResponse data);
        void onDayDrivingScoreTripError(String error);
    }
    /**
     * Fetches the trip dates for VIN and UIN in the given language. The whole list goes to
     * onTripDateSelectionSuccess.
     */
    public void getTripDateSelection(String language){
        MainCall.getInstance()
                .getTripDateSelection(VIN,UIN,language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<TripDateSelectionResponse>>>() {
                               @Override
                               public void success(BaseResponse<List<TripDateSelectionResponse>> t) {
                                   // Code 0 marks success. On any other code the data is not
                                   // forwarded, only the server message.
                                   if(t.getCode()==0){
                                       drivingScoreView.onTripDateSelectionSuccess(t.getData());
                                   }else{
                                       drivingScoreView.onTripDateSelectionError(t.getMsg());
                                   }

                               }

                               @Override
                               public void error(Throwable e) {
                                   // A failure of the call arrives here. getMessage may be null,
                                   // and that null is passed on to the view.
                                   drivingScoreView.onTripDateSelectionError(e.getMessage());
                               }
                           }
                );
    }
    /**
     * Sends a score breakdown to getTripAll and reports the suggestion that comes back. Only
     * ecoScore comes from the caller. The other five scores are read from ReportConstant's static
     * fields at call time, and the request carries VIN, UIN and these six scores.
     */
    public void getTripSuggest(String language, int saveMode,int ecoScore){
        Map<String,Object> params=new HashMap<>();
        // Any score above 100 is sent as 0. For example, 120 becomes 0, while 100 and 85 go
        // through unchanged, and negative values are not altered either.
        params.put("ecoScore",ecoScore>100?0:ecoScore);
        params.put("accelerationScore", ReportConstant.AccelerationScore>100?0:ReportConstant.AccelerationScore);
        params.put("decelerationScore", ReportConstant.DecelerationScore>100?0: ReportConstant.DecelerationScore);
        params.put("speedScore",ReportConstant.SpeedScore>100?0: ReportConstant.SpeedScore);
        params.put("regenerationScore",ReportConstant.RegenerationScore>100?0: ReportConstant.RegenerationScore);
        params.put("shiftingScore",ReportConstant.ShiftScore>100?0:ReportConstant.ShiftScore);

        MainCall.getInstance()
                .getTripAll(VIN,UIN,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<TripSuggestResponse>>() {
                    @Override
                    public void success(BaseResponse<TripSuggestResponse> t) {
                        if(t.getCode()==0){
                            drivingScoreView.onTripSuggestSuccess(t.getData());
                        }else{
                            drivingScoreView.onTripSuggestError(t.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        drivingScoreView.onTripSuggestError(e.getMessage());
                    }
                });
    }

    /**
     * 该用户最近一次的格式化行程data
     */
    public void getLastTrip(){
        MainCall.getInstance()
                .getLastTrip(VIN,UIN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<LastTripResponse>>() {
                    @Override
                    public void success(BaseResponse<LastTripResponse> t) {
                        if(t.getCode()==0){
                            drivingScoreView.onLastTripSuccess(t.getData());
                        }else{
                            drivingScoreView.onLastTripError(t.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        drivingScoreView.onLastTripError(e.getMessage());
                    }
                });
    }

    /**
     * Requests the high-score record for VIN and UIN, with the same code-0 split as the other
     * requests.
     */
    public void getHighScore(){
        MainCall.getInstance()
                .getHighScore(VIN,UIN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<TripHighScoreResponse>>() {
                    @Override
                    public void success(BaseResponse<TripHighScoreResponse> t) {
                        if(t.getCode()==0){
                            drivingScoreView.onHighScoreSuccess(t.getData());
                        }else{
                            drivingScoreView.onHighScoreError(t.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        drivingScoreView.onHighScoreError(e.getMessage());
                    }
                });
    }

    /**
     *
     * @param queryType 查询类型 DAY/WEEK/MONTH
     * @param startTime 起始时间
     * @param endTime 结束时间
     */
    public void getDrivingScoreTrip(String queryType,Long startTime,Long endTime){
        // Maps queryType onto the name the call expects: DAY to dayTrip, WEEK to weekTrip, MONTH
        // to monthTrip. Matching is exact and case-sensitive, so "day" or null leaves openApiType
        // as the empty string, which is still passed to the call.
        String openApiType="";
        if(TextUtils.equals(queryType,"DAY")){
            openApiType="dayTrip";
        }else if(TextUtils.equals(queryType,"WEEK")){
            openApiType="weekTrip";
        }else if(TextUtils.equals(queryType,"MONTH")){
            openApiType="monthTrip";
        }
        // All three query types report through the onDayDrivingScoreTrip callbacks, whatever the
        // period. startTime and endTime are forwarded unchanged.
        MainCall.getInstance()
                .getDayDrivingScoreTrip(openApiType,VIN,UIN,startTime,endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<DrivingScoreDayResponse>>() {
                    @Override
                    public void success(BaseResponse<DrivingScoreDayResponse> t) {
                        if(t.getCode()==0){
                            drivingScoreView.onDayDrivingScoreTripSuccess(t.getData());
                        }else{
                            drivingScoreView.onDayDrivingScoreTripError(t.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        drivingScoreView.onDayDrivingScoreTripError(e.getMessage());
                    }
                });
    }
}
