package com.melmezo.core.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.melmezo.core.R
import com.melmezo.core.listener.LoadView

/**
 * Activity that runs initView, initData and initListener on create (subclasses set their content
 * through ActivityDataBindingDelegate). The loading dialog, a loading page and an error page whose
 * retry calls [loadData] are its LoadView.
 */
abstract class BaseBindingActivity : AppCompatActivity(), LoadView {
    private var loadingDialog: LoadingDialog? = null
    private var pageView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fullscreen wins; the immersion bar is applied only when fullscreen is off.
        if (needFullscreen()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else if (needImmersionBar()) {
            ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true)
                .fitsSystemWindows(true).init()
        }
        // These run after the window flags, in this order, once per create.
        initView()
        initData()
        initListener()
        // The common title bar's back arrow closes the screen.
        findViewById<View>(R.id.ivBack)?.setOnClickListener { onBackPressed() }
    }

    abstract fun initView()

    abstract fun initData()

    abstract fun initListener()

    /** Loads the screen's data again; called by the error page's retry. */
    open fun loadData() {
    }

    open fun needFullscreen(): Boolean = false

    /** Whether the default status bar (white, dark text) is applied. */
    open fun needImmersionBar(): Boolean = true

    override fun showLoadingView() {
        // A dialog already showing is kept, so repeated calls don't stack dialogs.
        if (loadingDialog?.isShowing == true) return
        loadingDialog = LoadingDialog(this).also { it.show() }
    }

    override fun hideLoadingView() {
        if (loadingDialog?.isShowing == true) loadingDialog?.dismiss()
    }

    override fun showLoadingPage() {
        showPage(R.layout.loading_view_layout)
    }

    override fun hideLoadingPage() {
        hidePage()
    }

    override fun showErrorPage() {
        // The page is removed before loadData, so a reload can lay its own loading page over the
        // content.
        showPage(R.layout.load_failed_layout).findViewById<View>(R.id.tvTryAgain).setOnClickListener {
            hidePage()
            loadData()
        }
    }

    /** Lays the page over the content. */
    private fun showPage(layoutId: Int): View {
        // At most one page lies over the content; a new page replaces the old one.
        hidePage()
        val content = findViewById<ViewGroup>(android.R.id.content)
        return layoutInflater.inflate(layoutId, content, false).also {
            // Added last to android.R.id.content, so it draws above the screen's views.
            content.addView(it)
            pageView = it
        }
    }

    private fun hidePage() {
        // A page that has no parent is just dropped from the field.
        pageView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        pageView = null
    }

    override fun onDestroy() {
        // Dismissed before the activity goes away, so the dialog's window is not left behind.
        hideLoadingView()
        super.onDestroy()
    }
}
