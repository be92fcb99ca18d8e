/*
 * Shows a bottom sheet listing the numbers 1 to 8; tapping a row saves that number under
 * AppConstant.AUDIO_DELAY in SPStaticUtils, publishes it through the shared FloatTimeLiveData and
 * closes the sheet. initData reads the binding set in onCreateView, so it must run after the view
 * exists.
 */
package com.lorlaza.realtime.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.melmezo.core.base.BaseBindingBottomDialogFragment
import com.melmezo.core.utils.SPStaticUtils
import com.melmezo.core.utils.gone
import com.melmezo.core.utils.linear
import com.melmezo.core.utils.setup
import com.melmezo.core.utils.visible
import com.lorlaza.realtime.R
import com.lorlaza.realtime.databinding.DialogAudioDelayBinding
import com.lorlaza.realtime.livedata.FloatTimeLiveData
import com.lorlaza.realtime.util.AppConstant

class AudioDelayDialog : BaseBindingBottomDialogFragment() {

    private lateinit var binding: DialogAudioDelayBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_audio_delay, container, false)
        return binding.root
    }

    override fun initView() {

    }

    override fun initData() {
        // Each Int is both the text shown on its row and the value saved when that row is tapped,
        // so what the user sees and what is stored always match.
        val list = arrayListOf<Int>().apply {
            add(1)
            add(2)
            add(3)
            add(4)
            add(5)
            add(6)
            add(7)
            add(8)
        }
        binding.recyclerView.linear().setup(R.layout.adapter_audio_delay, list) {
            onBind { holder, item ->
                holder.setText(R.id.tvTime, item.toString())
                val line = holder.getView<View>(R.id.viewLine)
                // The last row has no divider line
                if (holder.absoluteAdapterPosition == list.size- 1) {
                    line.gone()
                } else {
                    line.visible()
                }
            }
            onItemClick { position, view ->
                SPStaticUtils.put(AppConstant.AUDIO_DELAY, getItem(position))
                FloatTimeLiveData.get().value = getItem(position)
                dismissAllowingStateLoss()
            }
        }

    }

    override fun initListener() {

    }
}
