package com.melmezo.core.base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Fragment that reports the first time it becomes visible (resumed and not hidden) and each later
 * time it becomes visible again.
 */
abstract class BaseLazyFragment : Fragment {
    constructor() : super()
    constructor(@LayoutRes layoutId: Int) : super(layoutId)

    private var firstVisible = true

    override fun onResume() {
        super.onResume()
        // A hidden fragment that resumes stays silent; onHiddenChanged reports it when it is
        // shown.
        if (!isHidden) dispatchVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only when resumed, so a show before resume is left to onResume and not counted twice.
        if (!hidden && isResumed) dispatchVisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new view is set up again on its first visit.
        firstVisible = true
    }

    private fun dispatchVisible() {
        if (firstVisible) {
            firstVisible = false
            onFragmentFirstVisible()
        } else {
            onFragmentResumeNoFirst()
        }
    }

    /**
     * Runs once per view, the first time that view becomes visible.
     */
    open fun onFragmentFirstVisible() {
    }

    open fun onFragmentResumeNoFirst() {
    }
}
