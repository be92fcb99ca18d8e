package com.melmezo.core.base;

import com.melmezo.core.http.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one request: onStart on subscribe, onSuccess with the result, onError with an
 * {@link ApiException}.
 */
public abstract class HttpResponseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        onStart(d);
    }

    @Override
    public void onNext(T t) {
        // Called once per emitted item; onComplete adds nothing after it.
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Wrapped as in BaseObserver: the HTTP status becomes the code, and -1 is used for other
        // failures.
        onError(ApiException.from(e));
    }

    @Override
    public void onComplete() {
    }

    public abstract void onStart(Disposable d);

    public abstract void onSuccess(T model);

    public abstract void onError(ApiException e);
}
