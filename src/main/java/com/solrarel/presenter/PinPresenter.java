/*
 * Presenter behind the PIN screens of a PinContract view: it fetches a token, checks whether a PIN
 * exists, fetches challenge parameters, sets, resets, changes and verifies the PIN, sends, resends
 * and submits verification codes, and loads user info. Each method builds a request, calls the
 * TokenCall or MainCall singleton, runs the call on the io scheduler and delivers the outcome on
 * the Android main thread to one success or error callback on the view. getToken and getUserInfo
 * also write results into the shared DataRoute store. The PIN-writing and authenticate methods
 * need a challenge from the caller, and authenticate also needs a salt.
 */
package com.solrarel.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.solrarel.bean.CheckExistEntity;
import com.solrarel.bean.GetOldParamsEntity;
import com.solrarel.bean.PinGetParamsEntity;
import com.solrarel.bean.PinRequest;
import com.solrarel.bean.SubmitVerificationCodeRequest;
import com.solrarel.bean.SubmitVerificationCodeResponse;
import com.solrarel.bean.VerificationCodeRequest;
import com.solrarel.bean.VerificationCodeResponse;
import com.solrarel.bean.VerifyEntity;
import com.solrarel.bean.VerifyPinPostEntity;
import com.solrarel.network.MainCall;
import com.solrarel.network.TokenCall;
import com.solrarel.ui.home.contract.PinContract;
import com.beltatra.entity.TokenEntity;
import com.beltatra.entity.UserPostBean;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;
import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.postentity.EmptyPostEntity;
import com.beltatra.postentity.TokenPostEntity;
import com.beltatra.route.DataRoute;
import com.beltatra.utils.SRPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds no state besides the view, so requests may run at the same time and each reports through
 * its own callback.
 */
public class PinPresenter implements PinContract.presenter{

    private static final String TAG = "PinPresenter";
    /**
     * View that receives every callback; it is set once by the constructor and is package-visible.
     */
    PinContract.view mView;

    public PinPresenter(PinContract.view mView) {
        this.mView = mView;
    }

    /**
     * Public helper outside the contract overrides. It picks the d2ctoken value, posts it wrapped
     * in TokenPostEntity through TokenCall, and on success stores the returned identifier and
     * usersig in DataRoute.
     */
    public void getToken(){
        String token;
        // TextUtils.isEmpty is true for both null and an empty string, so either case falls back
        // to the value saved in TXSharedPreferencesUtils under the same d2ctoken key.
        if (!TextUtils.isEmpty((CharSequence) DataRoute.getInstance().getData("d2ctoken"))) {
            token = (String) DataRoute.getInstance().getData("d2ctoken");
        } else{
            token = TXSharedPreferencesUtils.getValue("d2ctoken");
        }
        TokenPostEntity tokenPostBean=new TokenPostEntity(token);
        TokenCall.getInstance().getToken(tokenPostBean)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<TokenEntity>>() {
                    @Override
                    public void success(BaseResponse<TokenEntity> tokenEntityBaseResponse) {
                        // Success needs a non-null response with code 0. The identifier is stored
                        // as userid and the usersig as token before getTokenSuc fires, so the view
                        // can read both from DataRoute inside that callback.
                        if (tokenEntityBaseResponse != null && tokenEntityBaseResponse.getCode() == 0) {
                            TokenEntity tokenBean = tokenEntityBaseResponse.getData();
                            DataRoute.getInstance().insertData("userid", tokenBean.getIdentifier());
                            DataRoute.getInstance().insertData("token", tokenBean.getUsersig());
                            mView.getTokenSuc();
                        } else {
                            mView.getTokenErr();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // The other methods report transport failures with notNet, but a failed
                        // token call goes to the same getTokenErr as a rejected one.
                        mView.getTokenErr();
                    }
                });




    }

