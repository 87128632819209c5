/*
 * Pairs a view and presenter for editing one curfew alert: each presenter request has a same-named
 * view callback that receives the server response wrapped in BaseResponse.
 */
package com.solrarel.ui.driveAlert.contract;

import com.solrarel.ui.driveAlert.entity.BehaviorSetEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorResultEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

public interface CurfewWarningContentContract {

    interface view extends BaseContract.BaseView {

        void  setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> behaviorSetResultEntity);//设置behavior

        void  getBehaviorStatusResult(BaseResponse<BehaviorResultEntity> behaviorEntity);//获取behavior结果

    }

    interface presenter extends BaseContract.BasePresenter<view> {
        void setBehaviorStatus(BehaviorSetEntity entity);
        /**
         * Queries a behavior result by its string id; the outcome arrives in the view's
         * getBehaviorStatusResult.
         */
        void getBehaviorStatusResult(String resultId);
    }
}
