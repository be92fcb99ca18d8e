package com.melmezo.core.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import androidx.annotation.ColorInt

/**
 * Clickable text in the given colour, underlined or not; the subclass handles the click.
 */
abstract class CustomClickableSpan(@ColorInt private val color: Int, private val underline: Boolean) :
    ClickableSpan() {
    /**
     * Replaces the default link look, the theme's link colour with an underline, entirely.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = underline
    }
}
