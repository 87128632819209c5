/*
 * Presenter that only keeps its view; it defines no requests or other behaviour of its own.
 */
package com.solrarel.ui.home.presenter;

import com.solrarel.ui.home.contract.ChoosePlanTypeContract;

public class ChoosePlanTypePresenter implements ChoosePlanTypeContract.presenter {

    private ChoosePlanTypeContract.view mView;

    public ChoosePlanTypePresenter(ChoosePlanTypeContract.view mView) {
        this.mView = mView;
    }
}
