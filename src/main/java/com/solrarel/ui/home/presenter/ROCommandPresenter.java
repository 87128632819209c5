/*
 * Sends remote operation commands and reads their state through MainCall, reporting each result to
 * the view on the main thread. Each call is bound to the lifecycle of the view's context and runs
 * on the IO scheduler. getRoOperate and getRoOperate2 call different MainCall methods with the
 * same id and ControlRequest and share the onRoOperateSuccess callback, so the callback alone does
 * not show which one answered. The two differ in how a failure is reported.
 */
package com.solrarel.ui.home.presenter;

import com.solrarel.bean.RoOperateResponse;
import com.solrarel.bean.RoStateResponse;
import com.solrarel.network.MainCall;
import com.solrarel.ui.home.contract.ROCommandContract;
import com.solrarel.ui.home.request.ControlRequest;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ROCommandPresenter implements ROCommandContract.presenter {

    private ROCommandContract.view mView;

    public ROCommandPresenter(ROCommandContract.view view) {
        this.mView = view;
    }

    @Override
    public void getRoOperate(String id, ControlRequest request) {
        MainCall.getInstance().getRoOperate(id,request).compose(mView.getCurrentContext().<BaseResponse<RoOperateResponse>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<RoOperateResponse>>() {
                    @Override
                    public void success(BaseResponse<RoOperateResponse> roOperateResponseBaseResponse) {
                        mView.onRoOperateSuccess(roOperateResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        // A failure's message, which may be null, goes to onRoOperateError.
                        mView.onRoOperateError(e.getMessage());
                    }
                });
    }

    @Override
    public void getRoState(String id) {
        // Only the id is sent; the RoStateResponse reply goes to onRoStateSuccess.
        MainCall.getInstance().getRoState(id).compose(mView.getCurrentContext().<BaseResponse<RoStateResponse>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<RoStateResponse>>() {
                    @Override
                    public void success(BaseResponse<RoStateResponse> roStateResponseBaseResponse) {
                        mView.onRoStateSuccess(roStateResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        // State lookups report failures separately from operation failures,
                        // through onRoStateError.
                        mView.onRoStateError(e.getMessage());
                    }
                });
    }

    @Override
    public void getRoOperate2(String id, ControlRequest request) {
        MainCall.getInstance().getRoOperate2(id,request).compose(mView.getCurrentContext().<BaseResponse<RoOperateResponse>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<RoOperateResponse>>() {
                    @Override
                    public void success(BaseResponse<RoOperateResponse> roOperateResponseBaseResponse) {
                        mView.onRoOperateSuccess(roOperateResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        // Any error here, whatever its cause, triggers notNet with no message,
                        // rather than onRoOperateError as in getRoOperate.
                        mView.notNet();
                    }
                });
    }
}
