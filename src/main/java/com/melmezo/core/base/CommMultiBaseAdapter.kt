/*
 * Adapter for lists with several row layouts: the type lambda maps each item to a view type, each
 * pair in typePair links a type (first) to a layout id (second), and bind fills every row.
 */
package com.melmezo.core.base

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.core.base.adapter.BaseLoadMoreDelegateMultiAdapter

class CommMultiBaseAdapter<T>(
    val bind: (BaseViewHolder, T) -> Unit,
    val type: (T) -> Int,
    typePair: List<Pair<Int, Int>>
) : BaseLoadMoreDelegateMultiAdapter<T, BaseViewHolder>(null) {
    init {
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<T>() {
            override fun getItemType(data: List<T>, position: Int): Int {
                return type(data[position])
            }

        })
        // Runs after the delegate is set, since the !! would throw if getMultiTypeDelegate still
        // returned null.
        typePair.forEach {
            getMultiTypeDelegate()!!.addItemType(it.first, it.second)
        }

    }

    override fun convert(helper: BaseViewHolder, item: T) {
        bind(helper, item)
    }

}
