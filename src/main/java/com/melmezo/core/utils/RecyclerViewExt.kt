package com.melmezo.core.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.core.base.adapter.BaseAdapter

fun RecyclerView.grid(spanCount: Int): RecyclerView = apply {
    layoutManager = GridLayoutManager(context, spanCount)
}

fun RecyclerView.linear(): RecyclerView = apply {
    layoutManager = LinearLayoutManager(context)
}

/** See [GridSpacingItemDecoration]; spacing in dp. */
fun RecyclerView.gridDecoration(spanCount: Int, spacing: Int, includeEdge: Boolean): RecyclerView = apply {
    addItemDecoration(GridSpacingItemDecoration(spanCount, spacing, includeEdge))
}

/** A gap of [spacing] dp between the rows of a vertical list; with [includeEdge] also above the first and below the last. */
fun RecyclerView.linearDecoration(spacing: Int, includeEdge: Boolean): RecyclerView = apply {
    val px = dp2Px(spacing)
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // Rows being removed have no adapter position and keep zero offsets.
            if (position < 0) return
            if (includeEdge && position == 0) outRect.top = px
            // Without includeEdge the last row gets no bottom gap, so gaps fall only between rows:
            // 3 rows give 2 gaps.
            if (includeEdge || position < state.itemCount - 1) outRect.bottom = px
        }
    })
}

/**
 * Builds a [BaseAdapter] for the item layout over [data] (the list itself, not a copy), lets
 * [block] configure it and sets it on the view.
 */
fun <T> RecyclerView.setup(layoutId: Int, data: MutableList<T>? = null, block: BaseAdapter<T>.() -> Unit): BaseAdapter<T> {
    // block runs before the adapter is set, so its configuration is in place for the first layout.
    val adapter = BaseAdapter(layoutId, data)
    adapter.block()
    this.adapter = adapter
    return adapter
}
