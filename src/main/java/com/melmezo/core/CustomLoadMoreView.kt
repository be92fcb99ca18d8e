/*
 * BaseLoadMoreView asks this class for a root view, then for one child per load-more state, each
 * found by id in the inflated layout. Only the end state has text set, taken from the constructor
 * argument.
 */
package com.melmezo.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Load-more footer over R.layout.custom_load_more_view; the end state shows [noMoreText].
 */
class CustomLoadMoreView(private val noMoreText: String) : BaseLoadMoreView() {
    override fun getRootView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.custom_load_more_view, parent, false)

    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_loading_view)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_complete_view)

    override fun getLoadEndView(holder: BaseViewHolder): View {
        holder.setText(R.id.tvNoMore, noMoreText)
        return holder.getView(R.id.load_more_load_end_view)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_fail_view)
}
