/*
 * Sends the collected-address requests of a screen to the server through the MainCall singleton
 * and hands each reply back to the view. Every method builds the same Rx chain: the call is bound
 * to the lifecycle of the view's context, run on the IO scheduler and observed on the Android main
 * thread. As a result the view callback runs on the UI thread and is not delivered after that
 * lifecycle ends. The presenter keeps no state beyond the view, and its four requests are
 * independent, with no order required between them.
 */
package com.solrarel.ui.home.presenter;

import com.solrarel.network.MainCall;
import com.solrarel.ui.home.contract.MyCollectContract;
import com.solrarel.ui.home.request.CollectListRequest;
import com.solrarel.ui.home.request.CollectRequest;
import com.solrarel.ui.home.request.DeleteCollectRequest;
import com.solrarel.ui.home.respone.CollectResponse;
import com.solrarel.ui.home.respone.FavoriteAddressResponse;
import com.solrarel.ui.home.respone.HomeCompanyResponse;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyCollectPresenter implements MyCollectContract.presenter {

    /**
     * Set once in the constructor and used both for the lifecycle binding and for the result
     * callbacks; it must be non-null before any request method runs, since each one dereferences
     * it to build its chain.
     */
    private MyCollectContract.view mView;

    public MyCollectPresenter(MyCollectContract.view view) {
        this.mView = view;
    }

    @Override
    public void collectList(CollectListRequest request) {
        // The request is unpacked into its start page and page size here, unlike the other
        // methods, which pass their request object through as is.
        MainCall.getInstance().collectList(request.getStartPage(),request.getPageSize())
                .compose(mView.getCurrentContext().<BaseResponse<CollectResponse>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CollectResponse>>() {
                    @Override
                    public void success(BaseResponse<CollectResponse> collectResponseBaseResponse) {
                        // The whole wrapped response is handed over unchanged; the presenter reads
                        // nothing from it.
                        mView.collectList(collectResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }

    @Override
    public void deleteAddressCollect(DeleteCollectRequest request) {
        // The observer is typed for a body-less BaseResponse<Void>, and success reports it through
        // deleteAddressSuccess.
        MainCall.getInstance().deleteAddressCollect(request).compose(mView.getCurrentContext().<BaseResponse<Void>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Void>>() {
                    @Override
                    public void success(BaseResponse baseResponse) {
                        mView.deleteAddressSuccess(baseResponse);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }

    @Override
    public void addCollect(CollectRequest request) {
        // The reply carries a FavoriteAddressResponse, which the view receives through addCollect.
        MainCall.getInstance().addCollect(request).compose(mView.getCurrentContext().<BaseResponse<FavoriteAddressResponse>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<FavoriteAddressResponse>>() {
                    @Override
                    public void success(BaseResponse<FavoriteAddressResponse> favoriteAddressResponseBaseResponse) {
                        mView.addCollect(favoriteAddressResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });

    }

    @Override
    public void commonlyAddress() {
        // Takes no arguments, so what is fetched is decided entirely by MainCall; the
        // HomeCompanyResponse reply goes to the view's commonlyAddress callback.
        MainCall.getInstance().commonlyAddress().compose(mView.getCurrentContext().<BaseResponse<HomeCompanyResponse>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<HomeCompanyResponse>>() {
                    @Override
                    public void success(BaseResponse<HomeCompanyResponse> homeCompanyResponseBaseResponse) {
                        mView.commonlyAddress(homeCompanyResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }
}
