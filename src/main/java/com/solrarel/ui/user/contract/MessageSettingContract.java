/*
 * Push notification settings contract. The presenter loads and submits the channel choices as
 * NotifyChannelData, and the view gets success, an error code with message, or a no-network
 * signal.
 */
package com.solrarel.ui.user.contract;

import com.solrarel.bean.NotifyChannelData;
import com.beltatra.ui.BaseContract;

//消息设置的推送接口
public interface MessageSettingContract {
    interface presenter extends BaseContract.BasePresenter<view> {
        void getPushChannel();

        void submitPushChannel(NotifyChannelData notifyChannelData);
    }

    interface view extends BaseContract.BaseView {

        void onGetPushSuc(NotifyChannelData response);

        /**
         * Load and submit failures have separate callbacks, each with its numeric code.
         */
        void onGetPushError(int errCode, String errMsg);

        void onSubmitPushSuc();

        void onSubmitPushError(int errCode, String errMsg);

        void notNet();
    }
}
