/*
 * Abstract base for delegate-driven multi-type adapters that adds the library's load-more and
 * up-fetch modules. Subclasses supply the delegate and the binding.
 */
package com.melmezo.core.base.adapter

import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.module.UpFetchModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseLoadMoreDelegateMultiAdapter<T, VH : BaseViewHolder>(
    data: MutableList<T>? = null
) : BaseDelegateMultiAdapter<T, VH>(data), LoadMoreModule, UpFetchModule {

}
