/*
 * Declares the presenter and view for a vehicle and map screen: locating the car, requesting and
 * polling a position update, sending a control command and polling it by task id, and adding,
 * removing or favoriting addresses. Each presenter method except deleteAddressCollect has a view
 * callback of the same name, and the view instead has cancelCollectSuc taking an untyped
 * BaseResponse.
 */
package com.solrarel.ui.home.contract;

import com.solrarel.ui.home.respone.CarLocationResponse;
import com.solrarel.ui.home.respone.CarPositionUpdateResponse;
import com.solrarel.ui.home.respone.ControlPollingResponse;
import com.solrarel.ui.home.respone.ControlResponse;
import com.solrarel.ui.home.respone.FavoriteAddressResponse;
import com.solrarel.ui.home.request.CollectRequest;
import com.solrarel.ui.home.request.ControlRequest;
import com.solrarel.ui.home.request.DeleteCollectRequest;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface VFContract {
    interface presenter extends BaseContract.BasePresenter<view> {
        void favoriteAddressCollect(String favoriteAddress);

        /**
         * Takes no argument, while carPositonUpdatePolling takes a task id string; both view
         * callbacks receive CarPositionUpdateResponse.
         */
        void carPositonUpdate();

        void carPositonUpdatePolling(String taskId);

        void carLocation();

        /**
         * Polls by a task id string, while controlCar takes a command string and a ControlRequest;
         * their callbacks receive ControlPollingResponse and ControlResponse.
         */
        void controlPolling(String taskId);

        void controlCar(String vehicle_command, ControlRequest request);

        void deleteAddressCollect(DeleteCollectRequest param);

        void addCollect(CollectRequest body);
    }

    interface view extends BaseContract.BaseView {
        void carLocation(BaseResponse<CarLocationResponse> response);

        void carPositonUpdate(BaseResponse<CarPositionUpdateResponse> response);
        void carPositonUpdatePolling(BaseResponse<CarPositionUpdateResponse> response);

        void controlPolling(BaseResponse<ControlPollingResponse> response);

        void controlCar(BaseResponse<ControlResponse> response);

        void cancelCollectSuc(BaseResponse object);

        /**
         * favoriteAddressCollect and addCollect both receive FavoriteAddressResponse, though one
         * is requested with a string and the other with a CollectRequest.
         */
        void favoriteAddressCollect(BaseResponse<FavoriteAddressResponse> response);

        void addCollect(BaseResponse<FavoriteAddressResponse> response);
    }
}
