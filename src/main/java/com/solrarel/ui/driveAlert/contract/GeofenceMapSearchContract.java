/*
 * Contract for map search: the presenter requests one page of saved addresses by page number and
 * page size, and the view receives either the list or a payload-free error call.
 */
package com.solrarel.ui.driveAlert.contract;

import com.solrarel.ui.home.respone.CollectResponse;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface GeofenceMapSearchContract {
    interface view extends BaseContract.BaseView {
        /**
         * 获取收藏列表
         *
         * @param param
         */
        public void getCollectList(BaseResponse<CollectResponse> param);

        public void getCollectListError();
    }

    interface presenter extends BaseContract.BasePresenter<view> {
        void getCollectList(int pageNum, int pageSize);
    }
}
