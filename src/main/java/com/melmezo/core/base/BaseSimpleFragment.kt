/*
 * Gives fragments a fixed setup order after the view is created and one shared loading dialog.
 * Subclasses fill in initData, initView and initListener; the LoadView calls show or hide the
 * LoadingDialog kept in a field. When enableEventBus returns true, onDestroy drops the EventBus
 * registration, and it always dismisses a dialog that is still showing.
 */
package com.melmezo.core.base

import android.os.Bundle
import android.view.View
import com.melmezo.core.listener.LoadView
import org.greenrobot.eventbus.EventBus

/**
 * Fragment that runs initData, initView and initListener once its view exists, and optionally
 * registers with EventBus from its first start until it is destroyed.
 */
abstract class BaseSimpleFragment(layoutId: Int) : BaseLazyFragment(layoutId), LoadView {
    private var loadingDialog: LoadingDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, in this fixed order each time a view is created: data first, then
        // views, then listeners.
        initData()
        initView()
        initListener()
    }

    /**
     * 初始化数据
     */
    abstract fun initData()

    /**
     * 初始化View
     */
    abstract fun initView()

    /**
     * 初始化监听事件
     */
    abstract fun initListener()

    /**
     * 是否开启eventbus监听
     */
    protected open fun enableEventBus() = false
    override fun showLoadingPage() {

    }

    /**
     * 隐藏加载中页面
     */
    override fun hideLoadingPage() {
    }

    /**
     * 显示加载中弹窗
     */
    override fun showLoadingView() {
        // Returns early while the current dialog is showing, so repeated calls don't stack a
        // second one; otherwise a new LoadingDialog replaces the field.
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) {
                return
            }
        }
        // context is null when the fragment is not attached; the field then becomes null and show
        // is skipped.
        loadingDialog = context?.let { LoadingDialog(it) }
        loadingDialog?.show()
    }

    /**
     * 显示错误页面
     */
    override fun showErrorPage() {
    }

    /**
     * 隐藏加载中弹窗
     */
    override fun hideLoadingView() {
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (enableEventBus()) {
            // onStart runs on every start, and EventBus throws on a second register of the same
            // subscriber, so the check keeps repeat starts from failing.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        }

    }

    override fun onDestroy() {
        if (enableEventBus()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        }
        // Dismissed before super.onDestroy, so a showing dialog isn't left open once the fragment
        // is gone.
        if (loadingDialog != null && loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
        super.onDestroy()
    }
}
