/*
 * Drag module that, when constructed, limits the touch callback to up and down moves, so items can
 * be reordered vertically but never dragged sideways.
 */
package com.melmezo.core.custom

import androidx.recyclerview.widget.ItemTouchHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseDraggableModule

class CustomDraggableModule(
    baseQuickAdapter: BaseQuickAdapter<*, *>
) : BaseDraggableModule(baseQuickAdapter) {
    init {
        itemTouchHelperCallback.setDragMoveFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
        )
    }
}
