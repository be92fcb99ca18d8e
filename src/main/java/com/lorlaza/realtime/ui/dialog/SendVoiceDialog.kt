/*
 * Shows a centred dialog with two guide images and a toggle that means "don't remind again". On
 * confirm, it saves that choice to shared preferences when the toggle is on, notifies the listener
 * and then dismisses. The listener comes from setListener and stays null if that is never called,
 * so confirm then only dismisses.
 */
package com.lorlaza.realtime.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.melmezo.core.base.BaseBindingCenterDialogFragment
import com.melmezo.core.listener.DialogAction
import com.melmezo.core.utils.GlideUtils
import com.melmezo.core.utils.SPStaticUtils
import com.lorlaza.realtime.R
import com.lorlaza.realtime.databinding.DialogSendVoiceBinding
import com.lorlaza.realtime.util.AppConstant

class SendVoiceDialog: BaseBindingCenterDialogFragment() {

    private lateinit var binding: DialogSendVoiceBinding
    /**
     * This is null until setListener is called, so the confirm listener calls it with a safe call.
     */
    private var listener: DialogAction.ActionListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_send_voice, container, false)
        return binding.root
    }

    override fun initView() {
        GlideUtils.load(context, R.drawable.send_course_image1, binding.imageView1)
        GlideUtils.load(context, R.drawable.send_course_image2, binding.imageView2)
    }

    fun setListener(listener: DialogAction.ActionListener) {
        this.listener = listener
    }

    override fun initListener() {
        binding.ivSelect.setOnClickListener {
            // The view's selected state serves as the checkbox value that confirm reads later.
            binding.ivSelect.isSelected = !binding.ivSelect.isSelected
        }
        binding.tvConfirm.setOnClickListener {
            // Only a selected toggle writes true; confirming while unselected leaves any earlier
            // stored value unchanged.
            if (binding.ivSelect.isSelected)
                SPStaticUtils.put(AppConstant.NO_REMIND_SEND, true)
            // The listener runs before the dialog is dismissed.
            listener?.onClick()
            dismissAllowingStateLoss()
        }
    }

    override fun initData() {
    }
}
