/*
 * Loading dialog that shows an animated image loaded through GlideUtils, sized to wrap its content
 * with no dimming behind it.
 */
package com.melmezo.core.base

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import com.melmezo.core.R
import com.melmezo.core.utils.GlideUtils

/**
 * 加载中弹窗
 */
class LoadingDialog(context: Context) : AppCompatDialog(context, R.style.LoadingDialogStyle) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_custom_loading_view)
        GlideUtils.load(context, R.drawable.ic_loading_gif, findViewById<ImageView>(R.id.imageView))
        val window = window
        if (null != window) {
            window.setDimAmount(0f)
            val layoutParams = window.attributes
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.setAttributes(layoutParams)
            // Back presses and outside taps can't close it, so only a dismiss call ends it; both
            // are set only when the window exists.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }


}
