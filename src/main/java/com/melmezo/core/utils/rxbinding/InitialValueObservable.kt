/*
 * Base for observables that attach a listener and then emit the current state, so a subscriber
 * sees the present value before any change. Subclasses supply the listener and the seed value.
 * skipInitialValue gives a variant that attaches the listener but emits no seed.
 */
package com.melmezo.core.utils.rxbinding

import io.reactivex.Observable

/**
 * An [Observable] which emits an initial value on subscribe.
 */


abstract class InitialValueObservable<T : Any> : Observable<T>() {

    override fun subscribeActual(observer: io.reactivex.Observer<in T>) {
        subscribeListener(observer)
        // The seed goes out after subscribeListener, because subscribeListener must call
        // onSubscribe before any onNext.
        observer.onNext(initialValue)
    }

    protected abstract val initialValue: T
    protected abstract fun subscribeListener(observer: io.reactivex.Observer<in T>)

    /**
     * Skip the seed value.
     */
    fun skipInitialValue(): Observable<T> {
        return Skipped()
    }

    /**
     * Uses the outer subscribeListener, so only the seed step differs.
     */
    private inner class Skipped : Observable<T>() {
        override fun subscribeActual(observer: io.reactivex.Observer<in T>) {
            this@InitialValueObservable.subscribeListener(observer)
        }
    }
}
