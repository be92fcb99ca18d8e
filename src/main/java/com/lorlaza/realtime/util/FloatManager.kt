/*
 * Keeps one lazily built instance, created under a lock on first access; showFloatButton has an
 * empty body.
 */
package com.lorlaza.realtime.util

import kotlin.LazyThreadSafetyMode

class FloatManager private constructor() {

    fun showFloatButton() {

    }


    //单例
    companion object {
        val instance: FloatManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FloatManager()
        }
    }
}
