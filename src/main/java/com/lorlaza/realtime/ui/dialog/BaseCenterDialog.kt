package com.lorlaza.realtime.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.lorlaza.realtime.R

/**
 * Centred dialog: sets the layout, sizes the window to a fraction of the screen width, then runs
 * initView, initData and initListener in that order.
 */
abstract class BaseCenterDialog(context: Context) : AppCompatDialog(context, R.style.DialogStyle) {

    abstract fun initLayoutId(): Int

    abstract fun initView()

    abstract fun initData()

    abstract fun initListener()

    open fun initDialogWidth(): Float = 0.8f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, so that its findViewById calls find the views.
        setContentView(initLayoutId())
        window?.apply {
            val params = attributes
            // E.g. a 1080 px wide screen at 0.8 gives an 864 px dialog. Override initDialogWidth
            // to change the fraction.
            params.width = (context.resources.displayMetrics.widthPixels * initDialogWidth()).toInt()
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = params
        }
        initView()
        initData()
        initListener()
    }
}
