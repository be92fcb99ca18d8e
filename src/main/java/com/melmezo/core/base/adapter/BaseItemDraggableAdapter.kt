/*
 * Abstract base that combines load-more and up-fetch with drag support for any holder type,
 * leaving convert to subclasses.
 */
package com.melmezo.core.base.adapter

import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseItemDraggableAdapter<T, VH : BaseViewHolder>(
    private val layoutResId: Int,
    data: MutableList<T>? = null
) : BaseLoadMoreAdapter<T, VH>(layoutResId, data), DraggableModule {

}
