/*
 * Keeps one shared UnPeekLiveData of nullable Boolean, which the first get() call creates, so
 * every screen posts to and observes the same holder.
 */
package com.lorlaza.realtime.livedata

import com.kunminx.architecture.ui.callback.UnPeekLiveData

/**
 *    desc   :开始录音的设置,true为开启录音,false为关闭录音
 */
class StartRecordLiveData : UnPeekLiveData<Boolean?>() {
    companion object {
        private lateinit var sInstance: StartRecordLiveData
        fun get(): StartRecordLiveData {
            if (!::sInstance.isInitialized) {
                sInstance = StartRecordLiveData()
            }
            return sInstance
        }
    }
}
