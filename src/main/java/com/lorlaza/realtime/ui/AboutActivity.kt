/*
 * Fills the about screen in initView with the round logo loaded through Glide, the app name from
 * resources and a version label. The listener and data hooks are left empty.
 */
package com.lorlaza.realtime.ui

import com.melmezo.core.base.BaseBindingActivity
import com.melmezo.core.utils.GlideUtils
import com.melmezo.core.utils.databinding.ActivityDataBindingDelegate
import com.lorlaza.realtime.R
import com.lorlaza.realtime.databinding.ActivityAboutBinding

class AboutActivity : BaseBindingActivity() {

    private val binding: ActivityAboutBinding by ActivityDataBindingDelegate(
        ActivityAboutBinding::class.java, this
    )


    override fun initView() {
        GlideUtils.load(this, R.mipmap.ic_big_round_logo, binding.ivLogo)
        binding.tvName.text = getString(R.string.app_name)
        // The version label is a fixed literal and is not read from the installed package.
        binding.tvVersion.text = "版本号 V:1.0"
    }

    override fun initListener() {

    }

    override fun initData() {

    }
}
