/*
 * Runs the car requests of CarService and reports each outcome to a single CarView. Every public
 * request method follows one pattern: it creates the service through RetrofitCreate, starts an
 * RxJava chain on the io scheduler, makes the call inside flatMap, switches to the main thread,
 * and maps the BaseEntity reply onto one success or error callback. The view must be set with
 * setCarView before any request is made. Because each call runs independently, replies from
 * several requests can arrive in any order.
 */
package com.solrarel.presenter;

import android.util.Log;

import com.solrarel.bean.AuthDataBean;
import com.solrarel.bean.AuthRequest;
import com.solrarel.bean.CarDetailEntity;
import com.solrarel.bean.CarEntity;
import com.solrarel.ui.user.response.SubmitCarInfoResponse;
import com.solrarel.bean.CarListDataEntity;
import com.solrarel.bean.CarListEntity;
import com.solrarel.bean.GetCarDetailPostEntity;
import com.solrarel.ui.home.respone.CarLocationResponse;
import com.solrarel.ui.home.respone.CarPositionUpdateResponse;
import com.beltatra.entity.BaseEntity;
import com.beltatra.network.RetrofitCreate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CarPresenter {
    private static final String TAG = "CarPresenter";

    /**
     * Must be set before any request method is called, because every Observer callback below calls
     * it directly once a reply or failure arrives.
     */
    private CarView carView;


    public CarView getCarView() {
        return carView;
    }

    /**
     * Replaces any earlier view. The callbacks read this field when the reply arrives, not when
     * the request starts, so a request already in flight reports to whichever view is set at that
     * moment.
     */
    public void setCarView(CarView carView) {
        this.carView = carView;
    }

    //接口返回
    public interface CarView {
        /**
         * Each request method reports through its own pair of callbacks: a success callback with
         * the unwrapped data and an error callback. Error messages are often empty strings, so the
         * callback that fires, not its message, tells which request failed.
         */
        void onGetCarListSuc(List<CarEntity> list);

        void onGetCarListError(String msg);

        void onGetCarListSuc2(List<CarListEntity> list);

        void onGetCarListError2(String msg);

        void getCarDetailSuc(CarDetailEntity data);

        /**
         * code is the server's code taken from the reply, or -1 when the request itself failed and
         * no reply came back.
         */
        void getCarDetailError(int code,String msg);

        void getCarLocationSuc(CarLocationResponse data);

        /**
         * Uses the same convention as getCarDetailError: the server code from the reply, or -1
         * from onError.
         */
        void getCarLocationError(int code,String msg);

        void submitCarInfoSuc(AuthDataBean authDataBean);

        void submitCarInfoError(String msg);

        void carPositonUpdateSuc(CarPositionUpdateResponse carPositionUpdateResponse);

        void carPositonUpdateError(String msg);

        void carPositonUpdatePollingSuc(CarPositionUpdateResponse carPositionUpdateResponse);

        void carPositonUpdatePollingError(String msg);
    }

    /**
     * 获取车辆列表接口
     */
    public void getCarList() {
        // A fresh service proxy is created on every call. The method returns at once, and the
        // result arrives later through carView.
        CarService myService = RetrofitCreate.createRetrofitService(CarService.class);
        // just emits one dummy item whose value apply ignores. With subscribeOn(io), this makes
        // the service call start off the main thread, and observeOn then moves the Observer
        // callbacks back onto the main thread.
        io.reactivex.Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, io.reactivex.Observable<BaseEntity<List<CarEntity>>>>() {
                    @Override
                    public io.reactivex.Observable<BaseEntity<List<CarEntity>>> apply(String s) throws Exception {
                        return myService.getCarList();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<BaseEntity<List<CarEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only logs. The Disposable is not kept, so once a request has started
                        // this class cannot cancel it.
                        Log.e(TAG, "onSubscribe: ");
                    }

                    @Override
                    public void onNext(BaseEntity<List<CarEntity>> d) {
                        Log.e(TAG, "onNext: ");
                        // A reply with no data is treated the same as a missing reply. The code
                        // field is not read here, so any non-null data payload is reported as
                        // success.
                        if (d != null) {
                            if (d.getData() != null) {
                                // The list is passed on as returned, so an empty list still counts
                                // as success.
                                carView.onGetCarListSuc(d.getData());
                            } else {
                                carView.onGetCarListError("");
                            }
                        } else {
                            carView.onGetCarListError("");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ");
                        // The Throwable is dropped, so the view gets the same empty message for
                        // every kind of failure.
                        carView.onGetCarListError("");
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "onComplete: ");
                    }
                });
    }

    /**
     * Same flow as getCarList, but the payload is a CarListDataEntity and only its getCarList()
     * result reaches the view. A null list inside non-null data is therefore passed through as a
     * success.
     */
    public void getCarList2() {
        CarService myService = RetrofitCreate.createRetrofitService(CarService.class);
        io.reactivex.Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, io.reactivex.Observable<BaseEntity<CarListDataEntity>>>() {
                    @Override
                    public io.reactivex.Observable<BaseEntity<CarListDataEntity>> apply(String s) throws Exception {
                        return myService.getCarList2();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<BaseEntity<CarListDataEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e(TAG, "onSubscribe: ");
                    }

                    @Override
                    public void onNext(BaseEntity<CarListDataEntity> d) {
                        Log.e(TAG, "onNext: ");
                        if (d != null) {
                            if (d.getData() != null) {
                                carView.onGetCarListSuc2(d.getData().getCarList());
                            } else {
                                carView.onGetCarListError2("");
                            }
                        } else {
                            carView.onGetCarListError2("");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ");
                        carView.onGetCarListError2("");
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "onComplete: ");
                    }
                });
    }

    /**
     * 获取车辆详情
     */
    public void getCarDetail(String din) {
        CarService myService = RetrofitCreate.createRetrofitService(CarService.class);
        io.reactivex.Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, io.reactivex.Observable<BaseEntity<CarDetailEntity>>>() {
                    @Override
                    public io.reactivex.Observable<BaseEntity<CarDetailEntity>> apply(String s) throws Exception {
                        // The request body is built inside apply, so it is created on the io
                        // thread each time the chain runs. din is copied into it unchanged.
                        GetCarDetailPostEntity entity = new GetCarDetailPostEntity();
                        entity.setDin(din);
                        return myService.getCarDetail(entity);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<BaseEntity<CarDetailEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e(TAG, "onSubscribe: ");
                    }

                    @Override
                    public void onNext(BaseEntity<CarDetailEntity> d) {
                        Log.e(TAG, "onNext: ");
                        if (d != null) {
                            if (d.getData() != null) {
                                carView.getCarDetailSuc(d.getData());
                            } else {
                                // Passes the server code so the view can tell why a reply carried
                                // no data.
                                carView.getCarDetailError(d.getCode(),"");
                            }
                        } else {
                            carView.getCarDetailError(d.getCode(), "");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ");
                        // -1 marks a request that failed before any reply arrived; for example, a
                        // dropped connection ends here instead of in onNext.
                        carView.getCarDetailError(-1, "");
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "onComplete: ");
                    }
                });
    }

    /**
     * 获取车辆位置信息
     */
    public void getCarLocation() {
        CarService myService = RetrofitCreate.createRetrofitService(CarService.class);
        io.reactivex.Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, io.reactivex.Observable<BaseEntity<CarLocationResponse>>>() {
                    @Override
                    public io.reactivex.Observable<BaseEntity<CarLocationResponse>> apply(String s) throws Exception {
                        return myService.getCarLocation();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<BaseEntity<CarLocationResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e(TAG, "onSubscribe: ");
                    }

                    @Override
                    public void onNext(BaseEntity<CarLocationResponse> d) {
                        Log.e(TAG, "onNext: ");
                        // Same branching as getCarDetail: the server code is passed when data is
                        // empty, and -1 is passed from onError.
                        if (d != null) {
                            if (d.getData() != null) {
                                carView.getCarLocationSuc(d.getData());
                            } else {
                                carView.getCarLocationError(d.getCode(), "");
                            }
                        } else {
                            carView.getCarLocationError(d.getCode(),"");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ");
                        carView.getCarLocationError(-1, "");
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "onComplete: ");
                    }
                });
    }

    /**
     * Wraps all eight arguments into one AuthRequest unchanged and posts it. vehicleType and
     * bindType travel as Strings here.
     */
    public void summitCarInfo(String vin,
                              String vehicleType,
                              String bindType,
                              String carNick,
                              String engineId,
                              String plateNumber,
                              String drivingLicenseRegTime,
                              SubmitCarInfoResponse.ResellerBean resellerBean) {
        CarService myService = RetrofitCreate.createRetrofitService(CarService.class);
        io.reactivex.Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, io.reactivex.Observable<BaseEntity<AuthDataBean>>>() {
                    @Override
                    public io.reactivex.Observable<BaseEntity<AuthDataBean>> apply(String s) throws Exception {
                        AuthRequest authRequest = new AuthRequest(vin, vehicleType, bindType, carNick, engineId, plateNumber, drivingLicenseRegTime, resellerBean);
                        return myService.submitCarInfo(authRequest);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<BaseEntity<AuthDataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e(TAG, "onSubscribe: ");
                    }

                    @Override
                    public void onNext(BaseEntity<AuthDataBean> d) {
                        Log.e(TAG, "onNext: ");
                        if (d != null) {
                            // Unlike the list and detail calls, the code is checked first, and any
                            // non-zero code is an error carrying the server's message even when
                            // data is present. For example: code 0 with data goes to
                            // submitCarInfoSuc; code 0 with null data gives an empty message; code
                            // 1 goes to submitCarInfoError with getMsg().
                            if (d.getCode() != 0) {
                                carView.submitCarInfoError(d.getMsg());
                            } else
                            if (d.getData() != null) {
                                carView.submitCarInfoSuc(d.getData());
                            } else {
                                carView.submitCarInfoError("");
                            }
                        } else {
                            carView.submitCarInfoError("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ");
                        carView.submitCarInfoError("");
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "onComplete: ");
                    }
                });
    }

    //车辆上报位置
    public void carPositonUpdate() {
        // Takes no arguments. The returned CarPositionUpdateResponse is what the view receives on
        // success.
        CarService myService = RetrofitCreate.createRetrofitService(CarService.class);
        io.reactivex.Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, io.reactivex.Observable<BaseEntity<CarPositionUpdateResponse>>>() {
                    @Override
                    public io.reactivex.Observable<BaseEntity<CarPositionUpdateResponse>> apply(String s) throws Exception {
                        return myService.carPositonUpdate();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<BaseEntity<CarPositionUpdateResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e(TAG, "onSubscribe: ");
                    }

                    @Override
                    public void onNext(BaseEntity<CarPositionUpdateResponse> d) {
                        Log.e(TAG, "onNext: ");
                        // Same order as summitCarInfo: the code is checked first, then data is
                        // checked only when the code is 0.
                        if (d != null) {
                            if (d.getCode() != 0) {
                                carView.carPositonUpdateError(d.getMsg());
                            } else
                            if (d.getData() != null) {
                                carView.carPositonUpdateSuc(d.getData());
                            } else {
                                carView.carPositonUpdateError("");
                            }
                        } else {
                            carView.carPositonUpdateError("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ");
                        carView.carPositonUpdateError("");
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "onComplete: ");
                    }
                });
    }

    //车辆上报位置  第二步：轮询接口
    public void carPositonUpdatePolling(String platformResponseId) {
        // Sends platformResponseId as given and makes a single request. Repeating the call for
        // polling is left to whoever handles the callbacks.
        CarService myService = RetrofitCreate.createRetrofitService(CarService.class);
        io.reactivex.Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, io.reactivex.Observable<BaseEntity<CarPositionUpdateResponse>>>() {
                    @Override
                    public io.reactivex.Observable<BaseEntity<CarPositionUpdateResponse>> apply(String s) throws Exception {
                        return myService.carPositonUpdatePolling(platformResponseId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<BaseEntity<CarPositionUpdateResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e(TAG, "onSubscribe: ");
                    }

                    @Override
                    public void onNext(BaseEntity<CarPositionUpdateResponse> d) {
                        Log.e(TAG, "onNext: ");
                        if (d != null) {
                            if (d.getCode() != 0) {
                                carView.carPositonUpdatePollingError(d.getMsg());
                            } else {
                                if (d.getData() != null) {
                                    carView.carPositonUpdatePollingSuc(d.getData());
                                } else {
                                    // Unlike the other methods, a code-0 reply with no data passes
                                    // the server's message here rather than an empty string.
                                    carView.carPositonUpdatePollingError(d.getMsg());
                                }
                            }
                        } else {
                            carView.carPositonUpdatePollingError(d.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ");
                        // Forwards the Throwable's message, which getMessage() may return as null,
                        // so the view must accept a null string.
                        carView.carPositonUpdatePollingError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "onComplete: ");
                    }
                });
    }
}
