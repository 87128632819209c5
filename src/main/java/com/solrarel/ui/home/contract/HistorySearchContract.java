/*
 * Contract for loading common addresses into the search history screen; the view receives a
 * HomeCompanyResponse.
 */
package com.solrarel.ui.home.contract;

import com.solrarel.ui.home.respone.HomeCompanyResponse;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface HistorySearchContract {
    interface presenter extends BaseContract.BasePresenter<HistorySearchContract.view> {
        void commonlyAddress();
    }

    interface view extends BaseContract.BaseView {
        void commonlyAddress(BaseResponse<HomeCompanyResponse> result);

    }
}
