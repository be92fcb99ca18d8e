/*
 * Forwards each LoadView call to the screen set with setLoadingView; before one is set, or after
 * onCleared, every call does nothing.
 */
package com.melmezo.core.base

import androidx.lifecycle.ViewModel
import com.melmezo.core.listener.LoadView

/**
 * ViewModel whose loading and error states are shown by the screen set with [setLoadingView].
 */
open class BaseObservableViewModel : ViewModel(), LoadView {
    private var loadView: LoadView? = null

    fun setLoadingView(loadView: LoadView) {
        this.loadView = loadView
    }

    override fun showLoadingPage() {
        loadView?.showLoadingPage()
    }

    override fun hideLoadingPage() {
        loadView?.hideLoadingPage()
    }

    override fun showLoadingView() {
        loadView?.showLoadingView()
    }

    override fun hideLoadingView() {
        loadView?.hideLoadingView()
    }

    override fun showErrorPage() {
        loadView?.showErrorPage()
    }

    override fun onCleared() {
        // Dropping the reference keeps the cleared ViewModel from holding on to the screen.
        loadView = null
        super.onCleared()
    }
}
