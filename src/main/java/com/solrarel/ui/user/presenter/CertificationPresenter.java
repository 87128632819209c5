/*
 * Fetches certification details for the car whose vin is cached in the DataRoute singleton and
 * hands the reply to the view. The request is bound to the view context's lifecycle, runs on the
 * I/O scheduler and calls back on the main thread.
 */
package com.solrarel.ui.user.presenter;

import com.solrarel.network.MainCall;
import com.solrarel.ui.user.contract.CertificationContract;
import com.solrarel.ui.user.response.CertificationInfoResponse;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;
import com.beltatra.route.DataRoute;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CertificationPresenter implements CertificationContract.presenter {
    private CertificationContract.view mView;

    public CertificationPresenter(CertificationContract.view mView) {
        this.mView = mView;
    }

    @Override
    public void getCertificationInfo() {
        Map<String, String> map = new HashMap<>();
        // The vin must already be in DataRoute and is sent as stored.
        map.put("vin", (String) DataRoute.getInstance().getData("vin"));
        MainCall.getInstance().getCertificationInfo(map)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CertificationInfoResponse>>() {
                    @Override
                    public void success(BaseResponse<CertificationInfoResponse> baseResponse) {
                        // The reply is forwarded without checking its code or data, so the view
                        // decides what a failed reply means.
                        mView.getCertificationInfo(baseResponse);
                    }

                    // Failures reach no view method, so the screen changes only on a successful
                    // reply.
                    @Override
                    public void error(Throwable e) {

                    }
                });
    }
}
