/*
 * Lets a list be set up with lambdas instead of subclassing the library adapter. convert hands
 * each row to the stored onBind block. Each onItem* method stores its block and registers a
 * library listener, and that listener reads the stored field when the event fires.
 */
package com.melmezo.core.base.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class BaseAdapter<T>(
    layoutResId: Int,
    data: MutableList<T>?
) : BaseLoadMoreAdapter<T, BaseViewHolder>(layoutResId, data) {
    private var onBind: ((BaseViewHolder, T) -> Unit)? = null
    private var onItemClick: ((position: Int, view: View) -> Unit)? = null
    private var onItemLongClick: ((position: Int, view: View) -> Unit)? = null
    private var onItemChildClick: ((position: Int, view: View) -> Unit)? = null

    /**
     * When onBind has never been called, nothing is bound, so rows keep their inflated layout
     * defaults.
     */
    override fun convert(holder: BaseViewHolder, item: T) {
        onBind?.invoke(holder, item)
    }

    // 长按
    fun onItemLongClick(block: (position: Int, view: View) -> Unit) {
        onItemLongClick = block
        // The listener reads the field instead of capturing block, so a later call to this method
        // simply replaces the handler.
        setOnItemLongClickListener { _, view, position ->
            onItemLongClick?.invoke(position, view)
            // Returning true tells the library the long press was handled.
            true
        }
    }

    // 点击
    fun onItemClick(block: (position: Int, view: View) -> Unit) {
        onItemClick = block
        setOnItemClickListener { _, view, position ->
            onItemClick?.invoke(position, view)
        }
    }


    fun onBind(block: (helper: BaseViewHolder, item: T) -> Unit) {
        onBind = block
    }

    fun onItemChildClick(block: (position: Int, view: View) -> Unit) {
        onItemChildClick = block
        // The library fires this only for child views it was told to watch, and this method
        // registers none itself.
        setOnItemChildClickListener { _, view, position ->
            onItemChildClick?.invoke(position, view)
        }
    }
}
