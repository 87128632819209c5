/*
 * Adapts the RxJava Observer to two abstract callbacks: each emitted item goes to success and any
 * error goes to error. Subscription and completion are ignored, so the Disposable is not kept
 * here.
 */
package com.beltatra.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * @Description: 订阅回调
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        success(t);
    }

    @Override
    public void onError(Throwable e) {
        error(e);
    }

    @Override
    public void onComplete() {

    }
    public abstract void error(Throwable e);

    public abstract void success(T t);

}
