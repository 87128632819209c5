/*
 * Confirms a vehicle. getToken exchanges a stored d2ctoken for a user identity, and summitCarInfo
 * sends the vehicle details for authentication. Both run the lifecycle-bound io-to-main chain and
 * treat only code 0 as success. On token success, the identifier and signature are put into
 * DataRoute as "userid" and "token" before the view is told, so code reacting to getTokenSuc can
 * already read them.
 */
package com.solrarel.ui.home.presenter;

import android.text.TextUtils;

import com.solrarel.bean.AuthDataBean;
import com.solrarel.bean.AuthRequest;
import com.solrarel.network.MainCall;
import com.solrarel.network.TokenCall;
import com.solrarel.ui.home.contract.CarConfirmContract;
import com.solrarel.ui.user.response.SubmitCarInfoResponse;
import com.beltatra.entity.BaseEntity;
import com.beltatra.entity.TokenEntity;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;
import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.postentity.TokenPostEntity;
import com.beltatra.route.DataRoute;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 车辆信息确认：获取用户 token，提交车辆认证信息
 */
public class CarConfirmPresenter implements CarConfirmContract.presenter {
    private CarConfirmContract.view mView;

    public CarConfirmPresenter(CarConfirmContract.view mView) {
        this.mView = mView;
    }

    public void getToken() {
        String d2ctoken = (String) DataRoute.getInstance().getData("d2ctoken");
        if (TextUtils.isEmpty(d2ctoken)) {
            // The in-memory value wins, and preferences are read only when it is null or empty. If
            // both are empty, the request is still sent.
            d2ctoken = TXSharedPreferencesUtils.getValue("d2ctoken");
        }
        TokenCall.getInstance().getToken(new TokenPostEntity(d2ctoken))
                .compose(mView.getCurrentContext().<BaseResponse<TokenEntity>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<TokenEntity>>() {
                    @Override
                    public void success(BaseResponse<TokenEntity> baseResponse) {
                        // Success needs a non-null response, code 0 and non-null data; any other
                        // case goes to getTokenErr.
                        if (baseResponse != null && baseResponse.getCode() == 0 && baseResponse.getData() != null) {
                            TokenEntity token = baseResponse.getData();
                            DataRoute.getInstance().insertData("userid", token.getIdentifier());
                            DataRoute.getInstance().insertData("token", token.getUsersig());
                            mView.getTokenSuc(token.getIdentifier());
                        } else {
                            // A null response gives an empty message rather than null.
                            mView.getTokenErr(baseResponse == null ? "" : baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // e.getMessage() may be null, so getTokenErr can receive null here.
                        mView.getTokenErr(e.getMessage());
                    }
                });
    }

    public void summitCarInfo(String vin, String vehicleType, String bindType, String carNick, String engineId,
                              String plateNumber, String drivingLicenseRegTime, SubmitCarInfoResponse.ResellerBean reseller) {
        // The arguments go into AuthRequest in the same order they were received.
        AuthRequest request = new AuthRequest(vin, vehicleType, bindType, carNick, engineId, plateNumber, drivingLicenseRegTime, reseller);
        MainCall.getInstance().submitCarInfo(request)
                .compose(mView.getCurrentContext().<BaseEntity<AuthDataBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity<AuthDataBean>>() {
                    @Override
                    public void success(BaseEntity<AuthDataBean> baseEntity) {
                        // Only the code is checked, so the data passed to submitCarInfoSuc may
                        // still be null.
                        if (baseEntity != null && baseEntity.getCode() == 0) {
                            mView.submitCarInfoSuc(baseEntity.getData());
                        } else {
                            mView.submitCarInfoError(baseEntity == null ? "" : baseEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // As with the token call, this message may be null.
                        mView.submitCarInfoError(e.getMessage());
                    }
                });
    }
}
