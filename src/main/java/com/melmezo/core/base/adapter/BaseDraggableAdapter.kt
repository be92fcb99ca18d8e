/*
 * Draggable list adapter whose row binding is the bind lambda given to the constructor. It
 * replaces the library's default drag module with CustomDraggableModule, which only allows
 * vertical moves.
 */
package com.melmezo.core.base.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseDraggableModule
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.core.custom.CustomDraggableModule

/**
 * 配置拖动
 */
class BaseDraggableAdapter<T>(
    layoutResId: Int,
    val bind: (helper: BaseViewHolder, item: T) -> Unit,
    data: MutableList<T>? = arrayListOf()
) : BaseLoadMoreAdapter<T, BaseViewHolder>(layoutResId, data), DraggableModule {

    /**
     * The library calls this when it builds the drag module, so every instance gets the
     * up/down-only module.
     */
    override fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
        return CustomDraggableModule(baseQuickAdapter)
    }

    override fun convert(helper: BaseViewHolder, item: T) {
        bind(helper, item)
    }

}
