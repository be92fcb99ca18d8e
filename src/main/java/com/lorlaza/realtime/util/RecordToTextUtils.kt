/*
 * Wraps a speech SDK "asr" EventManager in a singleton that runs one recognition session at a
 * time, counts elapsed seconds and passes the final text to a caller's listener. The caller calls
 * start(). When the engine sends "asr.ready", the listener gets onStart and a once-per-second
 * timer begins. A final "asr.partial" or an "asr.error" then sends one onResult and cancels the
 * session. The engine and the SDK listener live in the companion object and are shared by start(),
 * stop(), cancel() and release(). asr is assigned only while instance is first built, so instance
 * must be read before asr is touched.
 */
package com.lorlaza.realtime.util

import com.alibaba.fastjson.JSONObject
import com.baidu.speech.EventListener
import com.baidu.speech.EventManager
import com.baidu.speech.EventManagerFactory
import com.melmezo.core.utils.LogUtils
import com.melmezo.core.utils.RxUtils
import com.melmezo.core.utils.logD
import com.melmezo.core.utils.subscribeTo
import com.lorlaza.realtime.MyApplication
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 语音转文字
 */
class RecordToTextUtils {
    /**
     * Callbacks for one session. onResult gets the first recognition candidate, or null after an
     * engine error.
     */
    interface RecordToTextListener {
        fun onStart()

        fun onTimer(timeS: Long)
        fun onStop()

        fun onResult(result: String?)
    }

    private var recordListener: RecordToTextListener? = null
    private var timerDisposable: Disposable? = null
    private var listenerRegistered = false
    private fun startTimer() {
        timerDisposable?.dispose()
        // Disposing the old timer first leaves one timer running even if "asr.ready" comes again.
        // The disposable is caught in onSubscribe so stop(), cancel() and release() can end it.
        // interval emits 0 after the first second, so the +1 makes onTimer report 1, 2, 3 as whole
        // seconds elapsed.
        Observable.interval(1, TimeUnit.SECONDS)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribeTo(onSubscribe = {
                timerDisposable = it
            }, onNext = {
                recordListener?.onTimer(it + 1)
            })
    }

    fun start(recordListener: RecordToTextListener,path:String?=null) {
        this.recordListener = recordListener
        // The SDK listener is registered once, and again after release(). Its callbacks go to the
        // listener of the latest start() call.
        if (!listenerRegistered) {
            listenerRegistered = true
            listener = EventListener { name, params, data, offset, length ->
                LogUtils.logD("Record", "$name  $params")
                when (name) {
                    "asr.partial" -> {
                        val recogResult = RecogResult.parseJson(params)
                        // Only a final result is delivered; interim text is just logged above. An
                        // empty candidate list sends no onResult but still cancels the session.
                        if (recogResult.isFinalResult) {
                            val resultsRecognition = recogResult.resultsRecognition
                            if (resultsRecognition.isNotEmpty()) {
                                this.recordListener?.onResult(resultsRecognition[0])
                                LogUtils.logD("Record", resultsRecognition[0])
                            }
                            cancel()
                        }
                    }
                    "asr.ready" -> {
                        this.recordListener?.onStart()
                        startTimer()
                    }
                    "asr.error" -> {
                        logD("")
                        // An engine error ends the session: the timer stops and the caller gets no
                        // text.
                        this.recordListener?.onResult(null)
                        cancel()
                    }
                    "asr.finish" -> {
                    }
                }
            }
            asr.registerListener(listener)
        }
        val map = hashMapOf<String, Any>(
            "enable.long.speech" to true,
            "accept-audio-volume" to false
        )
        // A non-blank path is added as the infile option. A null or blank path leaves only the two
        // fixed keys, and the map is serialized to JSON for the start command.
        if (!path.isNullOrBlank()) map["infile"] = path
        asr.send("asr.start", JSONObject.toJSONString(map), null, 0, 0)
    }

    fun stop() {
        timerDisposable?.dispose()
        // onStop fires before the engine is told to stop. cancel() calls no listener method, so a
        // session ended by a final result or an error never gets onStop.
        recordListener?.onStop()
        asr.send("asr.stop", "{}", null, 0, 0)
    }

    fun cancel() {
        timerDisposable?.dispose()
        asr.send("asr.cancel", "{}", null, 0, 0)
    }

    /**
     * Stop, then cancel, then unregister, so no callback reaches the listener after it is removed;
     * the timer stops, and a later start() registers the listener again.
     */
    fun release() {
        timerDisposable?.dispose()
        asr.send("asr.stop", "{}", null, 0, 0)
        asr.send("asr.cancel", "{}", null, 0, 0)
        if (listenerRegistered) asr.unregisterListener(listener)
        listenerRegistered = false
    }

    companion object {
        private const val TAG = "RecordToTextUtils"
        lateinit var asr: EventManager
        private lateinit var listener: EventListener
        /**
         * SYNCHRONIZED makes engine creation and the constructor run once, even when several
         * threads read instance at the same moment.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            asr = EventManagerFactory.create(MyApplication.getContext(), "asr")
            RecordToTextUtils()
        }
    }
}
