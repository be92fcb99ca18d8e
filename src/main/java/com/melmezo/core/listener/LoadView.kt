package com.melmezo.core.listener

/**
 * A screen that can show loading and error states for the requests made on its behalf.
 */
interface LoadView {
    /**
     * Show and hide come in pairs; the error page has no hide.
     */
    fun showLoadingPage()
    fun hideLoadingPage()
    fun showLoadingView()
    fun hideLoadingView()
    fun showErrorPage()
}
