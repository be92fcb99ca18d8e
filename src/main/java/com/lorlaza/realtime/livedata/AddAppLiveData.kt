/*
 * Keeps one process-wide UnPeekLiveData of String, which the first get() call creates; every later
 * caller shares it.
 */
package com.lorlaza.realtime.livedata

import com.kunminx.architecture.ui.callback.UnPeekLiveData

/**
 *    desc   : 添加白名单
 */
class AddAppLiveData : UnPeekLiveData<String>() {
    companion object {
        private lateinit var sInstance: AddAppLiveData
        fun get(): AddAppLiveData {
            if (!::sInstance.isInitialized) {
                sInstance = AddAppLiveData()
            }
            return sInstance
        }
    }
}
