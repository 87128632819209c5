/*
 * View callbacks for authorize, cancel and authorization records. The presenter adds nothing to
 * BasePresenter.
 */
package com.solrarel.ui.home.contract;

import com.solrarel.bean.AuthorizeRecord;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface AuthorizeContract {

    interface presenter extends BaseContract.BasePresenter<AuthorizeContract.view> {

    }

    interface view extends BaseContract.BaseView {

        void authorize(BaseResponse r);

        void cancel(BaseResponse r);

        /**
         * The only callback here whose response carries a typed body.
         */
        void records(BaseResponse<AuthorizeRecord> r);

    }

}
