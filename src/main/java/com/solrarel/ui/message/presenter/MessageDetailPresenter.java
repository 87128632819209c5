/*
 * Fetches a token, car info, car detail and order info over the network and hands each result to
 * the message-detail view. Each public method builds one Rx request, binds it to the view's
 * lifecycle, runs it on an IO thread and delivers the outcome on the Android main thread. getToken
 * and getCarInfo also write their results into the shared DataRoute store under fixed keys
 * ("userid", "token", "din", "carInfo", "vin"). Code such as CarConfirmActivity reads those keys,
 * so work that depends on them should follow the matching success callback.
 */
package com.solrarel.ui.message.presenter;

import com.solrarel.bean.CarDetailEntity;
import com.solrarel.bean.CarInfoDataEntity;
import com.solrarel.bean.GetCarDetailPostEntity;
import com.solrarel.network.MainCall;
import com.solrarel.network.TokenCall;
import com.solrarel.ui.home.respone.OrderInfoResponse;
import com.solrarel.ui.message.contract.MessageDetailContract;
import com.beltatra.entity.TokenEntity;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;
import com.beltatra.postentity.TokenPostEntity;
import com.beltatra.route.DataRoute;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class MessageDetailPresenter implements MessageDetailContract.presenter {
    /**
     * Set in the constructor and needed before any request runs, because every request calls
     * getCurrentContext on it to bind its lifecycle.
     */
    private MessageDetailContract.view mView;

    public MessageDetailPresenter(MessageDetailContract.view view){
        this.mView = view;
    }

    public void getToken() {
        // Exchanges the value cached under "d2ctoken" for a user id and signature; the cast
        // requires that entry to be a String or null.
        String access_token = (String) DataRoute.getInstance().getData("d2ctoken");
        TokenPostEntity postEntity = new TokenPostEntity(access_token);
        // compose ties the request to the view's lifecycle, subscribeOn runs it on an IO thread,
        // and observeOn returns the callbacks to the main thread so they can touch views.
        TokenCall.getInstance().getToken(postEntity)
                .compose(mView.getCurrentContext().<BaseResponse<TokenEntity>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<TokenEntity>>() {
                    // Failures are swallowed here, so the view receives no callback at all.
                    @Override
                    public void error(Throwable e) {
                    }

                    @Override
                    public void success(BaseResponse<TokenEntity> response) {
                        TokenEntity dataBean = response.getData();
                        // With no data, nothing is stored and getTokenSuc is not called.
                        if (dataBean == null) return;
                        // The identifier and signature are stored under "userid" and "token"
                        // before the view is notified, so the view can already read them inside
                        // getTokenSuc.
                        DataRoute.getInstance().insertData("userid", dataBean.getIdentifier());
                        DataRoute.getInstance().insertData("token", dataBean.getUsersig());
                        mView.getTokenSuc();
                    }
                });

    }

    public void getCarInfo(Map<String, String> map) {
        MainCall.getInstance().getCarInfo(map)
                .compose(mView.getCurrentContext().<BaseResponse<CarInfoDataEntity>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CarInfoDataEntity>>() {
                    @Override
                    public void error(Throwable e) {
                    }

                    @Override
                    public void success(BaseResponse<CarInfoDataEntity> response) {
                        // Only a null response reaches getCarInfoErr; a response whose data is
                        // null notifies the view of nothing.
                        if (response != null) {
                            if (response.getData() != null) {
                                // All three entries are written before getCarInfoSuc, so the view
                                // can read "din", "carInfo" and "vin" from DataRoute inside that
                                // callback.
                                DataRoute.getInstance().insertData("din", response.getData().getDin());
                                DataRoute.getInstance().insertData("carInfo", response.getData());
                                DataRoute.getInstance().insertData("vin", response.getData().getVin());
                                mView.getCarInfoSuc();
                            }
                        } else {
                            mView.getCarInfoErr();
                        }
                    }
                });
    }

    public void getCarDetail(String din) {
        GetCarDetailPostEntity postEntity = new GetCarDetailPostEntity();
        postEntity.setDin(din);
        MainCall.getInstance().getCarDetail(postEntity)
                .compose(mView.getCurrentContext().<BaseResponse<CarDetailEntity>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CarDetailEntity>>() {
                    @Override
                    public void error(Throwable e) {
                        // Transport failures map to code -1 with an empty message.
                        mView.getCarDetailError(-1, "");
                    }

                    @Override
                    public void success(BaseResponse<CarDetailEntity> response) {
                        // Any nonzero code is reported as an error with the server's code and
                        // message; code 0, and also a null response, go to getCarDetailSuc, so
                        // that callback must handle null.
                        if (response != null && response.getCode() != 0) mView.getCarDetailError(response.getCode(), response.getMsg());
                        else mView.getCarDetailSuc(response);
                    }
                });
    }

    public void getOrderInfo(String orderId) {
        MainCall.getInstance().getOrderInfo(orderId)
                .compose(mView.getCurrentContext().<BaseResponse<OrderInfoResponse>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<OrderInfoResponse>>() {
                    // Errors are ignored, so the view is only called on success.
                    @Override
                    public void error(Throwable e) {

                    }

                    @Override
                    public void success(BaseResponse<OrderInfoResponse> response) {
                        // The response is passed through without checks, so the view must inspect
                        // its code and data itself.
                        mView.getOrderInfo(response);
                    }
                });
    }

}
