/*
 * Declares the view callbacks that a message-detail screen implements to receive token, car info,
 * car detail and order info results, together with a presenter type that adds no methods of its
 * own.
 */
package com.solrarel.ui.message.contract;

import com.solrarel.bean.CarDetailEntity;
import com.solrarel.ui.home.respone.OrderInfoResponse;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface MessageDetailContract {
    interface view extends BaseContract.BaseView {
        void getTokenSuc();

        void getCarInfoSuc();

        void getCarInfoErr();

        void getCarDetailError(int code, String message);

        void getCarDetailSuc(BaseResponse<CarDetailEntity> obj);

        void getOrderInfo(BaseResponse<OrderInfoResponse> obj);
    }

    interface presenter extends BaseContract.BasePresenter<view> {

    }
}
