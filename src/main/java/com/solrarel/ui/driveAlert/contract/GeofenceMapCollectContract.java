/*
 * Contract for the saved-address list on the geofence map: the presenter pages through saved
 * addresses and deletes one, and the view gets the list, an error signal without payload, or the
 * raw delete response.
 */
package com.solrarel.ui.driveAlert.contract;

import com.solrarel.ui.home.request.DeleteCollectRequest;
import com.solrarel.ui.home.respone.CollectResponse;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface GeofenceMapCollectContract {
    interface view extends BaseContract.BaseView {
        /**
         * 获取收藏列表
         *
         * @param param
         */
         void getCollectList(BaseResponse<CollectResponse> param);

        void getCollectListError();

         void deleteCollect(BaseResponse param);
    }

    interface presenter extends BaseContract.BasePresenter<view> {
        void getCollectList(int pageNum, int pageSize);
        void deleteCollect(DeleteCollectRequest entity);
    }
}
