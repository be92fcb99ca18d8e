/*
 * Adapter that reuses one item layout and hands each holder and item to the bind lambda it is
 * given, starting from an empty list by default.
 */
package com.melmezo.core.base

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.core.base.adapter.BaseLoadMoreAdapter

class CommBaseAdapter<T>(id:Int,val bind:(BaseViewHolder,T)->Unit,list: MutableList<T>? =ArrayList()) : BaseLoadMoreAdapter<T, BaseViewHolder>(id,list) {

    override fun convert(helper: BaseViewHolder, item: T) {
       bind(helper,item)
    }
}
