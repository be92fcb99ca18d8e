/*
 * Turns a View's clicks into a stream of Unit events. Each subscription installs its own listener,
 * which also serves as the observer's Disposable. That listener replaces whatever click listener
 * the view had before. Disposing clears the view's click listener on the main thread.
 */
package com.melmezo.core.utils.rxbinding

import android.view.View
import io.reactivex.Observable
import io.reactivex.android.MainThreadDisposable

internal class ViewClickObservable(private val view: View) : Observable<Unit>() {

    override fun subscribeActual(observer: io.reactivex.Observer<in Unit>) {
        val listener = Listener(view, observer)
        observer.onSubscribe(listener)
        // A view holds only one click listener, so subscribing twice leaves only the newer
        // subscription receiving clicks.
        view.setOnClickListener(listener)
    }

    private class Listener(private val view: View, private val observer: io.reactivex.Observer<in Unit>) :
        MainThreadDisposable(), View.OnClickListener {
        override fun onClick(v: View) {
            if (!isDisposed) {
                // The guard stops emissions after disposal.
                observer.onNext(Unit)
            }
        }

        override fun onDispose() {
            // This clears whatever click listener the view holds when disposal happens.
            view.setOnClickListener(null)
        }
    }
}
