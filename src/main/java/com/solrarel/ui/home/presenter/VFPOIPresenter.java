/*
 * Keeps the POI view passed at construction; it sends no requests and defines no methods.
 */
package com.solrarel.ui.home.presenter;

import com.solrarel.ui.home.contract.VFPOIContract;

public class VFPOIPresenter implements VFPOIContract.presenter {
    private VFPOIContract.view mView;

    public VFPOIPresenter(VFPOIContract.view mView) {
        this.mView = mView;
    }

}
