/*
 * A confirm dialog built through its Builder, which collects the title and listener and hands them
 * to the private constructor. BaseCenterDialog's onCreate then calls initView to show the title
 * and initListener to wire the two buttons.
 */
package com.lorlaza.realtime.ui.dialog

import android.content.Context
import android.widget.TextView
import com.melmezo.core.listener.DialogAction
import com.lorlaza.realtime.R

/**
 * Asks the user to confirm: confirm runs the listener and closes, cancel only closes.
 */
class MsgHintDialog private constructor(
    context: Context,
    private val title: String?,
    private val listener: DialogAction.ActionListener?
) : BaseCenterDialog(context) {

    override fun initLayoutId(): Int = R.layout.msg_hint_dialog_layout

    override fun initView() {
        // If Builder.setTitle was never called, the title is null and the view shows empty text;
        // if the view is missing, the safe call skips it.
        findViewById<TextView>(R.id.tv_title)?.text = title
    }

    override fun initData() {
    }

    override fun initListener() {
        findViewById<TextView>(R.id.tv_negative)?.setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_positive)?.setOnClickListener {
            // The listener runs before dismiss, so the dialog is still showing while it runs.
            listener?.onClick()
            dismiss()
        }
    }

    class Builder(private val context: Context) {
        private var title: String? = null
        private var listener: DialogAction.ActionListener? = null

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setActionListener(listener: DialogAction.ActionListener): Builder {
            this.listener = listener
            return this
        }

        fun create(): MsgHintDialog = MsgHintDialog(context, title, listener)
    }
}
