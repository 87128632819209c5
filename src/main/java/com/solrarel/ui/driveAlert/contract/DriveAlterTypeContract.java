/*
 * The presenter's argument-free getBehaviorInfo request is answered by the view's getBehaviorInfo
 * callback with a BaseResponse of BehaviorInfoEntity.
 */
package com.solrarel.ui.driveAlert.contract;

import com.solrarel.ui.home.respone.BehaviorInfoEntity;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface DriveAlterTypeContract {

    interface view extends BaseContract.BaseView {

        void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> infoEntity);//behavior Info

    }

    interface presenter extends BaseContract.BasePresenter<view> {
        void getBehaviorInfo();
    }
}
