/*
 * Loads, deletes, inspects and renames off-road records through MainCall. The vehicle's vin and
 * the user id are read from the shared DataRoute store at call time rather than held by the
 * presenter. Each method runs the same Rx chain: bound to the lifecycle of the view's context,
 * executed on the IO scheduler and observed on the main thread, with the wrapped response passed
 * unchanged to one view callback. Because the ids are looked up on each call, vin and userid must
 * be stored in DataRoute before any of these methods runs.
 */
package com.solrarel.ui.home.presenter;

import com.solrarel.bean.OffRoadDetailBean;
import com.solrarel.bean.OffRoadPage;
import com.solrarel.bean.PageBean;
import com.solrarel.network.MainCall;
import com.solrarel.ui.home.contract.OffRoadPageContract;
import com.solrarel.ui.home.request.EditOffRoadNameRequest;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;
import com.beltatra.route.DataRoute;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OffRoadPagePresenter  implements OffRoadPageContract.presenter{

    private OffRoadPageContract.view mView;

    public OffRoadPagePresenter(OffRoadPageContract.view view) {
        this.mView = view;
    }

    @Override
    public void getPageList(int index) {
        // The cast leaves a missing entry as null, which is then passed to the server call as is.
        String vin = (String) DataRoute.getInstance().getData("vin");
        String uid = (String) DataRoute.getInstance().getData("userid");
        // The first argument is fixed at 10 on every call and only index comes from the caller;
        // the uid read above is passed last.
        MainCall.getInstance().getOffRoadList(10,index, vin,uid)
                .compose(mView.getCurrentContext().<BaseResponse<PageBean<List<OffRoadPage>>>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<PageBean<List<OffRoadPage>>>>() {
                    @Override
                    public void success(BaseResponse<PageBean<List<OffRoadPage>>> pageResponse) {
                        mView.onOffRoadPageInfo(pageResponse);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }

    @Override
    public void delete(List<String> ids) {
        // Only the vin is read here; no user id is sent with a delete, and all the ids go in a
        // single request.
        String vin = (String) DataRoute.getInstance().getData("vin");
        MainCall.getInstance().deleteOffRoad(vin,ids)
                .compose(mView.getCurrentContext().<BaseResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void success(BaseResponse response) {
                        mView.delete(response);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }

    @Override
    public void getDetail(String id) {
        // Unlike the other methods, toString() is used instead of a cast, so a missing vin or
        // userid throws a NullPointerException here before any request is made, and a non-String
        // stored value is sent in its text form.
        String vin = DataRoute.getInstance().getData("vin").toString();
        String uid = DataRoute.getInstance().getData("userid").toString();
        MainCall.getInstance().offRoadDetail(vin,uid,id)
                .compose(mView.getCurrentContext().<BaseResponse<OffRoadDetailBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<OffRoadDetailBean>>() {
                    @Override
                    public void success(BaseResponse<OffRoadDetailBean> bean) {
                        mView.offRoadDetail(bean);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }

    @Override
    public void editName(String travelId, String name) {
        String vin = (String) DataRoute.getInstance().getData("vin");
        String uid = (String) DataRoute.getInstance().getData("userid");
        // The request object is built here from the travel id, uid, vin and new name, in that
        // argument order, which must match EditOffRoadNameRequest's constructor.
        MainCall.getInstance().editOffRoadName(new EditOffRoadNameRequest(travelId,uid,vin,name))
                .compose(mView.getCurrentContext().<BaseResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void success(BaseResponse response) {
                        mView.editInfo(response);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }
}
