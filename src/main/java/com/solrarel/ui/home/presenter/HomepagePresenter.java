package com.solrarel.ui.home.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.solrarel.bean.CarDetailEntity;
import com.solrarel.bean.CarInfoDataEntity;
import com.solrarel.bean.CarListResponse;
import com.solrarel.bean.CheckExistEntity;
import com.solrarel.bean.GetCarDetailPostEntity;
import com.solrarel.bean.LastTripResponse;
import com.solrarel.bean.LatestOffRoadResponse;
import com.solrarel.bean.ReportListBean;
import com.solrarel.bean.ReportListRequst;
import com.solrarel.bean.RoOperateResponse;
import com.solrarel.bean.RoStateResponse;
import com.solrarel.bean.VehicleConditionResponse;
import com.solrarel.constant.ReportConstant;
import com.solrarel.network.MainCall;
import com.solrarel.network.TokenCall;
import com.solrarel.ui.driveAlert.entity.BehaviorResultEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSetEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.solrarel.ui.home.contract.HomepageContract;
import com.solrarel.ui.home.request.ControlRequest;
import com.solrarel.ui.home.respone.BehaviorInfoEntity;
import com.solrarel.ui.home.respone.CarCapacityResponse;
import com.solrarel.ui.home.respone.CarLocationResponse;
import com.solrarel.ui.home.respone.CarPositionUpdateResponse;
import com.solrarel.ui.home.respone.ChargingInfoResponse;
import com.solrarel.ui.home.respone.SvlPhoneResponse;
import com.solrarel.ui.home.respone.SvlResponse;
import com.solrarel.utils.CarInfoManager;
import com.beltatra.entity.TokenEntity;
import com.beltatra.entity.UserPostBean;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;
import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.postentity.EmptyPostEntity;
import com.beltatra.postentity.TokenPostEntity;
import com.beltatra.route.DataRoute;
import com.beltatra.utils.DateTimeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Home screen presenter. Each method sends one request and forwards the outcome to the view.
 * Failures that come from the call itself mostly go to notNet, while rejections reported by the
 * server use per-request error callbacks.
 */
public class HomepagePresenter implements HomepageContract.presenter {
    private String TAG = "HomepagePresenter";

    /**
     * All calls on this view happen on the main thread because of observeOn.
     */
    HomepageContract.view mView;

    /**
     * clear() is used on this container rather than dispose(), so it never reaches the disposed
     * state. Requests started after cancelAllRequests are still tracked, and a later cancel can
     * stop them too.
     */
    private CompositeDisposable allDisposables = new CompositeDisposable();

    public HomepagePresenter(HomepageContract.view mView) {
        this.mView = mView;
    }

