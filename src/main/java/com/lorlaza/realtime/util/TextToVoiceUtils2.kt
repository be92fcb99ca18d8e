/*
 * Sends text to a speech synthesis engine, saving the synthesized PCM audio to a cache file while
 * playing it. The lazy companion instance configures and initializes the engine before any object
 * exists. speak() sets the callbacks, stops the current job, sets the voice and starts synthesis.
 * Engine callbacks create the file on start, write and play each chunk, then close and report the
 * path on finish, sharing the stream, file and listener fields with speak().
 */
package com.lorlaza.realtime.util

import com.baidu.tts.client.SpeechError
import com.baidu.tts.client.SpeechSynthesizer
import com.baidu.tts.client.SpeechSynthesizerListener
import com.baidu.tts.client.TtsMode
import com.melmezo.core.utils.LogUtils
import com.melmezo.core.utils.ToastUtils
import com.melmezo.core.utils.logD
import com.lorlaza.realtime.MyApplication
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.LazyThreadSafetyMode

class TextToVoiceUtils2 {

    private var bufferedOutputStream: BufferedOutputStream? = null
    private var fileOutputStream: FileOutputStream? = null
    private var file: File? = null

    private var listener: TextToVoiceListener? = null

    private var pcmAudioPlayer: PcmAudioPlayer? = null

    companion object {
        /**
         * speechSynthesizer is assigned here before TextToVoiceUtils2() is built; a failed init is
         * only shown as a toast and does not stop the instance from being returned.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            speechSynthesizer = SpeechSynthesizer.getInstance() // 获取语音合成对象实例
            speechSynthesizer.setContext(MyApplication.getContext()) // 设置语音合成上下文
            speechSynthesizer.setAppId("YOUR_APP_ID") // 设置APPID
            speechSynthesizer.setApiKey(
                "YOUR_API_KEY",
                "YOUR_SECRET_KEY"
            ) // 设置APIKey和SecretKey

            val initResult = speechSynthesizer.initTts(TtsMode.ONLINE)
            if (initResult != 0) {
                ToastUtils.showShort("初始化失败:$initResult")
            }
            TextToVoiceUtils2()
        }

        /**
         * Assigned solely by the lazy block above, which has run by the time any speak() call is
         * possible.
         */
        private lateinit var speechSynthesizer: SpeechSynthesizer
    }

    fun speak(text: String, name: String, id: String, listener: TextToVoiceListener) {
        this.listener = listener

        // With name "b" the path is <cacheDir>/<pcmCache>/b_synthesizer.pcm; reusing a name
        // overwrites the earlier audio once the new synthesis starts.
        val path = MyApplication.getContext().cacheDir.path + File.separator + AppConstant.pcmCache + File.separator + name + "_synthesizer.pcm"
        file = File(path)

        // Both TextToVoiceUtils share one engine, so its listener is set again on every call; it
        // reads file and the stream fields at callback time.
        run {

            speechSynthesizer.setSpeechSynthesizerListener(object : SpeechSynthesizerListener {
                override fun onSynthesizeStart(utteranceId: String?) {
                    // A synthesis that stop() cancelled never finishes, so its streams close here.
                    close()
                    // Marks the file for deletion when the JVM exits.
                    file!!.deleteOnExit()
                    FileUtils.createOrExistsFile(file)
                    // This stream starts the file empty, dropping any bytes from a previous job.
                    fileOutputStream = FileOutputStream(file)
                    bufferedOutputStream = BufferedOutputStream(fileOutputStream)

                    // The player is built once, on the first start, and kept for all later jobs.
                    if (pcmAudioPlayer == null)
                        pcmAudioPlayer = PcmAudioPlayer(object : PcmAudioPlayer.onReadCompleteListener {
                            override fun onReadComplete(path: String?) {
                            }

                            override fun onReadComplete() {
                            }
                        })

                    this@TextToVoiceUtils2.listener?.onStart()
                }

                override fun onSynthesizeDataArrived(utteranceId: String?, data: ByteArray, progress: Int, engineType: Int) {
                    try {
                        // After close() the null streams make this a no-op for the file; an
                        // IOException from the write also skips the player for that chunk.
                        bufferedOutputStream?.write(data)
                        pcmAudioPlayer?.setAudioData(data, "")
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

                override fun onSynthesizeFinish(utteranceId: String?) {
                    close()
                    this@TextToVoiceUtils2.listener?.onFinish(file?.path ?: "")
                }

                override fun onSpeechStart(utteranceId: String?) {}
                override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {}
                override fun onSpeechFinish(utteranceId: String?) {}
                // Only the streams are closed here; the listener gets no call, so callers see
                // onFinish only on success.
                override fun onError(utteranceId: String?, speechError: SpeechError?) {
                    LogUtils.logD("Record", speechError?.description)
                    logD("")
                    close()
                }
            })
        }

        // Stopping first cancels any earlier synthesis before the speaker parameter and new text
        // are applied.
        speechSynthesizer.stop()
        speechSynthesizer.setParam(
            SpeechSynthesizer.PARAM_SPEAKER,
            id
        )
        speechSynthesizer.synthesize(text)
    }

    private fun close() {
        // Exceptions are ignored, and the fields stay set if any step threw before the
        // assignments.
        try {
            bufferedOutputStream?.flush()
            fileOutputStream?.close()
            bufferedOutputStream?.close()
            fileOutputStream = null
            bufferedOutputStream = null
        } catch (e: Exception) {
        }
    }

    interface TextToVoiceListener {
        fun onStart()
        fun onFinish(path: String)
    }
}
