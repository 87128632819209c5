/*
 * Fetches flow-card details and two Unicom agreement texts for a FlowDetailContract view. Each
 * method issues one MainCall request keyed by flowCardId, binds it to the lifecycle of the view's
 * current context and runs it on the io scheduler. It then hands the whole BaseResponse to the
 * view method of the same name on the main thread. The response code is not checked here, so
 * judging success or failure by code is left to the view.
 */
package com.solrarel.ui.home.presenter;

import com.solrarel.network.MainCall;
import com.solrarel.ui.home.contract.FlowDetailContract;
import com.solrarel.ui.home.respone.FlowDetailResponse;
import com.solrarel.ui.home.respone.ProtocolResponse;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FlowDetailPresenter implements FlowDetailContract.presenter {
    private FlowDetailContract.view mView;

    public FlowDetailPresenter(FlowDetailContract.view mView) {
        this.mView = mView;
    }

    @Override
    public void getFlowDetail(String flowCardId) {
        // The request is bound to the lifecycle of the view's current context, so a detail that
        // arrives after that component ends is not delivered.
        MainCall.getInstance().getFlowDetail(flowCardId)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<FlowDetailResponse>>() {
                    @Override
                    public void success(BaseResponse<FlowDetailResponse> t) {
                        mView.getFlowDetail(t);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }

    /**
     * 获取联通流量服务协议
     * @param flowCardId
     */
    @Override
    public void getUnicomFlowServiceProtocol(String flowCardId) {
        // Both agreement requests share the ProtocolResponse type but report to separate view
        // methods, so the view can tell the service agreement from the privacy policy.
        MainCall.getInstance().getUnicomFlowServiceProtocol(flowCardId)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ProtocolResponse>>() {
                    @Override
                    public void success(BaseResponse<ProtocolResponse> t) {
                        mView.getUnicomFlowServiceProtocol(t);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }

    /**
     * 获取联通流量隐私政策协议
     * @param flowCardId
     */
    @Override
    public void getUnicomFlowPrivacyPolicyProtocol(String flowCardId) {
        MainCall.getInstance().getUnicomFlowPrivacyPolicyProtocol(flowCardId)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ProtocolResponse>>() {
                    @Override
                    public void success(BaseResponse<ProtocolResponse> t) {
                        mView.getUnicomFlowPrivacyPolicyProtocol(t);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }
}
