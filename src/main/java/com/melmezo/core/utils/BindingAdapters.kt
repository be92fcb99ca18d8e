/*
 * Connects data-binding layout attributes to view behavior: visibility switches, Glide image
 * loading, direct resource setting and a background sized to the view. The binding library calls
 * each static adapter whenever the bound attribute's value changes. The two loadImage overloads
 * are told apart by which attributes the layout sets.
 */
package com.melmezo.core.utils

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

object BindingAdapters {
    /**
     * 当isVisible为false是状态为[android.view.View.INVISIBLE]
     */
    @BindingAdapter("invisibleUnless")
    @JvmStatic
    fun invisibleUnless(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * 当isVisible为false时状态为[android.view.View.GONE]
     */
    @BindingAdapter("goneUnless")
    @JvmStatic
    fun goneUnless(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 加载网络图片
     */
    @BindingAdapter("imageUrl", "placeHolder")
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?, placeholder: Int) {
        GlideUtils.load(imageView.context, url, imageView, placeholder)
    }

    /**
     * Sends a resource ID through GlideUtils, whereas setSrc below sets it on the view directly.
     */
    @BindingAdapter("imageRes")
    @JvmStatic
    fun loadImage(imageView: ImageView, resId: Int) {
        GlideUtils.load(imageView.context, resId, imageView)
    }

    /**
     * 设置图片资源
     */
    @BindingAdapter("imageSrc")
    @JvmStatic
    fun setSrc(view: ImageView, resId: Int) {
        view.setImageResource(resId)
    }

    /**
     * layout设置背景图，按控件宽高加载
     */
    @BindingAdapter("loadBackground")
    @JvmStatic
    fun loadBackground(view: View, background: Int) {
        // Posting runs the block after layout, so width and height are measured; reading them
        // during binding could give 0 and skip the load.
        view.post {
            val viewWidth = view.width
            val viewHeight = view.height
            // 当前控件宽高为0，没有显示时不去加载图片
            if (viewWidth > 0 && viewHeight > 0) {
                Glide.with(view.context)
                    .asDrawable()
                    .load(background)
                    .dontAnimate()
                    .into(object : SimpleTarget<Drawable>(viewWidth, viewHeight) {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?,
                        ) {
                            view.background = resource
                        }
                    })
            }
        }
    }
}
