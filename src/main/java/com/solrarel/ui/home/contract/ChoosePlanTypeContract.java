/*
 * Both interfaces only inherit the members of BaseView and BasePresenter.
 */
package com.solrarel.ui.home.contract;

import com.beltatra.ui.BaseContract;

/**
 * 选择充电计划类型
 */
public interface ChoosePlanTypeContract {


    interface view extends BaseContract.BaseView {

    }

    interface presenter extends BaseContract.BasePresenter<ChoosePlanTypeContract.view> {

    }

}
