/*
 * Displays a course image chosen by the user's VIP status: the paid artwork for VIP users and the
 * unpaid artwork for everyone else.
 */
package com.lorlaza.realtime.ui

import com.melmezo.core.base.BaseBindingActivity
import com.melmezo.core.utils.GlideUtils
import com.melmezo.core.utils.UserDataManager
import com.melmezo.core.utils.databinding.ActivityDataBindingDelegate
import com.lorlaza.realtime.R
import com.lorlaza.realtime.databinding.ActivityVoiceCourseBinding

class VoiceCourseActivity : BaseBindingActivity() {

    private val binding by ActivityDataBindingDelegate(ActivityVoiceCourseBinding::class.java, this)


    override fun initView() {

    }

    override fun initData() {

        // The status is read once, when data is initialised, so a later change shows only after
        // this runs again.
        if (UserDataManager.getInstance().isVip()) {
            GlideUtils.load(this, R.drawable.course_pay, binding.imageView)
        } else{
            GlideUtils.load(this, R.drawable.course_unpay, binding.imageView)
        }
    }

    override fun initListener() {
        
    }


}
