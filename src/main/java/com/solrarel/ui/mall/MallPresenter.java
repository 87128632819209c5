/*
 * Presenter that only holds the mall view handed to its constructor.
 */
package com.solrarel.ui.mall;

public class MallPresenter implements MallContract.presenter {
    MallContract.view mView;

    public MallPresenter(MallContract.view mView) {
        this.mView = mView;
    }

}
