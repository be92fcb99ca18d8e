/*
 * Shows one of two child fragments in the frameLayout container: the real-time fragment or the
 * record-voice fragment. The settings icon opens MineActivity. Each child fragment is created the
 * first time its tab is tapped and added through childFragmentManager. Later taps call
 * hideAllFragment and then show the same instance again. initData selects the real-time tab and
 * adds its fragment, so the first real-time tap after initData takes the show path.
 */
package com.lorlaza.realtime.ui.fragment

import android.content.Intent
import com.melmezo.core.base.BaseBindingFragment
import com.melmezo.core.utils.FragmentUtils
import com.melmezo.core.utils.databinding.FragmentBindingDelegate
import com.melmezo.core.utils.invisible
import com.melmezo.core.utils.visible
import com.lorlaza.realtime.R
import com.lorlaza.realtime.databinding.FragmentMainBinding
import com.lorlaza.realtime.ui.MineActivity

class MainFragment : BaseBindingFragment(R.layout.fragment_main) {

    private val binding: FragmentMainBinding by FragmentBindingDelegate(FragmentMainBinding::class.java, this)

    /**
     * Null until its tab first creates it. After that, taps reuse this instance by hiding and
     * showing it instead of adding another.
     */
    private var realTimeFragment: RealTimeFragment? = null
    private var recordVoiceFragment: RecordVoiceFragment? = null

    override fun initView() {

    }

    override fun initListener() {
        binding.ivSetting.setOnClickListener {
            // context is null when the fragment is not attached, and then the tap does nothing.
            context?.let { it.startActivity(Intent(it, MineActivity::class.java)) }
        }

        binding.llReal.setOnClickListener {
            if (realTimeFragment == null) {
                hideAllFragment()
                realTimeFragment = RealTimeFragment()
                FragmentUtils.add(childFragmentManager, realTimeFragment!!, R.id.frameLayout)
            } else {
                hideAllFragment()
                FragmentUtils.show(realTimeFragment!!)
            }
            binding.llReal.isSelected = true
            binding.viewReal.visible()
        }

        binding.llRecord.setOnClickListener {
            if (recordVoiceFragment == null) {
                hideAllFragment()
                recordVoiceFragment = RecordVoiceFragment()
                FragmentUtils.add(childFragmentManager, recordVoiceFragment!!, R.id.frameLayout)
            } else {
                hideAllFragment()
                FragmentUtils.show(recordVoiceFragment!!)
            }
            binding.llRecord.isSelected = true
            binding.viewRecord.visible()
        }
    }

    /**
     * Clears both tabs' selected state, makes both indicator views invisible and hides any child
     * fragment that exists. Each click handler then marks its own tab, so one tab ends up
     * selected.
     */
    private fun hideAllFragment() {
        binding.llRecord.isSelected = false
        binding.llReal.isSelected = false
        binding.viewReal.invisible()
        binding.viewRecord.invisible()
        realTimeFragment?.let {
            FragmentUtils.hide(it)
        }
        recordVoiceFragment?.let {
            FragmentUtils.hide(it)
        }
    }

    override fun initData() {
        binding.llReal.isSelected = true
        binding.viewReal.visible()
        // Setting the field here means the first real-time tap shows this fragment instead of
        // adding a second one.
        realTimeFragment = RealTimeFragment()
        FragmentUtils.add(childFragmentManager, realTimeFragment!!, R.id.frameLayout)
    }
}
