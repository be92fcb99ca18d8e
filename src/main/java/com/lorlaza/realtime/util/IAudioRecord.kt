package com.lorlaza.realtime.util

import kotlinx.coroutines.CoroutineScope

/**
 * Contract for a recorder that reports progress through a RecordListener.
 */
interface IAudioRecord {

    fun setRecordListener(listener: RecordListener?)

    //实时录音会有回调，传一个回到的接口，直接影响调取接口的语音监听

    interface RecordListener {
        // volume reports a level computed from each buffer read, and onTimer reports the elapsed
        // whole seconds, 1 after the first second.
        fun volume(volume: Int)

        fun start()

        fun stop(outPath: String)

        fun onTimer(timeS: Int)
    }

    /**
     * 开始录音
     */
    fun startRecording(path: String,coroutineScope: CoroutineScope)

    /**
     * 停止录音
     */
    fun stopRecording()

    /**
     * 获取录音文件路径
     */
    fun getOutFilePath(): String

}
