/*
 * Requests the products tied to a DIN and forwards the reply to the view. The request is bound to
 * the view context's lifecycle, runs on the I/O scheduler and delivers on the main thread.
 */
package com.solrarel.ui.user.presenter;

import com.solrarel.bean.MyProductBean;
import com.solrarel.network.MainCall;
import com.solrarel.ui.user.contract.MyProductContract;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyProductPresenter implements MyProductContract.presenter {
    private MyProductContract.view mView;

    public MyProductPresenter(MyProductContract.view mView) {
        this.mView = mView;
    }

    @Override
    public void getMyProducts(String DIN) {
        // The DIN is sent unchanged; the caller must supply it, for example from the "din" value
        // other presenters store in DataRoute.
        MainCall.getInstance().getMyProducts(DIN)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<MyProductBean>>>() {
                    @Override
                    public void success(BaseResponse<List<MyProductBean>> baseResponse) {
                        // The list is forwarded without checking whether it is null or empty.
                        mView.getMyProducts(baseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        // The throwable's message, possibly null, is passed to notNet.
                        mView.notNet(e.getMessage());
                    }
                });
    }
}
