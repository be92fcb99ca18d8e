/*
 * Emits a TextView's text as it changes. The first value is the text at subscribe time. Each
 * subscription adds its own TextWatcher, which is also the Disposable handed to the observer. The
 * watcher emits the full text on each change and stops emitting once disposed. On disposal it
 * removes itself from the view, so other watchers are not affected.
 */
package com.melmezo.core.utils.rxbinding

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import io.reactivex.android.MainThreadDisposable

internal class TextViewTextChangesObservable(private val view: TextView) : InitialValueObservable<CharSequence>() {

    override fun subscribeListener(observer: io.reactivex.Observer<in CharSequence>) {
        val listener = Listener(view, observer)
        // The observer gets the Disposable before the watcher is attached, so it can cancel before
        // any text event arrives.
        observer.onSubscribe(listener)
        view.addTextChangedListener(listener)
    }

    override val initialValue: CharSequence
        get() = view.text

    private class Listener(private val view: TextView, private val observer: io.reactivex.Observer<in CharSequence>) :
        MainThreadDisposable(), TextWatcher {
        override fun afterTextChanged(s: Editable) = Unit

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (!isDisposed) {
                // Emits the whole current text, not just the changed range given by start and
                // count.
                observer.onNext(s)
            }
        }

        override fun onDispose() {
            // MainThreadDisposable runs this on the main thread, because view listeners must be
            // changed there.
            view.removeTextChangedListener(this)
        }

    }
}
