/*
 * Extension entry point; Java callers use TextViewTextChangesObservableKt.textChanges(view).
 */
@file:JvmName("TextViewTextChangesObservableKt")

package com.melmezo.core.utils.rxbinding

import android.widget.TextView

/**
 * 文本实时变更的事件回调
 */


fun TextView.textChanges(): InitialValueObservable<CharSequence> {

    return TextViewTextChangesObservable(this)
}
