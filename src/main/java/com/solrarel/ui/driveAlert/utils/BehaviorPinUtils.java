/*
 * Keeps one shared flag that records a recent successful PIN check for five minutes.
 * checkPinSucceed clears the flag and starts an RxJava timer; when the timer completes, the
 * callback on the Android main thread sets the flag back. getCheckPinTimeout reports the flag, and
 * true means a fresh check is due.
 */
package com.solrarel.ui.driveAlert.utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class BehaviorPinUtils {

    private volatile static BehaviorPinUtils instance;
    private Disposable disposable;
    private boolean timeout = true;

    private BehaviorPinUtils() {
    }

    public static BehaviorPinUtils getInstance() {
        // The volatile field and the second null check under the class lock mean that threads
        // racing here still create only one instance.
        if (instance == null) {
            synchronized (BehaviorPinUtils.class) {
                if (instance == null) {
                    BehaviorPinUtils instance2 = new BehaviorPinUtils();
                    instance = instance2;
                    return instance2;
                }
            }
        }
        return instance;
    }

    public synchronized boolean getCheckPinTimeout(){
        return timeout;
    }

    public synchronized void checkPinSucceed(){
        // A success while the flag is already false starts no new timer, so the five-minute window
        // counts from the first success, not the latest.
        if (timeout) {
            timeout = false;
            Observable.timer(5L, TimeUnit.MINUTES)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            // This write runs on the main thread and outside the synchronized
                            // methods; it is what ends the window.
                            timeout = true;
                        }
                    });
        }
    }

}
