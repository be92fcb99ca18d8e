/*
 * Robolectric tests. The shadow AudioRecord is fed by an AudioKit.Mic and the shadow AudioTrack
 * reports to one Speaker, so recorded and played bytes can be compared exactly. Background work is
 * awaited with waitUntil, and main-looper work runs through idle(). In the speech-to-text test,
 * RxJava's io and computation schedulers are replaced by a TestScheduler, so virtual time passes
 * only when the test advances it.
 */
package com.lorlaza.realtime

import com.lorlaza.realtime.AudioKit.Mic
import com.lorlaza.realtime.AudioKit.Speaker
import com.lorlaza.realtime.AudioKit.idle
import com.lorlaza.realtime.AudioKit.tone
import com.lorlaza.realtime.util.AudioPlayer
import com.lorlaza.realtime.util.AudioRecordPcm
import com.lorlaza.realtime.util.ByteUtil
import com.lorlaza.realtime.util.IAudioRecord
import com.lorlaza.realtime.util.PcmAudioPlayer
import com.lorlaza.realtime.util.RecogResult
import com.lorlaza.realtime.util.RecordToTextUtils
import com.lorlaza.realtime.util.RecordToTextUtils2
import com.lorlaza.realtime.util.TimeUtils
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import kotlinx.coroutines.MainScope
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.nio.ByteBuffer
import java.util.GregorianCalendar
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** The rules under the audio features: durations and dates, PCM byte order, speech results; the players, recorder and speech-to-text utils. */
@RunWith(RobolectricTestRunner::class)
class AudioRulesTest {
    private val cache get() = RuntimeEnvironment.getApplication().cacheDir
    /**
     * JUnit makes a new instance for each test, so collected bytes never carry over from an
     * earlier test.
     */
    private val speaker = Speaker()

    @After
    fun tearDown() {
        // The shadows keep listeners and sources statically; without removing them, a later test
        // would still write into this speaker and read this microphone.
        ShadowAudioTrack.removeAudioDataListener(speaker)
        ShadowAudioRecord.clearSource()
        // A null handler restores the default schedulers after the TestScheduler test.
        RxJavaPlugins.setIoSchedulerHandler(null)
        RxJavaPlugins.setComputationSchedulerHandler(null)
    }

    @Test
    fun durationsAndDates() {
        // Whole seconds are truncated, not rounded: 999 ms gives 00:00.
        assertEquals("00:00", TimeUtils.stringForTime(999))
        assertEquals("01:05", TimeUtils.stringForTime(65_000))
        // 3_599_000 ms is the largest value without an hour field; 3_725_000 ms is 1 h 2 min 5 s,
        // and the hour field is not zero-padded.
        assertEquals("59:59", TimeUtils.stringForTime(3_599_000))
        assertEquals("1:02:05", TimeUtils.stringForTime(3_725_000))
        // Months count from zero here, so 0 is January; the time of 23:59 checks that formatting
        // keeps the same calendar day.
        assertEquals("2023-01-05", TimeUtils.formatTime(GregorianCalendar(2023, 0, 5, 23, 59).timeInMillis))
    }

    @Test
    fun pcmBytesAndShortsAreBigEndianPairs() {
        // Bytes are read high byte first: 1,2 gives 0x0102, and -1,-2 (0xFF,0xFE) gives -2; the
        // odd fifth byte 9 is dropped.
        assertArrayEquals(shortArrayOf(0x0102, -2), ByteUtil.toShortArray(byteArrayOf(1, 2, -1, -2, 9)))
        // Short.MIN_VALUE, 0x8000, splits into -128 and 0.
        assertArrayEquals(byteArrayOf(1, 2, -1, -2, -128, 0), ByteUtil.toByteArray(shortArrayOf(0x0102, -2, Short.MIN_VALUE)))

        val src = ByteBuffer.wrap(byteArrayOf(1, 2, 3, 4)).apply { position(1) }
        // The copy holds the bytes from the source's position to its limit, and the source's
        // position stays at 1.
        val copy = ByteUtil.deepCopy(src, null)
        assertEquals(1, src.position())
        assertArrayEquals(byteArrayOf(2, 3, 4), ByteUtil.convert(copy))
        // convert returns the remaining bytes and moves the source's position to its limit, 4.
        assertArrayEquals(byteArrayOf(2, 3, 4), ByteUtil.convert(src))
        assertEquals(4, src.position())
        // A read-only buffer exposes no backing array; convert is expected to return null for it.
        assertNull(ByteUtil.convert(ByteBuffer.wrap(byteArrayOf(1)).asReadOnlyBuffer()))
    }

    @Test
    fun speechResultsAreFinalOnlyByTheirType() {
        // Only result_type decides whether a result is final; every candidate is kept, in order.
        val done = RecogResult.parseJson("""{"result_type":"final_result","results_recognition":["你好","您好"]}""")
        assertTrue(done.isFinalResult)
        assertArrayEquals(arrayOf("你好", "您好"), done.resultsRecognition)

        val partial = RecogResult.parseJson("""{"result_type":"partial_result","results_recognition":["你"]}""")
        assertFalse(partial.isFinalResult)
        assertArrayEquals(arrayOf("你"), partial.resultsRecognition)

        // A missing results list, an empty string and null each give an empty array rather than
        // null.
        for (none in listOf("""{"result_type":"final_result"}""", "", null)) {
            assertEquals(0, RecogResult.parseJson(none).resultsRecognition.size)
        }
        assertFalse(RecogResult.parseJson(null).isFinalResult)
    }

