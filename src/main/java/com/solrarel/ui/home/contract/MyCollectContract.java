/*
 * Declares how a presenter and view exchange saved-address data: the presenter takes list, add and
 * delete request objects plus one argument-free lookup, and the view has a matching callback for
 * each that receives a BaseResponse.
 */
package com.solrarel.ui.home.contract;

import com.solrarel.ui.home.respone.CollectResponse;
import com.solrarel.ui.home.respone.FavoriteAddressResponse;
import com.solrarel.ui.home.respone.HomeCompanyResponse;
import com.solrarel.ui.home.request.CollectListRequest;
import com.solrarel.ui.home.request.CollectRequest;
import com.solrarel.ui.home.request.DeleteCollectRequest;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface MyCollectContract {

    interface presenter extends BaseContract.BasePresenter<view> {
        void collectList(CollectListRequest request);

        void deleteAddressCollect(DeleteCollectRequest request);

        void addCollect(CollectRequest request);

        /**
         * Takes no argument, so any input it needs must come from the presenter's own state.
         */
        void commonlyAddress();
    }

    interface view extends BaseContract.BaseView {

        void collectList(BaseResponse<CollectResponse> response);

        void addCollect(BaseResponse<FavoriteAddressResponse> response);

        /**
         * Receives an untyped BaseResponse, so no payload type is fixed for a delete.
         */
        void deleteAddressSuccess(BaseResponse object);

        void commonlyAddress(BaseResponse<HomeCompanyResponse> response);
    }
}
