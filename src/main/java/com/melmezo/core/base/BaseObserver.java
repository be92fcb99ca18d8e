package com.melmezo.core.base;

import com.melmezo.core.http.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer whose errors arrive as {@link ApiException}; the other callbacks do nothing unless
 * overridden.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        // Every error, HTTP or not, is wrapped so subclasses handle a single type with a code.
        onError(ApiException.from(e));
    }

    public abstract void onError(ApiException e);
}