    @Test
    fun playersReportPlayingAndResumeAfterAPause() {
        // The file never exists; addMediaInfo gives that path a 1000 ms duration and no
        // preparation delay in the shadow MediaPlayer.
        val mp3 = File(cache, "a.mp3").path
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3), ShadowMediaPlayer.MediaInfo(1000, 0))
        val audio = AudioPlayer()
        audio.play(mp3)
        // Runs the work queued on the main looper before isPlaying is checked.
        idle()
        assertTrue(audio.isPlaying)
        audio.release()

        // paused and resumed after the queue drained: later data still plays
        val drained = AtomicInteger()
        val pcm = PcmAudioPlayer(object : PcmAudioPlayer.onReadCompleteListener {
            override fun onReadComplete() {}
            override fun onReadComplete(path: String?) { drained.incrementAndGet() }
        })
        ShadowAudioTrack.addAudioDataListener(speaker)
        // 100 ms at 16 kHz is 1600 samples, or 3200 bytes; b uses 300 Hz, so its bytes differ from
        // a's.
        val a = tone(100)
        val b = tone(100, 300.0)
        pcm.setAudioData(a, "a")
        // Only the overload that takes a path is counted.
        waitUntil("drained") { drained.get() == 1 }
        pcm.pauseReading()
        pcm.resumeReading()
        pcm.setAudioData(b, "b")
        // Played output must be exactly a followed by b, 6400 bytes, with nothing lost or repeated
        // across the pause and the resume.
        assertArrayEquals(a + b, speaker.await(a.size + b.size))
        pcm.stop()
    }

    @Test
    fun recorderHandsOnTheClosedFileWithItsLastReadAndItsPath() {
        // 300 ms is 4800 samples, or 9600 bytes.
        val voice = tone(300)
        val mic = Mic(voice).apply { gate = CountDownLatch(1) }
        ShadowAudioRecord.setSourceProvider { mic }
        val path = File(cache, "rec.pcm").path
        var handed: ByteArray? = null
        val recorder = AudioRecordPcm()
        recorder.setRecordListener(object : IAudioRecord.RecordListener {
            override fun volume(volume: Int) {}
            override fun start() {}
            // The file is read inside the callback, so it must already be complete when stop is
            // called.
            override fun stop(outPath: String) { handed = File(outPath).readBytes() }
            override fun onTimer(timeS: Int) {}
        })
        recorder.startRecording(path, MainScope())
        // stopped while the last read is still inside read
        waitUntil("last read") { mic.last }
        recorder.stopRecording()
        // Releasing the gate lets the last read return, and its bytes must still reach the file.
        mic.gate!!.countDown()
        waitUntil("stop") { handed != null }
        assertArrayEquals(voice, handed)
        assertEquals(path, recorder.getOutFilePath())
    }

    /** Listener of both speech-to-text utils. */
    class Heard : RecordToTextUtils.RecordToTextListener, RecordToTextUtils2.RecordToTextListener {
        /**
         * Volatile because the test thread polls it while onStart may be called on another thread.
         */
        @Volatile var started = false
        val results = mutableListOf<String?>()
        var ticks = 0
        override fun onStart() { started = true }
        override fun onTimer(timeS: Long) { ticks++ }
        override fun onStop() {}
        override fun onResult(result: String?) { results += result }
    }

    @Test
    fun speechToTextAnswersAfterReleaseAndOnAnErrorAndItsTimerStops() {
        val voice = File(cache, "voice.pcm").apply { writeBytes(tone(600)) }.path
        // Timers on the io or computation scheduler then fire only when tick advances the clock,
        // so tick counts are exact.
        val clock = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { clock }
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // Advances virtual time, then runs the callbacks that this posted to the main looper.
        fun tick(seconds: Long) {
            clock.advanceTimeBy(seconds, TimeUnit.SECONDS)
            idle()
        }
        val one = RecordToTextUtils.instance
        val two = RecordToTextUtils2.instance
        // Each pair holds one util's start and release, so both utils go through the same checks.
        val utils = listOf<Pair<(Heard, String?) -> Unit, () -> Unit>>(
            { h: Heard, p: String? -> one.start(h, p) } to one::release,
            { h: Heard, p: String? -> two.start(h, p) } to two::release)
        for ((start, release) in utils) {
            // released while a microphone session counts: the count stops, and a later start is heard
            val first = Heard().also { start(it, null) }
            waitUntil("ready") { first.started }
            tick(1)
            // One virtual second gives exactly one onTimer call.
            assertEquals(1, first.ticks)
            release()
            tick(3)
            // Three more seconds after release add no tick, so release stopped the timer.
            assertEquals(1, first.ticks)
            val again = Heard().also { start(it, voice) }
            waitUntil("result") { again.results.isNotEmpty() }
            // single() also checks that exactly one result arrived.
            assertTrue(again.results.single()!!.isNotEmpty())

            // the engine fails on a missing file: no text, and the count stops
            val failed = Heard().also { start(it, File(cache, "none.pcm").path) }
            waitUntil("error") { failed.results.isNotEmpty() }
            // On an engine error the listener receives exactly one result, and it is null.
            assertNull(failed.results.single())
            tick(3)
            // Three virtual seconds after the error bring no onTimer call, so the error stopped
            // the count.
            assertEquals(0, failed.ticks)
        }
    }
}
