/*
 * View callbacks for submitting car info and fetching a token, each with a success form and a
 * string-message error form. The presenter declares no methods of its own.
 */
package com.solrarel.ui.home.contract;

import com.solrarel.bean.AuthDataBean;
import com.beltatra.ui.BaseContract;

public interface CarConfirmContract {
    interface presenter extends BaseContract.BasePresenter<view> {

    }

    interface view extends BaseContract.BaseView {

        void submitCarInfoError(String msg);

        void submitCarInfoSuc(AuthDataBean responseBean);

        void getTokenSuc(String result);

        void getTokenErr(String msg);
    }
}
