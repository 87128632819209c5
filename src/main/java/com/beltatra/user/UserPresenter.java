/*
 * Loads the current user's profile from the server and reports the outcome to the registered
 * UserView. getUserinfo builds the request on an IO thread and delivers the response on the
 * Android main thread. When the response has code 0 and data, it caches the profile in the
 * DataRoute singleton under "user" before signalling success. getToken only reads from and then
 * clears that same DataRoute store. setUserView must be called before a request finishes, because
 * every callback goes through the stored view.
 */
package com.beltatra.user;

import android.util.Log;

import com.beltatra.entity.BaseEntity;
import com.beltatra.entity.UserPostBean;
import com.beltatra.network.RetrofitCreate;
import com.beltatra.postentity.EmptyPostEntity;
import com.beltatra.route.DataRoute;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class UserPresenter {
    private static final String TAG="UserPresenter";
    /**
     * If this is null, any callback throws NullPointerException; it stays in use until setUserView
     * replaces it.
     */
    private UserView userView;

    public UserView getUserView() {
        return userView;
    }

    public void setUserView(UserView userView) {
        this.userView = userView;
    }

    public void getToken(){
        Log.w("MyLog-info:","执行了getToken()的接口");
       // The value from getData is discarded; clearData then runs on the same singleton.
       DataRoute.getInstance().getData("");
       DataRoute.getInstance().clearData();


    }
    public void getUserinfo(){
        final UserService myService = RetrofitCreate.createRetrofitService(UserService.class);
        // The single placeholder item lets flatMap create the request inside the chain, so the
        // call runs on the IO scheduler instead of the caller's thread.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, Observable<BaseEntity<UserPostBean>>>() {
                    @Override
                    public Observable<BaseEntity<UserPostBean>> apply(String s) throws Exception {
                        EmptyPostEntity entity=new EmptyPostEntity();
                        return myService.getUserInfo(entity);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity<UserPostBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e(TAG,"onSubscribe: ");
                    }

                    @Override
                    public void onNext(BaseEntity<UserPostBean> userPostBeanBaseEntity) {
                        Log.e(TAG,"onNext: ");
                        // A null entity triggers neither callback, so the view hears nothing for
                        // that response.
                        if (userPostBeanBaseEntity!=null){
                            // Only code 0 counts as success; any other code, or a null data
                            // payload, reports getUserInfoError.
                            if (userPostBeanBaseEntity.getCode()==0){
                                UserPostBean userPostBean=userPostBeanBaseEntity.getData();
                                if (userPostBean!=null){
                                    // The profile is stored before getUserInfoSuc runs, so the
                                    // view can read it from DataRoute inside that callback.
                                    DataRoute.getInstance().insertData("user",userPostBean);
                                    userView.getUserInfoSuc();
                                }else {
                                    userView.getUserInfoError();
                                }
                            }else {
                                userView.getUserInfoError();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG,"onError: ");
                        userView.getUserInfoError();
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG,"onComplete: ");
                    }
                });




    }



    /**
     * getUserinfo calls the two user-info methods on the main thread; this class never calls the
     * two token methods.
     */
    public interface UserView{
        void getUserInfoSuc();
        void getUserInfoError();
        void getTokenSuc();
        void getTokenError();

    }


}
