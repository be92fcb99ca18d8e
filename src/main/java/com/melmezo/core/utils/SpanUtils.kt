package com.melmezo.core.utils

import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

/**
 * Styled text for a TextView through AndroidUtilCode's SpanUtils; create() puts it on the view.
 */
object SpanUtils {
    /**
     * Each call starts a fresh builder. The addText helpers append to it with sizes in sp, so the
     * text follows the user's font scale.
     */
    @JvmStatic
    fun with(textView: TextView): com.blankj.utilcode.util.SpanUtils =
        com.blankj.utilcode.util.SpanUtils.with(textView)
}

/** Appends text at a size in sp, in the colour of a colour resource. */
fun com.blankj.utilcode.util.SpanUtils.addText(text: CharSequence, sizeSp: Int, @ColorRes color: Int) =
    addTextWithColor(text, sizeSp, colorInt(color))

/** Appends text at a size in sp, in a colour value. */
fun com.blankj.utilcode.util.SpanUtils.addTextWithColor(text: CharSequence, sizeSp: Int, @ColorInt color: Int):
        com.blankj.utilcode.util.SpanUtils = append(text).setFontSize(sizeSp, true).setForegroundColor(color)
