/*
 * The style is set in onCreate, before the dialog is built. The init hooks run from onViewCreated,
 * so they run only when the subclass's onCreateView returns a view. onStart runs once the dialog
 * is showing and, for full screen, resizes and expands the sheet.
 */
package com.melmezo.core.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melmezo.core.R

/**
 * Bottom sheet whose subclass inflates its binding in onCreateView; initView, initData and
 * initListener run once the view exists. [needFullscreen] opens it expanded to the full height.
 */
abstract class BaseBindingBottomDialogFragment : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetFullScreenDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initListener()
    }

    override fun onStart() {
        super.onStart()
        if (needFullscreen()) {
            // The sheet container exists only after the dialog is created, which is why this runs
            // in onStart; if it is missing, the sheet keeps its default size.
            val sheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
            sheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            BottomSheetBehavior.from(sheet).apply {
                // skipCollapsed makes a drag down hide the sheet instead of stopping at the peek
                // height.
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    abstract fun initView()

    abstract fun initData()

    abstract fun initListener()

    open fun needFullscreen(): Boolean = false
}
