/*
 * Extension entry point; Java callers use ViewClickObservableKt.clicks(view).
 */
@file:JvmName("ViewClickObservableKt")

package com.melmezo.core.utils.rxbinding

import android.view.View
import io.reactivex.Observable

fun View.clicks(): Observable<Unit> {
    return ViewClickObservable(this)
}
