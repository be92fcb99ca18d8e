package com.melmezo.core.utils

import androidx.lifecycle.LifecycleOwner
import com.melmezo.core.base.BaseObserver
import com.melmezo.core.http.ApiException
import com.uber.autodispose.ObservableSubscribeProxy
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Schedulers of [RxUtils.rxSchedulerHelper], disposed with the owner's lifecycle.
 */
fun <T> Observable<T>.transform(owner: LifecycleOwner): ObservableSubscribeProxy<T> =
    compose(RxUtils.rxSchedulerHelper<T>()).`as`(RxUtils.bindLifecycleOwner(owner))

/**
 * Subscribes with callbacks. The callers name them in several ways, all accepted here:
 * error: onError / fail; subscribe: onSubscribe / onStart / before; result: onNext / onSucc /
 * success (also the trailing lambda). An error with no error callback is only logged.
 */
fun <T> Observable<T>.subscribeTo(
    onError: ((ApiException) -> Unit)? = null,
    fail: ((ApiException) -> Unit)? = null,
    onSubscribe: ((Disposable) -> Unit)? = null,
    onStart: ((Disposable) -> Unit)? = null,
    onNext: ((T) -> Unit)? = null,
    before: ((Disposable) -> Unit)? = null,
    onSucc: ((T) -> Unit)? = null,
    success: ((T) -> Unit)? = null
) = subscribe(observer(onError ?: fail, onSubscribe ?: onStart ?: before, onNext ?: onSucc ?: success))

/** The same callbacks as [Observable.subscribeTo], on an AutoDispose proxy. */
fun <T> ObservableSubscribeProxy<T>.subscribeTo(
    onError: ((ApiException) -> Unit)? = null,
    fail: ((ApiException) -> Unit)? = null,
    onSubscribe: ((Disposable) -> Unit)? = null,
    onStart: ((Disposable) -> Unit)? = null,
    onNext: ((T) -> Unit)? = null,
    before: ((Disposable) -> Unit)? = null,
    onSucc: ((T) -> Unit)? = null,
    success: ((T) -> Unit)? = null
) = subscribe(observer(onError ?: fail, onSubscribe ?: onStart ?: before, onNext ?: onSucc ?: success))

/**
 * Result callback only; any error is then only logged.
 */
fun <T> subscribeTo(observable: Observable<T>, success: (T) -> Unit) =
    observable.subscribeTo(success = success)

fun <T> subscribeTo(proxy: ObservableSubscribeProxy<T>, success: (T) -> Unit) =
    proxy.subscribeTo(success = success)

/**
 * Each callback group takes its first non-null alias in parameter order: passing onNext and
 * success together runs only onNext.
 */
private fun <T> observer(
    onError: ((ApiException) -> Unit)?,
    onSubscribe: ((Disposable) -> Unit)?,
    onNext: ((T) -> Unit)?
): Observer<T> = object : BaseObserver<T>() {
    // Absent callbacks are skipped; the Disposable is only handed on, never kept here.
    override fun onSubscribe(d: Disposable) {
        onSubscribe?.invoke(d)
    }

    // T & Any: onNext never receives null, as RxJava forbids null items.
    override fun onNext(t: T & Any) {
        onNext?.invoke(t)
    }

    override fun onError(e: ApiException) {
        if (onError != null) onError(e) else LogUtils.logD("subscribeTo", e.message)
    }
}
