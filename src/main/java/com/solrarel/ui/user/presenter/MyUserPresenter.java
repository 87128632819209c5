/*
 * Backs a user screen with requests for a login token, the user profile, switching the current
 * car, car capacity, VHR status and the car list. Each request is bound to the view context's
 * lifecycle, runs on the RxJava I/O scheduler and reports on the Android main thread. Results are
 * shared through the DataRoute singleton: getToken stores "userid" and "token", and getUserInfo
 * stores "din", "vin" and the user object. getCarList passes its data to VehiclelInfoUtils instead
 * of the view. getToken depends on "d2ctoken" already being in DataRoute.
 */
package com.solrarel.ui.user.presenter;

import android.util.Log;

import com.solrarel.bean.CarListResponse;
import com.solrarel.bean.GetCarDetailPostEntity;
import com.solrarel.network.MainCall;
import com.solrarel.network.TokenCall;
import com.solrarel.ui.home.respone.CarCapacityResponse;
import com.solrarel.ui.home.respone.VHRStatusResponse;
import com.solrarel.ui.user.contract.MyUserContract;
import com.solrarel.utils.VehiclelInfoUtils;
import com.beltatra.entity.TokenEntity;
import com.beltatra.entity.UserPostBean;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;
import com.beltatra.postentity.EmptyPostEntity;
import com.beltatra.postentity.TokenPostEntity;
import com.beltatra.route.DataRoute;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyUserPresenter implements MyUserContract.presenter {
    private MyUserContract.view mView;

    public MyUserPresenter(MyUserContract.view mView) {
        this.mView = mView;
    }

    @Override
    public void getToken() {
        // Only the in-memory "d2ctoken" is read, with no shared-preferences fallback, and whatever
        // it holds is sent.
        String userid = (String) DataRoute.getInstance().getData("d2ctoken");
        TokenPostEntity postEntity = new TokenPostEntity(userid);
        TokenCall.getInstance().getToken(postEntity)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<TokenEntity>>() {
                    @Override
                    public void success(BaseResponse<TokenEntity> baseResponse) {
                        // The response code is not checked. A reply without data ends the callback
                        // silently; otherwise the values are cached under "userid" and "token"
                        // before getTokenSuc, so the view can read them at once.
                        TokenEntity token = baseResponse.getData();
                        if (token == null) return;
                        DataRoute.getInstance().insertData("userid", token.getIdentifier());
                        DataRoute.getInstance().insertData("token", token.getUsersig());
                        mView.getTokenSuc();
                    }

                    // Token failures reach no view callback.
                    @Override
                    public void error(Throwable e) {

                    }
                });
    }

    @Override
    public void getUserInfo() {
        EmptyPostEntity postEntity = new EmptyPostEntity();
        MainCall.getInstance().getUserInfo(postEntity)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<UserPostBean>>() {
                    @Override
                    public void success(BaseResponse<UserPostBean> response) {
                        // Only code 0 updates state. The car's din and vin are cached first, then
                        // the user object, and the view is called last so it can read all three
                        // from DataRoute. Any other code reaches no view method.
                        if (response.getCode() == 0) {
                            UserPostBean user = response.getData();
                            DataRoute.getInstance().insertData("din", user.getCarInfo().getDin());
                            DataRoute.getInstance().insertData("vin", user.getCarInfo().getVin());
                            DataRoute.getInstance().insertData("user", user);
                            mView.getUserInfoSuc(user);
                        }
                    }

                    @Override
                    public void error(Throwable t) {
                    }
                });
    }

    @Override
    public void setCurrentCar(GetCarDetailPostEntity getCarDetailPostEntity) {
        // The entity is sent as given and the raw reply is forwarded, so checking the result is
        // left to the view.
        MainCall.getInstance().setCurrentCar(getCarDetailPostEntity)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse) {
                        mView.setCurrentCar(baseResponse);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }

    @Override
    public void getCarByDin() {
        MainCall.getInstance().getCarByDin()
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CarCapacityResponse>>() {
                    @Override
                    public void success(BaseResponse<CarCapacityResponse> baseResponse) {
                        // Success requires non-null data. A reply with its data missing is
                        // reported as an error carrying the server's message.
                        if (baseResponse != null && baseResponse.getData() != null) {
                            mView.getCarByDinSuccess(baseResponse);
                        } else {
                            mView.getCarByDinError(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.getCarByDinError(e.getMessage());
                    }
                });
    }

    @Override
    public void checkVHRStatus(String vin) {
        // The vin comes from the caller, not from DataRoute.
        MainCall.getInstance().checkVHRStatus(vin)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<VHRStatusResponse>>() {
                    @Override
                    public void success(BaseResponse<VHRStatusResponse> baseResponse) {
                        mView.checkVHRStatus(baseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        // Failures are only logged; String.valueOf turns a null message into
                        // "null".
                        Log.i("errorMsg: ",String.valueOf(e.getMessage()));
                    }
                });
    }

    @Override
    public void getCarList() {
        // The literal 2 is passed unchanged as the request's only argument.
        MainCall.getInstance().getCarList(2)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CarListResponse>>() {
                    @Override
                    public void success(BaseResponse<CarListResponse> baseResponse) {
                        // The data is saved to the VehiclelInfoUtils singleton without a null
                        // check, and the view is not notified.
                        if (baseResponse != null) {
                            VehiclelInfoUtils.getInstance().saveVehicleInfo(baseResponse.getData());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }
}
