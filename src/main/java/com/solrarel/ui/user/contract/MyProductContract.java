/*
 * Contract for loading the products tied to a DIN, returned to the view as a wrapped list, plus a
 * no-network message.
 */
package com.solrarel.ui.user.contract;

import com.solrarel.bean.MyProductBean;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

import java.util.List;

/**
 * 我的商品
 */

public interface MyProductContract {

    interface presenter extends BaseContract.BasePresenter<view> {
        void getMyProducts(String DIN);
    }

    interface view extends BaseContract.BaseView {
        void getMyProducts(BaseResponse<List<MyProductBean>> response);

        void notNet(String msg);

    }
}
