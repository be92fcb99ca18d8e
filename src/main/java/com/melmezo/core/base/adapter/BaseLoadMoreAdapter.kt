package com.melmezo.core.base.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.module.UpFetchModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 用法：
 * val loadMore=loadMore
 * loadMore....
 */
abstract class BaseLoadMoreAdapter<T, VH : BaseViewHolder>(
    private val layoutResId: Int,
    data: MutableList<T>? = null
) : BaseQuickAdapter<T, VH>(layoutResId, data), LoadMoreModule, UpFetchModule,
    DraggableModule {

    /**
     * 设置加载更多的事件监听
     */
    val loadMore: BaseLoadMoreModule
        get() = loadMoreModule!!
}
