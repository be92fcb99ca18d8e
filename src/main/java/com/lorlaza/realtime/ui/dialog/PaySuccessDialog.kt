/*
 * Centered dialog confirming a payment, drawn over a 0.9 dim and not closable by back press or
 * outside touch, so its single confirm button, which runs the listener before closing, is the only
 * way out.
 */
package com.lorlaza.realtime.ui.dialog

import android.content.Context
import android.widget.TextView
import com.melmezo.core.listener.DialogAction
import com.melmezo.core.utils.GlideUtils
import com.lorlaza.realtime.R

class PaySuccessDialog(
    context: Context,
    private val listener: DialogAction.ActionListener
) : BaseCenterDialog(context) {

    override fun initLayoutId(): Int = R.layout.dialog_pay_sucess

    override fun initView() {
        GlideUtils.load(context, R.mipmap.ic_pay_success, findViewById(R.id.imageView))
    }

    override fun initData() {
        window?.setDimAmount(0.9f)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun initDialogWidth(): Float = 0.7f

    override fun initListener() {
        findViewById<TextView>(R.id.tvConfirm)?.setOnClickListener {
            // The listener runs before dismiss, so it is called while the dialog is still showing.
            listener.onClick()
            dismiss()
        }
    }

}
