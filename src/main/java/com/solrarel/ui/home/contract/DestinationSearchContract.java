/*
 * Contract for adding a favourite destination: the presenter sends a CollectRequest, and the view
 * gets a FavoriteAddressResponse back.
 */
package com.solrarel.ui.home.contract;

import com.solrarel.ui.home.respone.FavoriteAddressResponse;
import com.solrarel.ui.home.request.CollectRequest;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface DestinationSearchContract {
    interface presenter extends BaseContract.BasePresenter<DestinationSearchContract.view> {
        /**
         * Its result comes back through the view's addCollect overload, which has the same name.
         */
        void addCollect(CollectRequest request);
    }

    interface view extends BaseContract.BaseView {
        void addCollect(BaseResponse<FavoriteAddressResponse> r);

    }
}
