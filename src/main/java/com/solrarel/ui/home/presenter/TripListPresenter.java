/*
 * Requests the trip list for a map of parameters built by the caller and hands the wrapped
 * response to the view. The request runs on the io scheduler, and its result arrives on the main
 * thread. The chain is bound to the view's lifecycle, so a screen that has closed stops receiving
 * it.
 */
package com.solrarel.ui.home.presenter;

import android.util.Log;

import com.solrarel.network.MainCall;
import com.solrarel.ui.home.contract.TripListContract;
import com.solrarel.ui.home.respone.TripListResponse;
import com.beltatra.net.BaseObserver;
import com.beltatra.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class TripListPresenter implements TripListContract.presenter {
    private TripListContract.view mView;

    public TripListPresenter(TripListContract.view mView) {
        this.mView = mView;
    }


    @Override
    public void getTripList(Map<String, Object> map) {
        // The map goes to MainCall unchanged, and this presenter adds no keys of its own.
        MainCall.getInstance().getTripList(map)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<TripListResponse>>() {
                    @Override
                    public void success(BaseResponse<TripListResponse> baseResponse) {
                        mView.getTripList(baseResponse);
                    }

                    @Override
                    public void error(Throwable t) {
                        // A failure is only logged and the view gets no callback. String.valueOf
                        // turns a null message into the text "null".
                        Log.i("errorMsg: ", String.valueOf(t.getMessage()));
                    }
                });
    }

}
