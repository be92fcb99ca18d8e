/*
 * Pull-to-refresh header for SmartRefreshLayout that inflates its own layout and plays a loading
 * image through GlideUtils. Every state change hides the message text and shows the image. On a
 * failed refresh, onFinish swaps them so the failure text is visible. setErrorMsg only fills in
 * that text, and its visibility is left to onFinish and onStateChanged.
 */
package com.melmezo.core.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.melmezo.core.R
import com.melmezo.core.utils.GlideUtils
import com.melmezo.core.utils.gone
import com.melmezo.core.utils.visible
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class CustomHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), RefreshHeader {
    init {
        LayoutInflater.from(context).inflate(R.layout.custom_header_view, this)
        initView()
    }

    private fun initView() {
        GlideUtils.load(context,R.drawable.ic_loading_gif,findViewById<ImageView>(R.id.imageView))
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // With Translate, the header moves down together with the content as it is pulled instead
        // of staying fixed behind it.
        return SpinnerStyle.Translate
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    /**
     * The returned value is the delay in milliseconds before the header closes. It is 0 on
     * success, so the header closes at once. On failure it is 1000, which keeps the error text on
     * screen for a second.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        if (success) {
            return 0
        } else {
            findViewById<TextView>(R.id.textView).visible()
            findViewById<ImageView>(R.id.imageView).gone()
            return 1000
        }
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

    /**
     * Horizontal drag and auto-open are not supported, so onHorizontalDrag and autoOpen do
     * nothing.
     */
    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean {
        return false
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // This resets to the loading image on any state change, so an error left by a previous
        // failed refresh is cleared as soon as the next pull starts.
        findViewById<TextView>(R.id.textView).gone()
        findViewById<ImageView>(R.id.imageView).visible()
    }

    fun setErrorMsg(msg: String) {
        findViewById<TextView>(R.id.textView).apply {
            // Puts a fixed "load failed" label in front of the caller's message.
            text = "加载失败，$msg"
        }
    }
}