    @Override
    public void getCarDetail(String colDin) {
        GetCarDetailPostEntity getCarDetailPostEntity = new GetCarDetailPostEntity();
        getCarDetailPostEntity.setDin(colDin);
        // Every request in this class follows one pipeline. bindToLifecycle ends the stream with
        // the view's lifecycle. The network call runs on the io scheduler, and results arrive on
        // the main thread, so view methods are only touched there. doOnSubscribe records the
        // disposable so cancelAllRequests can stop the request early.
        MainCall.getInstance().getCarDetail(getCarDetailPostEntity)
                .compose(mView.getCurrentContext().bindToLifecycle())
                //Specify the scheduler in which the Observable operates
                .subscribeOn(Schedulers.io())
                //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> allDisposables.add(disposable))
                .subscribe(new BaseObserver<BaseResponse<CarDetailEntity>>() {

                    @Override
                    public void success(BaseResponse<CarDetailEntity> carDetailEntityBaseResponse) {
                        mView.getCarDetailSuc(carDetailEntityBaseResponse);
                        // The view is notified before "carInfo" is cached. Code in getCarDetailSuc
                        // that reads "carInfo" still sees the previous car. Null data is passed to
                        // the view but never cached.
                        if (carDetailEntityBaseResponse.getData() != null) {
                            DataRoute.getInstance().insertData("carInfo", carDetailEntityBaseResponse.getData());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // The throwable is dropped, and the view always receives code -1 with an
                        // empty message.
                        mView.getCarDetailError(-1, "");
                    }
                });
    }

    @Override
    public void getCarLocation() {
        MainCall.getInstance().getCarLocation()
                .compose(mView.getCurrentContext().bindToLifecycle())
                //Specify the scheduler in which the Observable operates
                .subscribeOn(Schedulers.io())
                //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> allDisposables.add(disposable))
                .subscribe(new BaseObserver<BaseResponse<CarLocationResponse>>() {
                    @Override
                    public void success(BaseResponse<CarLocationResponse> carLocationResponseBaseResponse) {
                        if (carLocationResponseBaseResponse != null) {
                            // Missing data is reported with the server's code and an empty
                            // message, kept apart from notNet, which covers failed calls.
                            if (carLocationResponseBaseResponse.getData() != null) {
                                mView.getCarLocationSuc(carLocationResponseBaseResponse);
                            } else {
                                mView.getCarLocationError(carLocationResponseBaseResponse.getCode(), "");
                            }
                        } else {
                            mView.getCarLocationError(carLocationResponseBaseResponse.getCode(), "");
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    @Override
    public void checkExist() {
        MainCall.getInstance().checkExist()
                .compose(mView.getCurrentContext().bindToLifecycle())
                //Specify the scheduler in which the Observable operates
                .subscribeOn(Schedulers.io())
                //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> allDisposables.add(disposable))
                .subscribe(new BaseObserver<BaseResponse<CheckExistEntity>>() {
                    @Override
                    public void success(BaseResponse<CheckExistEntity> stringBaseResponse) {
                        // Only code 0 with data reports the exist flag. A server rejection and
                        // missing data both go to checkExistError, while a failed call goes to
                        // notNet.
                        if (stringBaseResponse.getCode() == 0) {
                            if (stringBaseResponse.getData() != null) {
                                mView.checkExistSuc(stringBaseResponse.getData().getExist());
                            } else {
                                mView.checkExistError();
                            }
                        } else {
                            mView.checkExistError();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    @Override
    public void getCarList(int type) {
        MainCall.getInstance().getCarList(type)
                .compose(mView.getCurrentContext().bindToLifecycle())
                //Specify the scheduler in which the Observable operates
                .subscribeOn(Schedulers.io())
                //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> allDisposables.add(disposable))
                .subscribe(new BaseObserver<BaseResponse<CarListResponse>>() {
                    @Override
                    public void success(BaseResponse<CarListResponse> stringBaseResponse) {
                        if (stringBaseResponse != null) {
                            // The response goes to the view without checking its code or data.
                            mView.getCarList(stringBaseResponse);
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    @Override
    public void getCarInfo(Map<String, String> body) {
        MainCall.getInstance().getCarInfo(body)
                .compose(mView.getCurrentContext().bindToLifecycle())
                //Specify the scheduler in which the Observable operates
                .subscribeOn(Schedulers.io())
                //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> allDisposables.add(disposable))
                .subscribe(new BaseObserver<BaseResponse<CarInfoDataEntity>>() {
                    @Override
                    public void success(BaseResponse<CarInfoDataEntity> carInfoResponseBaseResponse) {
                        if (carInfoResponseBaseResponse != null) {
                            if (carInfoResponseBaseResponse.getData() != null) {
                                // din, vin and the shared ENGINE_TYPE are written before
                                // getCarInfoSuc, so the view's next calls read the new car. When
                                // data is null, neither getCarInfoSuc nor getCarInfoErr runs.
                                DataRoute.getInstance().insertData("din", carInfoResponseBaseResponse.getData().getDin());
                                DataRoute.getInstance().insertData("vin", carInfoResponseBaseResponse.getData().getVin());
                                ReportConstant.ENGINE_TYPE = carInfoResponseBaseResponse.getData().getEngineType();
                                mView.getCarInfoSuc();
                            }
                        } else {
                            mView.getCarInfoErr();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    @Override
    public void curCarIsK8(String din) {
        // The start time is logged so the request's latency can be compared with the timestamp
        // logged on error.
        Log.e(TAG, "开始调用k8接口: " + DateTimeUtils.getCurDateTime("yyyy-MM-dd HH:mm:ss.SSS"));
        MainCall.getInstance().curCarIsK8(din).compose(mView.getCurrentContext().bindToLifecycle())
                //Specify the scheduler in which the Observable operates
                .subscribeOn(Schedulers.io())
                //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> allDisposables.add(disposable))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse) {
                        if (baseResponse != null && baseResponse.getData() != null) {
                            // The cast needs the data to be a Boolean, or it throws
                            // ClassCastException inside success.
                            boolean b = (boolean) baseResponse.getData();
                            if (b) {
                                CarInfoManager.isK8 = (true);
                            } else {
                                CarInfoManager.isK8 = (false);
                            }
                        } else {
                            // isK8 is a shared static. A null response or null data sets it back
                            // to false, so a value left from an earlier car does not carry over.
                            CarInfoManager.isK8 = (false);
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // The error message and the failure time are logged, and the view is still
                        // told through notNet.
                        Log.e(TAG, "接口curCarIsK8: " + e.getMessage());
                        Log.e(TAG, "k8接口报错: " + DateTimeUtils.getCurDateTime("yyyy-MM-dd HH:mm:ss.SSS"));
                        mView.notNet();
                    }
                });
    }

    @Override
    public void carPositonUpdate() {
        MainCall.getInstance().carPositonUpdate()
                .compose(mView.getCurrentContext().bindToLifecycle())
                //Specify the scheduler in which the Observable operates
                .subscribeOn(Schedulers.io())
                //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> allDisposables.add(disposable))
                .subscribe(new BaseObserver<BaseResponse<CarPositionUpdateResponse>>() {
                    @Override
                    public void success(BaseResponse<CarPositionUpdateResponse> carPositionUpdateResponseBaseResponse) {
                        mView.carPositonUpdateSuc(carPositionUpdateResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    @Override
    public void getCarByDin() {
        MainCall.getInstance().getCarByDin()
                .compose(mView.getCurrentContext().bindToLifecycle())
                //Specify the scheduler in which the Observable operates
                .subscribeOn(Schedulers.io())
                //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> allDisposables.add(disposable))
                .subscribe(new BaseObserver<BaseResponse<CarCapacityResponse>>() {
                    @Override
                    public void success(BaseResponse<CarCapacityResponse> carCapacityResponseBaseResponse) {
                        if (carCapacityResponseBaseResponse != null) {
                            if (carCapacityResponseBaseResponse.getData() != null) {
                                // Only a response with data reaches getCarByDinSuccess; missing
                                // data passes the server message to the error callback.
                                mView.getCarByDinSuccess(carCapacityResponseBaseResponse);
                            } else {
                                mView.getCarByDinError(carCapacityResponseBaseResponse.getMsg());
                            }
                        } else {
                            mView.getCarByDinError(carCapacityResponseBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // The throwable message may be null, and it is passed to the view
                        // unchanged.
                        mView.getCarByDinError(e.getMessage());
                    }
                });
    }

    @Override
    public void getChargingInfo() {
        // Branch order decides the endpoint when more than one flag is set: isPARENT2 wins, then
        // isPHEV3, then isPHEV2, then isPHEVR2 or isPHEV. With none of them set, no request is
        // sent and the view gets no callback.
        if (CarInfoManager.isPARENT2) {
            MainCall.getInstance().getChargingInfoPHEVJL()
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    //Specify the scheduler in which the Observable operates
                    .subscribeOn(Schedulers.io())
                    //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> allDisposables.add(disposable))
                    .subscribe(new BaseObserver<BaseResponse<ChargingInfoResponse>>() {
                        @Override
                        public void success(BaseResponse<ChargingInfoResponse> baseResponse) {
                            // The response is forwarded whatever its code, so the view must check
                            // code and data itself.
                            mView.onChargingInfoSuccess(baseResponse);
                        }

                        @Override
                        public void error(Throwable e) {
                            mView.notNet();
                        }
                    });
        } else if (CarInfoManager.isPHEV3) {
            MainCall.getInstance().getChargingInfoPHEV3()
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    //Specify the scheduler in which the Observable operates
                    .subscribeOn(Schedulers.io())
                    //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> allDisposables.add(disposable))
                    .subscribe(new BaseObserver<BaseResponse<ChargingInfoResponse>>() {
                        @Override
                        public void success(BaseResponse<ChargingInfoResponse> baseResponse) {
                            mView.onChargingInfoSuccess(baseResponse);
                        }

                        @Override
                        public void error(Throwable e) {
                            // The message is logged only for this endpoint before notNet.
                            Log.e(TAG, "接口getChargingInfoPHEV3: " + e.getMessage());
                            mView.notNet();
                        }
                    });
        } else if (CarInfoManager.isPHEV2) {
            MainCall.getInstance().getChargingInfoPHEV2()
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    //Specify the scheduler in which the Observable operates
                    .subscribeOn(Schedulers.io())
                    //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> allDisposables.add(disposable))
                    .subscribe(new BaseObserver<BaseResponse<ChargingInfoResponse>>() {
                        @Override
                        public void success(BaseResponse<ChargingInfoResponse> baseResponse) {
                            mView.onChargingInfoSuccess(baseResponse);
                        }

                        @Override
                        public void error(Throwable e) {
                            mView.notNet();
                        }
                    });
        } else if (CarInfoManager.isPHEVR2 || CarInfoManager.isPHEV) {
            MainCall.getInstance().getChargingInfo()
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    //Specify the scheduler in which the Observable operates
                    .subscribeOn(Schedulers.io())
                    //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> allDisposables.add(disposable))
                    .subscribe(new BaseObserver<BaseResponse<ChargingInfoResponse>>() {
                        @Override
                        public void success(BaseResponse<ChargingInfoResponse> baseResponse) {
                            mView.onChargingInfoSuccess(baseResponse);
                        }

                        @Override
                        public void error(Throwable e) {
                            mView.notNet();
                        }
                    });
        }
    }

    @Override
    public void immediateCharge() {
        Map<String, String> tmpMap = new HashMap<>();
        // Every branch sends the same body, a single "state" entry set to "START_CHARGE".
        tmpMap.put("state", "START_CHARGE");
        // Routing differs from getChargingInfo. isPARENT2 and isPHEV3 both use the PHEV3 endpoint,
        // and isPHEVR2 uses the base endpoint. Every other car, including one with only isPHEV
        // set, goes to the PHEV2 endpoint.
        if (CarInfoManager.isPARENT2) {
            MainCall.getInstance().immediateChargePHEV3(tmpMap)
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    //Specify the scheduler in which the Observable operates
                    .subscribeOn(Schedulers.io())
                    //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> allDisposables.add(disposable))
                    .subscribe(new BaseObserver<BaseResponse<RoOperateResponse>>() {
                        @Override
                        public void success(BaseResponse<RoOperateResponse> baseResponse) {
                            // A response counts as started only when its data is present.
                            // Otherwise the server message is shown through onChargingError.
                            if (baseResponse != null && baseResponse.getData() != null) {
                                mView.onNowChargingSuccess(baseResponse);
                            } else {
                                mView.onChargingError(baseResponse.getMsg());
                            }

                        }

                        @Override
                        public void error(Throwable e) {
                            // A failed call is reported through the same callback as a server
                            // rejection, using the throwable message, which may be null.
                            mView.onChargingError(e.getMessage());
                        }
                    });
        } else if (CarInfoManager.isPHEV3) {
            MainCall.getInstance().immediateChargePHEV3(tmpMap)
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    //Specify the scheduler in which the Observable operates
                    .subscribeOn(Schedulers.io())
                    //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> allDisposables.add(disposable))
                    .subscribe(new BaseObserver<BaseResponse<RoOperateResponse>>() {
                        @Override
                        public void success(BaseResponse<RoOperateResponse> baseResponse) {
                            if (baseResponse != null && baseResponse.getData() != null) {
                                mView.onNowChargingSuccess(baseResponse);
                            } else {
                                mView.onChargingError(baseResponse.getMsg());
                            }

                        }

                        @Override
                        public void error(Throwable e) {
                            mView.onChargingError(e.getMessage());
                        }
                    });
        } else if (CarInfoManager.isPHEVR2) {
            MainCall.getInstance().immediateCharge(tmpMap)
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    //Specify the scheduler in which the Observable operates
                    .subscribeOn(Schedulers.io())
                    //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> allDisposables.add(disposable))
                    .subscribe(new BaseObserver<BaseResponse<RoOperateResponse>>() {
                        @Override
                        public void success(BaseResponse<RoOperateResponse> baseResponse) {
                            if (baseResponse != null && baseResponse.getData() != null) {
                                mView.onNowChargingSuccess(baseResponse);
                            } else {
                                mView.onChargingError(baseResponse.getMsg());
                            }

                        }

                        @Override
                        public void error(Throwable e) {
                            mView.onChargingError(e.getMessage());
                        }
                    });
        } else {
            MainCall.getInstance().immediateChargePHEV2(tmpMap)
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    //Specify the scheduler in which the Observable operates
                    .subscribeOn(Schedulers.io())
                    //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> allDisposables.add(disposable))
                    .subscribe(new BaseObserver<BaseResponse<RoOperateResponse>>() {
                        @Override
                        public void success(BaseResponse<RoOperateResponse> baseResponse) {
                            if (baseResponse != null && baseResponse.getData() != null) {
                                mView.onNowChargingSuccess(baseResponse);
                            } else {
                                mView.onChargingError(baseResponse.getMsg());
                            }

                        }

                        @Override
                        public void error(Throwable e) {
                            mView.onChargingError(e.getMessage());
                        }
                    });
        }


    }

    @Override
    public void chargingCommandState(String cmdId) {
        // Routing for the status check: isPARENT2 and the fallback branch both query the PHEV2
        // status endpoint. isPHEV3 uses the PHEV3 one, and isPHEVR2 uses the base one.
        if (CarInfoManager.isPARENT2) {
            MainCall.getInstance().getCommandStatusInfoPHEV2(cmdId)
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    //Specify the scheduler in which the Observable operates
                    .subscribeOn(Schedulers.io())
                    //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> allDisposables.add(disposable))
                    .subscribe(new BaseObserver<BaseResponse<RoStateResponse>>() {
                        @Override
                        public void success(BaseResponse<RoStateResponse> baseResponse) {
                            // The status is forwarded unchecked. Any repeated polling is up to the
                            // caller, since each call sends exactly one request.
                            mView.onChargingCommandStateSuccess(baseResponse);
                        }

                        @Override
                        public void error(Throwable e) {
                            mView.notNet();
                        }
                    });
        } else if (CarInfoManager.isPHEV3) {
            MainCall.getInstance().getCommandStatusInfoPHEV3(cmdId)
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    //Specify the scheduler in which the Observable operates
                    .subscribeOn(Schedulers.io())
                    //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> allDisposables.add(disposable))
                    .subscribe(new BaseObserver<BaseResponse<RoStateResponse>>() {
                        @Override
                        public void success(BaseResponse<RoStateResponse> baseResponse) {
                            mView.onChargingCommandStateSuccess(baseResponse);
                        }

                        @Override
                        public void error(Throwable e) {
                            mView.notNet();
                        }
                    });
        } else if (CarInfoManager.isPHEVR2) {
            MainCall.getInstance().getCommandStatusInfo(cmdId)
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    //Specify the scheduler in which the Observable operates
                    .subscribeOn(Schedulers.io())
                    //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> allDisposables.add(disposable))
                    .subscribe(new BaseObserver<BaseResponse<RoStateResponse>>() {
                        @Override
                        public void success(BaseResponse<RoStateResponse> baseResponse) {
                            mView.onChargingCommandStateSuccess(baseResponse);
                        }

                        @Override
                        public void error(Throwable e) {
                            mView.notNet();
                        }
                    });
        } else {
            MainCall.getInstance().getCommandStatusInfoPHEV2(cmdId)
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    //Specify the scheduler in which the Observable operates
                    .subscribeOn(Schedulers.io())
                    //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> allDisposables.add(disposable))
                    .subscribe(new BaseObserver<BaseResponse<RoStateResponse>>() {
                        @Override
                        public void success(BaseResponse<RoStateResponse> baseResponse) {
                            mView.onChargingCommandStateSuccess(baseResponse);
                        }

                        @Override
                        public void error(Throwable e) {
                            mView.notNet();
                        }
                    });
        }

    }

    @Override
    public void getVehicleCondition() {
        // Unlike most requests here, a failure goes to getVehicleConditionErr rather than notNet.
        MainCall.getInstance().getVehicleCondition()
                .compose(mView.getCurrentContext().bindToLifecycle())
                //Specify the scheduler in which the Observable operates
                .subscribeOn(Schedulers.io())
                //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> allDisposables.add(disposable))
                .subscribe(new BaseObserver<BaseResponse<VehicleConditionResponse>>() {
                    @Override
                    public void success(BaseResponse<VehicleConditionResponse> vehicleConditionResponseBaseResponse) {
                        mView.getVehicleConditionSuc(vehicleConditionResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.getVehicleConditionErr(e.getMessage());
                    }
                });
    }

    @Override
    public void getLatestOffRoad() {
        // Both arguments come from the shared store, so getToken must have set "userid" and
        // getCarInfo must have set "vin" beforehand. Otherwise null is passed. The casts fail if
        // either entry holds something other than a String.
        MainCall.getInstance().getLatestOffRoad((String) DataRoute.getInstance().getData("userid"), (String) DataRoute.getInstance().getData("vin"))
                .compose(mView.getCurrentContext().bindToLifecycle())
                //Specify the scheduler in which the Observable operates
                .subscribeOn(Schedulers.io())
                //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> allDisposables.add(disposable))
                .subscribe(new BaseObserver<BaseResponse<LatestOffRoadResponse>>() {
                    @Override
                    public void success(BaseResponse<LatestOffRoadResponse> latestOffRoadResponseBaseResponse) {
                        mView.onLatestOffRoadInfo(latestOffRoadResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    @Override
    public void getRoOperate(String din, ControlRequest command) {
        // getRoOperate and getRoOperate2 hit different endpoints but report to the same view
        // callback, so the view cannot tell which one answered.
        MainCall.getInstance().getRoOperate(din, command)
                .compose(mView.getCurrentContext().bindToLifecycle())
                //Specify the scheduler in which the Observable operates
                .subscribeOn(Schedulers.io())
                //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> allDisposables.add(disposable))
                .subscribe(new BaseObserver<BaseResponse<RoOperateResponse>>() {
                    @Override
                    public void success(BaseResponse<RoOperateResponse> roOperateResponseBaseResponse) {
                        mView.onRoOperateSuccess(roOperateResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    @Override
    public void getRoOperate2(String din, ControlRequest command) {
        MainCall.getInstance().getRoOperate2(din, command)
                .compose(mView.getCurrentContext().bindToLifecycle())
                //Specify the scheduler in which the Observable operates
                .subscribeOn(Schedulers.io())
                //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> allDisposables.add(disposable))
                .subscribe(new BaseObserver<BaseResponse<RoOperateResponse>>() {
                    @Override
                    public void success(BaseResponse<RoOperateResponse> roOperateResponseBaseResponse) {
                        mView.onRoOperateSuccess(roOperateResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    @Override
    public void getRoState(String cmdId) {
        // One state query per call, keyed by the command id, with no retry here.
        MainCall.getInstance().getRoState(cmdId)
                .compose(mView.getCurrentContext().bindToLifecycle())
                //Specify the scheduler in which the Observable operates
                .subscribeOn(Schedulers.io())
                //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> allDisposables.add(disposable))
                .subscribe(new BaseObserver<BaseResponse<RoStateResponse>>() {
                    @Override
                    public void success(BaseResponse<RoStateResponse> roStateResponseBaseResponse) {
                        mView.onRoStateSuccess(roStateResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }


    @Override
    public void carPositonUpdatePolling(String taskId) {
        // One polling request per task id. Any repeating is driven by the caller.
        MainCall.getInstance().carPositonUpdatePolling(taskId)
                .compose(mView.getCurrentContext().bindToLifecycle())
                //Specify the scheduler in which the Observable operates
                .subscribeOn(Schedulers.io())
                //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> allDisposables.add(disposable))
                .subscribe(new BaseObserver<BaseResponse<CarPositionUpdateResponse>>() {
                    @Override
                    public void success(BaseResponse<CarPositionUpdateResponse> carPositionUpdateResponseBaseResponse) {
                        mView.carPositonUpdatePolling(carPositionUpdateResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    @Override
    public void getBehaviorInfo() {
        MainCall.getInstance().getBehaviorInfo()
                .compose(mView.getCurrentContext().bindToLifecycle())
                //Specify the scheduler in which the Observable operates
                .subscribeOn(Schedulers.io())
                //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> allDisposables.add(disposable))
                .subscribe(new BaseObserver<BaseResponse<BehaviorInfoEntity>>() {
                    @Override
                    public void success(BaseResponse<BehaviorInfoEntity> behaviorInfoEntityBaseResponse) {
                        mView.getBehaviorInfo(behaviorInfoEntityBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    @Override
    public void setBehaviorStatus(BehaviorSetEntity behaviorSetEntity) {
        MainCall.getInstance().setBehaviorStatus(behaviorSetEntity)
                .compose(mView.getCurrentContext().bindToLifecycle())
                //Specify the scheduler in which the Observable operates
                .subscribeOn(Schedulers.io())
                //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> allDisposables.add(disposable))
                .subscribe(new BaseObserver<BaseResponse<BehaviorSetResultEntity>>() {
                    @Override
                    public void success(BaseResponse<BehaviorSetResultEntity> behaviorSetResultEntityBaseResponse) {
                        mView.setBehaviorStatus(behaviorSetResultEntityBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    @Override
    public void getBehaviorStatusResult(String id) {
        // Failures use getBehaviorStatusResultError instead of notNet, so the caller can end its
        // own result checks.
        MainCall.getInstance().getBehaviorStatusResult(id)
                .compose(mView.getCurrentContext().bindToLifecycle())
                //Specify the scheduler in which the Observable operates
                .subscribeOn(Schedulers.io())
                //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> allDisposables.add(disposable))
                .subscribe(new BaseObserver<BaseResponse<BehaviorResultEntity>>() {
                    @Override
                    public void success(BaseResponse<BehaviorResultEntity> behaviorResultEntityBaseResponse) {
                        mView.getBehaviorStatusResult(behaviorResultEntityBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.getBehaviorStatusResultError();
                    }
                });
    }

    @Override
    public void getSvlMode() {
        MainCall.getInstance().getSvlMode()
                .compose(mView.getCurrentContext().bindToLifecycle())
                //Specify the scheduler in which the Observable operates
                .subscribeOn(Schedulers.io())
                //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> allDisposables.add(disposable))
                .subscribe(new BaseObserver<BaseResponse<SvlResponse>>() {
                    @Override
                    public void success(BaseResponse<SvlResponse> svlResponseBaseResponse) {
                        mView.getSvlMode(svlResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }


    @Override
    public void getSvlPhone() {
        // The brand parameter is fixed to "JEEP".
        MainCall.getInstance().getSvlPhone("JEEP")
                .compose(mView.getCurrentContext().bindToLifecycle())
                //Specify the scheduler in which the Observable operates
                .subscribeOn(Schedulers.io())
                //Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> allDisposables.add(disposable))
                .subscribe(new BaseObserver<BaseResponse<SvlPhoneResponse>>() {
                    @Override
                    public void success(BaseResponse<SvlPhoneResponse> svlPhoneResponseBaseResponse) {
                        mView.getSvlPhone(svlPhoneResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }


    @Override
    public void getToken() {
        // The token is read from the in-memory store first. When that value is null or empty, it
        // falls back to the one saved in shared preferences; TextUtils.isEmpty treats null as
        // empty.
        String d2ctokenData = !TextUtils.isEmpty((String) DataRoute.getInstance().getData("d2ctoken")) ? (String) DataRoute.getInstance().getData("d2ctoken") : TXSharedPreferencesUtils.getValue("d2ctoken");
        TokenPostEntity tokenPostEntity = new TokenPostEntity(d2ctokenData);
        TokenCall.getInstance().getToken(tokenPostEntity)
                .compose(mView.getCurrentContext().bindToLifecycle())
                // Specify the scheduler in which the Observable operates
                .subscribeOn(Schedulers.io())
                // Specify the Observer's behavior on the Scheduler, which is the scheduler used to receive and process data from the Observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> allDisposables.add(disposable))
                .subscribe(new BaseObserver<BaseResponse<TokenEntity>>() {
                    @Override
                    public void success(BaseResponse<TokenEntity> userToken) {
                        // Only code 0 counts as success. "userid" and "token" are stored before
                        // getTokenSuc runs, so calls the view makes from that callback can already
                        // read them. getLatestOffRoad, getReportInfo and getReportScoreInfo read
                        // "userid" from the same store.
                        if (userToken != null && userToken.getCode() == 0) {
                            TokenEntity userTokenData = userToken.getData();
                            DataRoute.getInstance().insertData("userid", userTokenData.getIdentifier());
                            DataRoute.getInstance().insertData("token", userTokenData.getUsersig());
                            mView.getTokenSuc(userTokenData.getIdentifier());
                        } else {
                            mView.getTokenErr(userToken.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.getTokenErr(e.getMessage());
                    }
                });
    }

    @Override
    public void getReportInfo() {
        ReportListRequst reportListRequst = new ReportListRequst();
        // The request asks for page number 0 with ten entries per page, using query type 1.
        reportListRequst.setPageNum(0);
        reportListRequst.setPageSize(10);
        reportListRequst.setQueryType(1);
        // "userid" and "vin" are the values stored by getToken and getCarInfo. Before those
        // succeed, both fields are null.
        reportListRequst.setUin((String) DataRoute.getInstance().getData("userid"));
        reportListRequst.setVin((String) DataRoute.getInstance().getData("vin"));
        MainCall.getInstance().getReportPageList(reportListRequst)
                .compose(mView.getCurrentContext().bindToLifecycle())
                // 指定Observable在哪个调度器上执行
                .subscribeOn(Schedulers.io())
                // 指定Observer感应体在哪个被指定的调度器上执行
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> allDisposables.add(disposable))
                .subscribe(new BaseObserver<BaseResponse<ReportListBean>>() {
                    @Override
                    public void success(BaseResponse<ReportListBean> loginBaseResponse) {
                        mView.onReportInfo(loginBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.onReportInfoError(e.getMessage());
                        // String.valueOf turns a null message into "null", so the log call never
                        // gets a null argument.
                        Log.i("errorMsg: ", String.valueOf(e.getMessage()));
                    }
                });
    }

    @Override
    public void getReportScoreInfo() {
        String userId = (String) DataRoute.getInstance().getData("userid");
        String carid = (String) DataRoute.getInstance().getData("vin");
        // This chain has no bindToLifecycle step. It keeps running after the view's lifecycle
        // ends, and only cancelAllRequests stops it. The second argument is passed as null.
        MainCall.getInstance().getLastTrip(carid, null)
                // 指定Observable在哪个调度器上执行
                .subscribeOn(Schedulers.io())
                // 指定Observer感应体在哪个被指定的调度器上执行
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> allDisposables.add(disposable))
                .subscribe(new BaseObserver<BaseResponse<LastTripResponse>>() {
                    @Override
                    public void success(BaseResponse<LastTripResponse> lastTripResponse) {
                        mView.getReportScoreInfo(lastTripResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    @Override
    public void setCurrentCar(GetCarDetailPostEntity carDin) {
        // The response is raw and is passed through without a code check. Only a failed call
        // reaches setCurrentCarFailed.
        MainCall.getInstance().setCurrentCar(carDin)
                .compose(mView.getCurrentContext().bindToLifecycle())
                // 指定Observable在哪个调度器上执行
                .subscribeOn(Schedulers.io())
                // 指定Observer感应体在哪个被指定的调度器上执行
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> allDisposables.add(disposable))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void success(BaseResponse stringBaseResponse) {
                        mView.setCurrentCar(stringBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.setCurrentCarFailed();
                    }
                });
    }

    @Override
    public void getUserInfo() {
        EmptyPostEntity emptyPostEntity = new EmptyPostEntity();
        MainCall.getInstance().getUserInfo(emptyPostEntity)
                .compose(mView.getCurrentContext().bindToLifecycle())
                // 指定Observable在哪个调度器上执行
                .subscribeOn(Schedulers.io())
                // 指定Observer感应体在哪个被指定的调度器上执行
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> allDisposables.add(disposable))
                .subscribe(new BaseObserver<BaseResponse<UserPostBean>>() {
                    @Override
                    public void success(BaseResponse<UserPostBean> baseResponse) {
                        // Only code 0 stores the user, under "user". No success callback reaches
                        // the view, and a non-zero code is silent.
                        if (baseResponse.getCode() == 0) {
                            UserPostBean userPostBean = baseResponse.getData();
                            DataRoute.getInstance().insertData("user", userPostBean);
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    @Override
    public void getMsgCount(String uid) {
        MainCall.getInstance().getMsgCount(uid)
                .compose(mView.getCurrentContext().bindToLifecycle())
                // 指定Observable在哪个调度器上执行
                .subscribeOn(Schedulers.io())
                // 指定Observer感应体在哪个被指定的调度器上执行
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> allDisposables.add(disposable))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse) {
                        // A count is reported only for code 0 with data; everything else goes to
                        // getMsgCountFailed.
                        if (baseResponse.getCode() == 0 && baseResponse.getData() != null) {
                            // Data comes back untyped. DecimalFormat("0") prints a Number with no
                            // fraction digits, so 3.0 becomes "3" and Integer.parseInt accepts it.
                            // The default rounding is half-even, so 2.5 becomes "2".
                            // DecimalFormat.format throws IllegalArgumentException when the data
                            // is not a Number.
                            DecimalFormat df = new DecimalFormat("0");
                            mView.getMsgCountSuccess(Integer.parseInt(df.format(baseResponse.getData())));
                        } else {
                            mView.getMsgCountFailed();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    @Override
    public void cancelAllRequests() {
        // clear() disposes every request added so far and leaves the container usable. The
        // isDisposed check therefore passes on every call, and repeated calls are harmless. A
        // cleared request delivers neither success nor error to the view.
        if (allDisposables != null && !allDisposables.isDisposed()) {
            allDisposables.clear();
            Log.d("HomePresenter", "✅ 已取消全部请求");
        }
    }

}
