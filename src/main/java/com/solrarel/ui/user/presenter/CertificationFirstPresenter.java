/*
 * Drives the first certification step. It requests a login token, the bind status, car details, a
 * parameterised car-info lookup and an owner check, and reports each result to the view. Every
 * request is bound to the lifecycle of the view's context, runs on the RxJava I/O scheduler and
 * delivers on the Android main thread. State passes through the DataRoute singleton. getDIN stores
 * "din" and "vin", and getBindStatus, getSubmitCarInfo and getOwnerCheck read "vin" back, so that
 * value must already be set by getDIN or by other code.
 */
package com.solrarel.ui.user.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.solrarel.bean.CarInfoDataEntity;
import com.solrarel.network.MainCall;
import com.solrarel.network.TokenCall;
import com.solrarel.ui.user.contract.CertificationFirstContract;
import com.solrarel.ui.user.response.BindStatusResponse;
import com.solrarel.ui.user.response.OwnerCheckResponse;
import com.solrarel.ui.user.response.SubmitCarInfoResponse;
import com.beltatra.entity.TokenEntity;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;
import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.postentity.TokenPostEntity;
import com.beltatra.route.DataRoute;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CertificationFirstPresenter implements CertificationFirstContract.presenter {
    /**
     * View that receives every result; it also supplies the context whose lifecycle each request
     * is bound to.
     */
    private CertificationFirstContract.view mView;

    public CertificationFirstPresenter(CertificationFirstContract.view mView) {
        this.mView = mView;
    }

    @Override
    public void getToken() {
        String userid;
        // TextUtils.isEmpty is true for both null and "", so an absent or blank in-memory
        // "d2ctoken" falls back to the value saved in shared preferences.
        if (!TextUtils.isEmpty((String) DataRoute.getInstance().getData("d2ctoken"))) {
            userid = (String) DataRoute.getInstance().getData("d2ctoken");

        } else {
            userid = TXSharedPreferencesUtils.getValue("d2ctoken");
        }
        TokenPostEntity postEntity = new TokenPostEntity(userid);
        TokenCall.getInstance().getToken(postEntity)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<TokenEntity>>() {
                    @Override
                    public void success(BaseResponse<TokenEntity> baseResponse) {
                        // Only code 0 counts as success. The identifier and usersig are cached
                        // under "userid" and "token" before getTokenSuc runs, so view code
                        // reacting to it can already read them.
                        if (baseResponse != null && baseResponse.getCode() == 0) {
                            TokenEntity token = baseResponse.getData();
                            DataRoute.getInstance().insertData("userid", token.getIdentifier());
                            DataRoute.getInstance().insertData("token", token.getUsersig());
                            mView.getTokenSuc(token.getIdentifier());
                        } else {
                            mView.getTokenErr(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // The throwable's message may be null and is passed on as is.
                        mView.getTokenErr(e.getMessage());
                    }
                });
    }

    @Override
    public void getBindStatus() {
        Map<String, String> map = new HashMap<>();
        // The vin is sent exactly as DataRoute holds it, with no check that it was set.
        map.put("vin", (String) DataRoute.getInstance().getData("vin"));
        MainCall.getInstance().getBindStatus(map)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BindStatusResponse>>() {
                    @Override
                    public void success(BaseResponse<BindStatusResponse> baseResponse) {
                        // The response is forwarded without checking its code or data, so the view
                        // must inspect them itself.
                        mView.getBindStatusSuccess(baseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.getBindStatusFail(e.getMessage());
                        // String.valueOf turns a null message into the text "null", so the log
                        // line always has a value.
                        Log.i("errorMsg: ", String.valueOf(e.getMessage()));
                    }
                });
    }

    @Override
    public void getSubmitCarInfo() {
        //获取车辆信息接口
        Map<String, String> params = new HashMap<>();
        params.put("vin", (String) DataRoute.getInstance().getData("vin"));
        MainCall.getInstance().getSubmitCarInfo(params)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<SubmitCarInfoResponse>>() {
                    @Override
                    public void success(BaseResponse<SubmitCarInfoResponse> baseResponse) {
                        // The payload is stored under "carQuery" for later readers without a null
                        // check. No view callback fires on success or on failure.
                        DataRoute.getInstance().insertData("carQuery", baseResponse.getData());
                    }

                    @Override
                    public void error(Throwable e) {
                        Log.i("errorMsg: ", String.valueOf(e.getMessage()));
                    }
                });
    }

    /**
     * Looks up car details using caller-supplied query parameters. On usable data it overwrites
     * the cached "din" and "vin", and the other requests in this class then send that vin.
     */
    public void getDIN(Map<String, String> params) {
        MainCall.getInstance().getCarInfo(params)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CarInfoDataEntity>>() {
                    @Override
                    public void success(BaseResponse<CarInfoDataEntity> baseResponse) {
                        // The response code is not checked here. Only a missing response or
                        // missing data sends the view to getDINErr.
                        if (baseResponse != null && baseResponse.getData() != null) {
                            DataRoute.getInstance().insertData("din", baseResponse.getData().getDin());
                            DataRoute.getInstance().insertData("vin", baseResponse.getData().getVin());
                            mView.getDINSuc();
                        } else {
                            mView.getDINErr();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.getDINErr();
                        Log.i("errorMsg: ", String.valueOf(e.getMessage()));
                    }
                });
    }

    @Override
    public void getOwnerCheck() {
        // Unlike the map-based calls, the cached vin is passed as a single string argument.
        MainCall.getInstance().getOwnerCheck((String) DataRoute.getInstance().getData("vin"))
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<OwnerCheckResponse>>() {
                    @Override
                    public void success(BaseResponse<OwnerCheckResponse> baseResponse) {
                        // With code 0 the view receives only the exist() flag of the payload. Any
                        // other code forwards the server's message.
                        if (baseResponse != null && baseResponse.getCode() == 0) {
                            mView.getOwnerCheckSuc(baseResponse.getData().exist());
                        } else {
                            mView.getOwnerCheckFail(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.getOwnerCheckFail(e.getMessage());
                        Log.i("errorMsg: ", String.valueOf(e.getMessage()));
                    }
                });
    }
}
