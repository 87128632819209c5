package com.solrarel.ui.home.presenter;

import com.solrarel.bean.AuthorizeRecord;
import com.solrarel.network.MainCall;
import com.solrarel.ui.home.contract.AuthorizeContract;
import com.solrarel.ui.home.request.AuthorizeCancelRequest;
import com.solrarel.ui.home.request.AuthorizeRequest;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;
import com.beltatra.route.DataRoute;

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
        MainCall.getInstance().startAuthorization(request)
                .compose(mView.getCurrentContext().<BaseResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void success(BaseResponse response) {
                        mView.authorize(response);
                    }

                    @Override
                    public void error(Throwable t) {
                        mView.showError();
                    }
                });
    }

    public void cancelAuth() {
        MainCall.getInstance().cancelAuthorize(new AuthorizeCancelRequest((String) DataRoute.getInstance().getData("din")))
                .compose(mView.getCurrentContext().<BaseResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void success(BaseResponse response) {
                        mView.cancel(response);
                    }

                    @Override
                    public void error(Throwable t) {
                        mView.showError();
                    }
                });
    }

    public void getHistory() {
        MainCall.getInstance().getAuthHistory(new AuthorizeCancelRequest((String) DataRoute.getInstance().getData("din")))
                .compose(mView.getCurrentContext().<BaseResponse<AuthorizeRecord>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<AuthorizeRecord>>() {
                    @Override
                    public void success(BaseResponse<AuthorizeRecord> response) {
                        mView.records(response);
                    }

                    @Override
                    public void error(Throwable t) {
                        mView.showError();
                    }
                });
    }
}
