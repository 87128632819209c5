/*
 * Declares empty presenter and view roles that add nothing to the base contract types they extend.
 */
package com.solrarel.ui.home.contract;

import com.beltatra.ui.BaseContract;

public interface VFPOIContract {
    interface presenter extends BaseContract.BasePresenter<view> {


    }

    interface view extends BaseContract.BaseView {
    }
}
