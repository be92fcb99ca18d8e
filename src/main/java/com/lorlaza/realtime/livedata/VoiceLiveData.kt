/*
 * Keeps one shared UnPeekLiveData holding a nullable list of VoicePackage, which the first get()
 * call creates; later calls return that same object.
 */
package com.lorlaza.realtime.livedata

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.lorlaza.realtime.model.VoicePackage

class VoiceLiveData : UnPeekLiveData<List<VoicePackage>?>() {
    companion object {
        private lateinit var sInstance: VoiceLiveData
        fun get(): VoiceLiveData {
            if (!::sInstance.isInitialized) {
                sInstance = VoiceLiveData()
            }
            return sInstance
        }
    }
}
