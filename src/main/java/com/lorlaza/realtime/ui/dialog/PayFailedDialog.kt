/*
 * Centered dialog reporting a failed payment that cannot be closed by back press or outside touch,
 * so the user must pick a button: cancel only closes it, while confirm runs the listener first and
 * then closes it.
 */
package com.lorlaza.realtime.ui.dialog

import android.content.Context
import android.widget.TextView
import com.melmezo.core.listener.DialogAction
import com.melmezo.core.utils.GlideUtils
import com.lorlaza.realtime.R

class PayFailedDialog(
    context: Context,
    private val listener: DialogAction.ActionListener
) : BaseCenterDialog(context) {

    override fun initLayoutId(): Int = R.layout.dialog_pay_failed

    override fun initView() {
        GlideUtils.load(context, R.mipmap.ic_pay_failed, findViewById(R.id.imageView))
    }

    override fun initData() {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun initListener() {
        // The !! throws if the layout has no view with this id.
        findViewById<TextView>(R.id.btnCancel)!!.setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.btnConfirm)!!.setOnClickListener {
            listener.onClick()
            dismiss()
        }
    }


}
