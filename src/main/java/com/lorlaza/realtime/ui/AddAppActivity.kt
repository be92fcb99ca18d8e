/*
 * Declares a screen whose view, listener and data setup hooks are all empty.
 */
package com.lorlaza.realtime.ui

import com.melmezo.core.base.BaseBindingActivity

class AddAppActivity : BaseBindingActivity() {


    override fun initView() {
    }

    override fun initListener() {

    }

    override fun initData() {

    }

}
