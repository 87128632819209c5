/*
 * Pairs the mall presenter and view types, each adding nothing to the base contracts.
 */
package com.solrarel.ui.mall;

import com.beltatra.ui.BaseContract;

public interface MallContract {
    interface presenter extends BaseContract.BasePresenter<MallContract.view> {
    }

    interface view extends BaseContract.BaseView {

    }
}
