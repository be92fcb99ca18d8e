/*
 * Keeps one shared UnPeekLiveData of nullable Int, which the first get() call creates; later calls
 * return that same object.
 */
package com.lorlaza.realtime.livedata

import com.kunminx.architecture.ui.callback.UnPeekLiveData

class FloatTimeLiveData : UnPeekLiveData<Int?>() {

    companion object {
        private lateinit var sInstance: FloatTimeLiveData
        fun get(): FloatTimeLiveData {
            if (!::sInstance.isInitialized) {
                sInstance = FloatTimeLiveData()
            }
            return sInstance
        }
    }
}
