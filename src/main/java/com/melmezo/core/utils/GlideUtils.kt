package com.melmezo.core.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

object GlideUtils {
    /**
     * Loads a resource id, URL, Drawable or file into the view; without a context the view's own
     * is used; no view, nothing to do. A non-zero placeholder shows while loading and on failure.
     */
    @JvmStatic
    @JvmOverloads
    fun load(context: Context?, model: Any?, imageView: ImageView?, placeholder: Int = 0) {
        if (imageView == null) return
        // Glide.with ties the request to the lifecycle behind that context, so an activity's
        // context stops it once the activity is destroyed.
        val request = Glide.with(context ?: imageView.context).load(model)
        if (placeholder != 0) {
            request.placeholder(placeholder).error(placeholder).into(imageView)
        } else {
            request.into(imageView)
        }
    }
}
