/*
 * Connects a presenter for paged off-road records, deletion by a list of ids, detail lookup and
 * renaming with a view that receives each BaseResponse.
 */
package com.solrarel.ui.home.contract;

import com.solrarel.bean.OffRoadDetailBean;
import com.solrarel.bean.OffRoadPage;
import com.solrarel.bean.PageBean;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

import java.util.List;

public interface OffRoadPageContract {

    interface presenter extends BaseContract.BasePresenter<view> {
        /**
         * Takes a page index; results arrive as a PageBean wrapping a List of OffRoadPage.
         */
        void getPageList(int index);
        /**
         * Several ids can go in one call, and the view's delete callback receives an untyped
         * response.
         */
        void delete(List<String> ids);
        void getDetail(String id);
        void editName(String travelId, String name);

    }

    interface view extends BaseContract.BaseView {

        void onOffRoadPageInfo(BaseResponse<PageBean<List<OffRoadPage>>> response);
        void delete(BaseResponse object);
        void editInfo(BaseResponse object);

        void offRoadDetail(BaseResponse<OffRoadDetailBean> object);
    }
}
