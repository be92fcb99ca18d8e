package com.melmezo.core.utils

import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.melmezo.core.App

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** dp to px at the application's display density. */
fun dp2Px(dp: Int): Int = CommonUtils.dp2px(dp.toFloat())

/**
 * JvmName avoids a JVM clash with the top-level dp2Px(Int), as both would compile to dp2Px(int).
 */
@JvmName("intDp2Px")
fun Int.dp2Px(): Int = dp2Px(this)

/** The colour value of a colour resource. */
fun Any.colorInt(@ColorRes id: Int): Int = ContextCompat.getColor(App.getContext(), id)

fun logD(msg: String?) = LogUtils.logD("logD", msg)
