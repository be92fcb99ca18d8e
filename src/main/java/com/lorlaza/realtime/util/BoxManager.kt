package com.lorlaza.realtime.util

import android.content.Context
import top.niunaijun.blackbox.BlackBoxCore

/**
 * Starts the app container: attached with the base context, then created with the application.
 */
object BoxManager {

    /**
     * Must run before doOnCreate, with the base context.
     */
    fun doAttach(context: Context) {
        BlackBoxCore.get().doAttachBaseContext(context)
    }

    fun doOnCreate() {
        BlackBoxCore.get().doCreate()
    }
}
