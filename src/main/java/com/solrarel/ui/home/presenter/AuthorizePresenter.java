/*
 * Sends vehicle-use authorization requests: grant, cancel and history. Each call is wrapped by
 * onMain into the lifecycle-bound, io-to-main chain and subscribed with a ViewObserver. Its error
 * path calls mView.showError(), and success passes the raw response to the matching view method.
 */
package com.solrarel.ui.home.presenter;

import com.solrarel.bean.AuthorizeRecord;
import com.solrarel.network.MainCall;
import com.solrarel.ui.home.contract.AuthorizeContract;
import com.solrarel.ui.home.request.AuthorizeCancelRequest;
import com.solrarel.ui.home.request.AuthorizeRequest;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;
import com.beltatra.route.DataRoute;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 授权用车：发起授权、取消授权、授权历史记录（当前车辆）
 */
public class AuthorizePresenter implements AuthorizeContract.presenter {

    private AuthorizeContract.view mView;

    public AuthorizePresenter(AuthorizeContract.view view) {
        this.mView = view;
    }

    public void authorize(AuthorizeRequest request) {
        onMain(MainCall.getInstance().startAuthorization(request)).subscribe(new ViewObserver<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                mView.authorize(response);
            }
        });
    }

    public void cancelAuth() {
        // Cancel and history both read "din" from DataRoute and cast it to String. A stored value
        // of another type throws ClassCastException here, before any request is made.
        onMain(MainCall.getInstance().cancelAuthorize(new AuthorizeCancelRequest((String) DataRoute.getInstance().getData("din"))))
                .subscribe(new ViewObserver<BaseResponse>() {
                    @Override
                    public void success(BaseResponse response) {
                        mView.cancel(response);
                    }
                });
    }

    public void getHistory() {
        // The history query is built with the same AuthorizeCancelRequest type used for
        // cancelling.
        onMain(MainCall.getInstance().getAuthHistory(new AuthorizeCancelRequest((String) DataRoute.getInstance().getData("din"))))
                .subscribe(new ViewObserver<BaseResponse<AuthorizeRecord>>() {
                    @Override
                    public void success(BaseResponse<AuthorizeRecord> response) {
                        mView.records(response);
                    }
                });
    }

    private <T> Observable<T> onMain(Observable<T> call) {
        // The explicit <T> makes the lifecycle transformer match the call's type, so the chain
        // stays Observable<T>.
        return call.compose(mView.getCurrentContext().<T>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** 出错时 view 提示 */
    private abstract class ViewObserver<T> extends BaseObserver<T> {
        @Override
        public void error(Throwable t) {
            mView.showError();
        }
    }
}
