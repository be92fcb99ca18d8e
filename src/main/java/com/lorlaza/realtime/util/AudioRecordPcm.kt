package com.lorlaza.realtime.util

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Log
import com.melmezo.core.utils.RxUtils
import com.melmezo.core.utils.subscribeTo
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Records 16 kHz mono 16-bit PCM from the microphone into the file at pcmFileName. One AudioRecord
 * is created per object and is released once the recording has stopped.
 */
class AudioRecordPcm : IAudioRecord {

    private val TAG = "AudioRecordPcm"

    private val AUDIO_INPUT: Int = MediaRecorder.AudioSource.MIC
    private val AUDIO_SAMPLE_RATE: Int = 16000

    private val AUDIO_CHANNEL: Int = AudioFormat.CHANNEL_IN_MONO //单声道
    private val AUDIO_ENCODING: Int = AudioFormat.ENCODING_PCM_16BIT
    protected var wavFileName: String = ""
    protected var pcmFileName: String = ""

    private var bufferSizeInBytes: Int = 0

    private var audioRecord: AudioRecord? = null
    private var listener: IAudioRecord.RecordListener? = null
    private var timerDisposable: Disposable? = null

    init {
        // The buffer is the platform minimum for this format; each read fills at most this many
        // bytes.
        bufferSizeInBytes = AudioRecord.getMinBufferSize(
            AUDIO_SAMPLE_RATE,
            AUDIO_CHANNEL,
            AUDIO_ENCODING
        )
        if (audioRecord == null) {
            audioRecord = AudioRecord(
                AUDIO_INPUT, AUDIO_SAMPLE_RATE, AUDIO_CHANNEL,
                AUDIO_ENCODING, bufferSizeInBytes
            )
        }
    }


    override fun setRecordListener(listener: IAudioRecord.RecordListener?) {
        this.listener = listener
    }

    override fun startRecording(path: String, coroutineScope: CoroutineScope) {
        pcmFileName = path
        Log.i(TAG, "startRecording: ${audioRecord?.state}")
        // A second start after stopRecording does nothing, because audioRecord is then null.
        if ((audioRecord != null) && (audioRecord!!.getState() == AudioRecord.STATE_INITIALIZED)) {
            listener?.start()
            audioRecord?.startRecording()
            //启动定时器
            startTimer()
            coroutineScope.launch(Dispatchers.IO) {
                writeDataToFile()
                withContext(Dispatchers.Main) { listener?.stop(pcmFileName) }
            }
        } else Log.i(TAG, "startRecording: state error")
    }

    private fun startTimer() {
        // Disposing first keeps a restart from leaving two tickers running; each tick, once per
        // second, reports the elapsed whole seconds (the tick index, from 0, plus one).
        timerDisposable?.dispose()
        val observable = Observable.interval(1, TimeUnit.SECONDS)
            .compose(RxUtils.rxSchedulerHelper())
        observable.subscribeTo(null, null, {
            timerDisposable = it
        }, null, {
            listener?.onTimer(it.toInt() + 1)
        })
    }

    /**
     * Only stops the recorder: writeDataToFile then writes its last read, releases the recorder
     * and closes the file, and after that the listener receives the path on the main thread.
     */
    override fun stopRecording() {
        timerDisposable?.dispose()
        audioRecord?.stop()
        audioRecord = null
    }

    override fun getOutFilePath(): String {
        return pcmFileName
    }

    /**
     * Runs on an IO thread until stopRecording stops the recorder, then releases it; failures are
     * logged, not rethrown.
     */
    private fun writeDataToFile() {
        runCatching {
            val audioData: ByteArray = ByteArray(bufferSizeInBytes)

            val outputStream = FileOutputStream(pcmFileName, false)

            audioRecord?.apply {
                Log.i(TAG, "writeDataToFile: ${this.state}")
                while (this.recordingState == AudioRecord.RECORDSTATE_RECORDING) {

                    val readSize = this.read(audioData, 0, bufferSizeInBytes) //读取数据流
                    if (AudioRecord.ERROR_INVALID_OPERATION != readSize) {
                        var sum = 0
                        for (i in 0 until readSize) {
                            // Averages the absolute values of single bytes, not 16-bit samples.
                            // For example, a sum of 6400 over 100 bytes gives 64, which is
                            // reported as 32.
                            sum += abs(audioData[i].toInt())
                        }
                        if (readSize > 0) {
                            val amplitude: Int = sum / readSize //平均振幅
                            // Averages of 32 or less are reported as 0.
                            val volume: Int = if (amplitude > 32) amplitude - 32 else 0
                            //声音处理

                            listener?.volume(volume)
                        }
                        // Only the bytes actually read are written; error codes are negative, so
                        // they are skipped.
                        if (readSize > 0 && readSize <= audioData.size) {
                            outputStream.write(audioData, 0, readSize)
                        }
                    }
                }
                release()
            }
            outputStream.close()
        }.onFailure {
            Log.e(TAG, "writeDataToFile: ",it )
        }
    }
}
