/*
 * Declares the presenter steps of a PIN flow (existence check, challenge fetch, set, reset,
 * change, authentication, SMS code send and verify, user info) and a view with a success and an
 * error callback for most of them. Only a few callbacks carry data: the two challenge parameter
 * entities, the verification entity, an int code for a failed authentication and a flag telling
 * whether a PIN is set.
 */
package com.solrarel.ui.home.contract;

import com.solrarel.bean.GetOldParamsEntity;
import com.solrarel.bean.PinGetParamsEntity;
import com.solrarel.bean.VerifyEntity;
import com.beltatra.ui.BaseContract;

public interface PinContract {
    interface presenter extends BaseContract.BasePresenter<view> {

        void checkExist();
        void getNewChallenge();
        /**
         * setPin, resetPin and changePin share one signature of username, password and challenge,
         * while authenticate also takes a salt.
         */
        void setPin(String username, String password, String challenge);
        void resetPin(String username, String password, String challenge);
        void sendCode(String phone);
        /**
         * Takes no phone number, unlike sendCode, so any number it uses must come from the
         * presenter's own state.
         */
        void reSendCode();
        void submitCode(String phone, String code);
        void changePin(String username, String password, String challenge);
        void authenticate(String username, String salt, String challenge, String password);
        void getOldChallenge();
        void getUserInfo();

    }

    interface view extends BaseContract.BaseView {
        void sendCodeError();
        void sendCodeSuc();
        /**
         * getTokenErr and getTokenSuc have no presenter method of the same name in this contract.
         */
        void getTokenErr();
        void getTokenSuc();
        void getUserInfoSuc();
        void submitCodeError();
        void submitCodeSuc();
        void setPinSuc();
        void setPinError();
        void getOldParamsSuc(GetOldParamsEntity responseModel);
        void getOldParamsError();
        void changePinSuc();
        void changePinError();
        void resetPinSuc();
        void resetPinError();
        void getNewParamsSuc(PinGetParamsEntity responseModel);
        void getNewParamsError();
        void reSendCodeSuc();
        void reSendCodeError();
        void authenticateSuc(VerifyEntity responseModel);
        void authenticateError(int code);
        void notNet();
        void checkExistSuc(boolean isSetPin);
        void checkExistError();
    }
}
