/*
 * Loads and saves push notification channel settings for a MessageSettingContract view. Both
 * methods send a MainCall request, bind it to the view's lifecycle with bindToLifecycle, run it on
 * the io scheduler and deliver the result on the Android main thread. Outcomes reach the view as a
 * success callback, an error callback carrying the server code and message, or notNet when the
 * request itself fails.
 */
package com.solrarel.presenter;

import com.solrarel.bean.NotifyChannelData;
import com.solrarel.network.MainCall;
import com.solrarel.ui.user.contract.MessageSettingContract;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MessageSetPresenter implements MessageSettingContract.presenter{

    private static final String TAG = "MessageSetPresenter";
    private MessageSettingContract.view mView;

    /**
     * The view also supplies, through getCurrentContext, the lifecycle that bounds each request.
     */
    public MessageSetPresenter(MessageSettingContract.view mView) {
        this.mView = mView;
    }

    @Override
    public void getPushChannel() {
        MainCall.getInstance().getPushChannel()
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<NotifyChannelData>>() {
                    @Override
                    public void success(BaseResponse<NotifyChannelData> response) {
                        // A response counts as success when it carries data; the code is not
                        // checked on this path.
                        if (response.getData() != null) {
                            mView.onGetPushSuc(response.getData());
                        } else {
                            mView.onGetPushError(response.getCode(), response.getMsg());
                        }

                    }

                    @Override
                    public void error(Throwable e) {
                        // Any failure raised as a Throwable, whatever its kind, is reported to the
                        // view as no network.
                        mView.notNet();

                    }
                });
    }

    @Override
    public void submitPushChannel(NotifyChannelData notifyChannelData) {
        MainCall.getInstance().submitPushChannel(notifyChannelData)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void success(BaseResponse response) {
                        // Here success requires code 0 rather than data, because the raw
                        // BaseResponse has no typed payload to test.
                        if(response!=null && response.getCode()==0){
                            mView.onSubmitPushSuc();
                        }else{
                            mView.onSubmitPushError(response.getCode(),response.getMsg());
                        }

                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });

    }
}
