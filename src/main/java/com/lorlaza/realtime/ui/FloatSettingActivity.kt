/*
 * Shows the audio delay setting. Tapping llTime opens AudioDelayDialog. While the activity
 * observes FloatTimeLiveData, each new value is written into the delay label. The label is first
 * filled from the stored AUDIO_DELAY preference.
 */
package com.lorlaza.realtime.ui

import com.melmezo.core.base.BaseBindingActivity
import com.melmezo.core.utils.SPStaticUtils
import com.melmezo.core.utils.databinding.ActivityDataBindingDelegate
import com.lorlaza.realtime.databinding.ActivityFloatSettingBinding
import com.lorlaza.realtime.livedata.FloatTimeLiveData
import com.lorlaza.realtime.ui.dialog.AudioDelayDialog
import com.lorlaza.realtime.util.AppConstant

class FloatSettingActivity : BaseBindingActivity() {

    private val binding: ActivityFloatSettingBinding by ActivityDataBindingDelegate(
        ActivityFloatSettingBinding::class.java, this
    )

    override fun initView() {

    }

    override fun initListener() {
        binding.llTime.setOnClickListener {
            AudioDelayDialog().show(supportFragmentManager, "AudioDelayDialog")
        }
    }

    override fun initData() {
        FloatTimeLiveData.get()
            .observeInActivity(this) {
                binding.tvTime.text = "当前延时" + it + "s"
            }
        binding.toolBar.tvTitle.text = "悬浮窗设置"
        // Falls back to 3 when no delay is saved, so an unset preference shows 当前延时3s.
        binding.tvTime.text = "当前延时" + (SPStaticUtils.getInt(AppConstant.AUDIO_DELAY, 3)) + "s"
    }

}