    @Override
    public void checkExist() {
        // Like getToken, this call is bound to the view lifecycle through bindToLifecycle. setPin,
        // resetPin, changePin, authenticate, the three code methods and getOldChallenge subscribe
        // without it.
        MainCall.getInstance().checkExist()
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CheckExistEntity>>() {
                    @Override
                    public void success(BaseResponse<CheckExistEntity> checkExistBaseResponse) {
                        // There are two checks: code 0 and non-null data. Failing either gives
                        // checkExistError, while notNet is kept for failures raised through error.
                        // The exist value is passed on unchanged.
                        if(checkExistBaseResponse.getCode()==0){
                            if(checkExistBaseResponse.getData()!=null){
                                mView.checkExistSuc(checkExistBaseResponse.getData().getExist());
                            }else {
                                mView.checkExistError();
                            }
                        }else {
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
    public void getNewChallenge() {
        MainCall.getInstance().getNewChallenge()
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<PinGetParamsEntity>>() {
                    @Override
                    public void success(BaseResponse<PinGetParamsEntity> newChallengeBaseResponse) {
                        // Same pattern as checkExist: the parameter entity reaches getNewParamsSuc
                        // only when the code is 0 and data is present.
                        if(newChallengeBaseResponse.getCode()==0){
                            if (newChallengeBaseResponse.getData()!=null){
                                mView.getNewParamsSuc(newChallengeBaseResponse.getData());
                            }else {
                                mView.getNewParamsError();
                            }
                        }else {
                            mView.getNewParamsError();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }


    @Override
    public void setPin(String username,String password,String challenge) {
        // encryptData folds username, password and challenge into one string, which is the only
        // payload of PinRequest. resetPin and changePin build their requests the same way and
        // differ only in the MainCall endpoint and the view callbacks they reach.
        String data = SRPUtils.encryptData(username,password,challenge);
        PinRequest pinRequest=new PinRequest(data);
        MainCall.getInstance().setPin(pinRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<BaseResponse<Void>>() {
            @Override
            public void success(BaseResponse<Void> voidBaseResponse) {
                // The body type is Void, so the outcome rests on the code alone: 0 gives
                // setPinSuc, and any other code gives setPinError.
                if(voidBaseResponse.getCode()==0){
                    mView.setPinSuc();
                }else {
                    mView.setPinError();
                }
            }

            @Override
            public void error(Throwable e) {
                mView.notNet();
            }
        });

    }

    @Override
    public void resetPin(String username,String password,String challenge) {
        String data = SRPUtils.encryptData(username,password,challenge);
        PinRequest pinRequest=new PinRequest(data);
        // Same request shape as setPin. Only code 0 yields resetPinSuc, and transport failures go
        // to notNet.
        MainCall.getInstance().resetPin(pinRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<BaseResponse<Void>>() {
            @Override
            public void success(BaseResponse<Void> voidBaseResponse) {
                if(voidBaseResponse.getCode()==0){
                    mView.resetPinSuc();
                }else {
                    mView.resetPinError();
                }
            }

            @Override
            public void error(Throwable e) {
                mView.notNet();
            }
        });

    }

    @Override
    public void sendCode(String phone) {
        // Only the phone is sent here; the code is sent later through submitCode, together with
        // the phone again.
        VerificationCodeRequest verificationCodeRequest = new VerificationCodeRequest(phone);
        MainCall.getInstance().resetPinSendVerificationCode(verificationCodeRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<BaseResponse<VerificationCodeResponse>>() {
            @Override
            public void success(BaseResponse<VerificationCodeResponse> verificationCodeResponseBaseResponse) {
                Log.e(TAG, "onNext: ");
                // Code 0 alone means the code was sent; the VerificationCodeResponse data is not
                // read.
                if(verificationCodeResponseBaseResponse.getCode()==0){
                    mView.sendCodeSuc();
                }else {
                    mView.sendCodeError();
                }
            }

            @Override
            public void error(Throwable e) {
                mView.notNet();
            }
        });
    }

    @Override
    public void reSendCode() {
        // resetPinAgainSendVerificationCode takes no argument, so no phone number is sent on a
        // resend.
        MainCall.getInstance().resetPinAgainSendVerificationCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResponse<VerificationCodeResponse>>() {
            @Override
            public void success(BaseResponse<VerificationCodeResponse> verificationCodeResponseBaseResponse) {
                if(verificationCodeResponseBaseResponse.getCode()==0){
                    mView.reSendCodeSuc();
                }else {
                    mView.reSendCodeError();
                }
            }

            @Override
            public void error(Throwable e) {
                mView.notNet();
            }
        });
    }

    @Override
    public void submitCode(String phone, String code) {
        // The request carries the fixed literal "86" as its first value, then the phone and code
        // exactly as received; no format check is done here.
        SubmitVerificationCodeRequest submitVerificationCodeRequest = new SubmitVerificationCodeRequest("86" , phone,code);
        MainCall.getInstance().resetPinSubmitVerificationCode(submitVerificationCodeRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<SubmitVerificationCodeResponse>>() {
                    @Override
                    public void success(BaseResponse<SubmitVerificationCodeResponse> submitVerificationCodeResponseBaseResponse) {
                        // Only code 0 reaches submitCodeSuc; the response body is not read.
                        if(submitVerificationCodeResponseBaseResponse.getCode()==0){
                            mView.submitCodeSuc();
                        }else {
                            mView.submitCodeError();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }



    @Override
    public void changePin(String username,String password,String challenge) {
        String data = SRPUtils.encryptData(username,password,challenge);
        PinRequest pinRequest=new PinRequest(data);
        // Uses the same encryptData input order as setPin and resetPin: username, then password,
        // then challenge.
        MainCall.getInstance().changePin(pinRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Void>>() {
            @Override
            public void success(BaseResponse<Void> voidBaseResponse) {
                if(voidBaseResponse.getCode()==0){
                    mView.changePinSuc();
                }else {
                    mView.changePinError();
                }
            }

            @Override
            public void error(Throwable e) {
                mView.notNet();
            }
        });
    }

    @Override
    public void authenticate(String username, String salt, String challenge, String password) {
        // generateAuthenticateInfo takes the client from getCustomSRPClient plus username, salt,
        // challenge and password, and returns an array. Only the first two elements go into
        // VerifyPinPostEntity, so the request does not carry the password argument directly.
        String[] data = SRPUtils.generateAuthenticateInfo(SRPUtils.getCustomSRPClient(),username, salt, challenge,password);
        VerifyPinPostEntity verifyPinPostEntity=new VerifyPinPostEntity(data[0],data[1]);
        MainCall.getInstance().authenticate(verifyPinPostEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<VerifyEntity>>() {
                    @Override
                    public void success(BaseResponse<VerifyEntity> verifyBaseResponse) {
                        // With code 0, the view gets the VerifyEntity through authenticateSuc only
                        // when data is present. A non-zero code is forwarded to authenticateError
                        // so the view can tell failure kinds apart.
                        if(verifyBaseResponse.getCode()==0){
                            if(verifyBaseResponse.getData()!=null){
                                mView.authenticateSuc(verifyBaseResponse.getData());
                            }
                        }else {
                            mView.authenticateError(verifyBaseResponse.getCode());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    @Override
    public void getOldChallenge() {
        MainCall.getInstance().getOldChallenge().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<GetOldParamsEntity>>() {
                    @Override
                    public void success(BaseResponse<GetOldParamsEntity> getOldPinBaseResponse) {
                        // Same two-level check as getNewChallenge: the GetOldParamsEntity reaches
                        // getOldParamsSuc only when the code is 0 and data is present.
                        if(getOldPinBaseResponse.getCode()==0){
                            if(getOldPinBaseResponse.getData()!=null){
                                mView.getOldParamsSuc(getOldPinBaseResponse.getData());
                            }else {
                                mView.getOldParamsError();
                            }
                        }else {
                            mView.getOldParamsError();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    @Override
    public void getUserInfo() {
        // The endpoint takes a body, so an empty EmptyPostEntity is sent.
        EmptyPostEntity emptyPost = new EmptyPostEntity();
        MainCall.getInstance().getUserInfo(emptyPost)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<UserPostBean>>() {
            @Override
            public void success(BaseResponse<UserPostBean> userBeanBaseResponse) {
                // On code 0, the returned UserPostBean is stored under user in DataRoute before
                // getUserInfoSuc fires. That callback carries no data, so the view reads the bean
                // from the store.
                if(userBeanBaseResponse.getCode()==0){
                    UserPostBean userBean = userBeanBaseResponse.getData();
                    DataRoute.getInstance().insertData("user",userBean);
                    mView.getUserInfoSuc();
                }
            }

            @Override
            public void error(Throwable e) {

            }
        });



    }
}
