package com.lorlaza.realtime

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.lorlaza.realtime.AudioKit.Mic
import com.lorlaza.realtime.AudioKit.Speaker
import com.lorlaza.realtime.AudioKit.idle
import com.lorlaza.realtime.AudioKit.tap
import com.lorlaza.realtime.AudioKit.tone
import com.lorlaza.realtime.livedata.VoiceLiveData
import com.lorlaza.realtime.ui.dialog.RequestRecordDialog
import com.lorlaza.realtime.ui.MainActivity
import com.lorlaza.realtime.ui.fragment.MainFragment
import com.lorlaza.realtime.ui.fragment.RecordVoiceFragment
import com.lorlaza.realtime.util.TimeUtils
import com.melmezo.core.utils.SPStaticUtils
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

/** Record and change a voice, save it; and the voice-switch branches of RecordVoiceFragment. */
@RunWith(RobolectricTestRunner::class)
class RecordVoiceTest : BackendTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val speaker = Speaker()
    /**
     * The source provider reads this field each time it is called, so reassigning it in record
     * takes effect.
     */
    private var mic = Mic(ByteArray(0))
    private lateinit var rec: RecordVoiceFragment

    @Before
    fun openRecordTab() {
        VoiceLiveData.get().value = null
        SPStaticUtils.put("no_remind_send", false)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowAudioRecord.setSourceProvider { mic }
        ShadowAudioTrack.addAudioDataListener(speaker)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.llRecord).performClick()
        idle()
        rec = activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<RecordVoiceFragment>().single()
        // Six voices once the config arrives; taps below go by position, with 0 the raw voice and
        // 2 and 3 named voices.
        waitUntil { voices().adapter!!.itemCount == 6 }
        assertTrue(server.requests("/meta/config").isNotEmpty())
    }

    @After
    fun tearDown() {
        ShadowAudioRecord.clearSource()
        ShadowAudioTrack.removeAudioDataListener(speaker)
    }

    private fun v(id: Int): View = rec.requireView().findViewById(id)
    private fun voices() = v(R.id.recyclerView) as RecyclerView
    private fun cached(name: String) = File(app.cacheDir, "pcmCache/$name")
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Presses record, lets the microphone deliver pcm into cached(file), presses stop. With seconds,
     * the recording's timer runs on a test clock moved on by that many seconds before the stop.
     */
    private fun record(pcm: ByteArray, file: String, seconds: Long = 0) {
        mic = Mic(pcm)
        // The test clock is installed only when seconds > 0; otherwise the timer runs on the real
        // schedulers.
        val clock = TestScheduler()
        if (seconds > 0) {
            RxJavaPlugins.setIoSchedulerHandler { clock }
            RxJavaPlugins.setComputationSchedulerHandler { clock }
        }
        v(R.id.ivStartRecord).performClick()
        idle()
        assertEquals("停止录音", (v(R.id.tvStop) as TextView).text.toString())
        // mic.done together with a file as long as the pcm means every byte was written before the
        // stop.
        waitUntil { mic.done && cached(file).length() == pcm.size.toLong() }
        if (seconds > 0) {
            clock.advanceTimeBy(seconds, TimeUnit.SECONDS)
            // Handlers are reset before the stop so later work runs on real threads again.
            RxJavaPlugins.setIoSchedulerHandler(null)
            RxJavaPlugins.setComputationSchedulerHandler(null)
            idle()
            // the timer shows the whole seconds recorded
            assertEquals(TimeUtils.stringForTime(seconds * 1000), (v(R.id.tvTime) as TextView).text.toString())
        }
        // Cleared right before the stop, so the speaker holds only what plays afterwards.
        speaker.clear()
        v(R.id.ivStartRecord).performClick()
        // the recorder hands the file on once its writer has closed it
        waitUntil("stopped") { (v(R.id.tvStop) as TextView).text.toString() == "开始说话" }
    }

    /** Taps the voice at position and waits until its synthesis is cached and played whole. */
    private fun synthesize(position: Int, title: String): ByteArray {
        speaker.clear()
        voices().tap(position)
        val file = cached("${title}_synthesizer.pcm")
        // Played whole: the byte count equals the file length.
        waitUntil { file.length() > 0 && speaker.bytes().size.toLong() == file.length() }
        assertArrayEquals(file.readBytes(), speaker.bytes())
        return file.readBytes()
    }

    /** Saves what the record tab holds under name; returns the saved file. */
    private fun save(name: String): File {
        v(R.id.tvSave).performClick()
        idle()
        val dialog = rec.childFragmentManager.findFragmentByTag("SaveRecordDialog") as DialogFragment
        dialog.requireView().findViewById<EditText>(R.id.etName).setText(name)
        dialog.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        waitUntil { !dialog.isAdded }
        // Saved as name_seconds.pcm, e.g. back_1.pcm, so the file is matched by its name prefix.
        return File(app.cacheDir, "minerecord").listFiles()!!.single { it.name.startsWith(name + "_") }
    }

    private fun replays(position: Int, expected: ByteArray) {
        speaker.clear()
        voices().tap(position)
        assertArrayEquals(expected, speaker.await(expected.size))
    }

    @Test
    fun recordPlaysRawThenEachVoiceSynthesizesOnceAndReplaysFromCache() {
        val voice = tone(600)
        record(voice, "default.pcm")
        // The first voice (id -1, raw) is selected: the recording itself plays.
        assertArrayEquals(voice, speaker.await(voice.size))

        // A new voice: speech-to-text on the recording, then synthesis with that speaker.
        val sweet = synthesize(2, "甜美女声")
        // Another new voice: the held text is synthesized again with the other speaker.
        val calm = synthesize(3, "沉稳男声")
        // The same text gives the same length here, but each speaker gives different bytes.
        assertEquals(sweet.size, calm.size)
        assertFalse(sweet.contentEquals(calm))

        // Back to a synthesized voice, then the same voice again: the cached file replays, not synthesized again,
        // and it is what Save hands on (recorded for under a second: counted as 1 s).
        val written = cached("甜美女声_synthesizer.pcm").lastModified()
        replays(2, sweet)
        val saved = save("back")
        assertEquals("back_1.pcm", saved.name)
        assertArrayEquals(sweet, saved.readBytes())
        replays(2, sweet)
        assertEquals(written, cached("甜美女声_synthesizer.pcm").lastModified())
        // Raw again, twice.
        replays(0, voice)
        replays(0, voice)
    }

    @Test
    fun saveAsksANameAndCopiesTheChangedVoiceAsNameAndSeconds() {
        v(R.id.tvSave).performClick()
        v(R.id.tvSend).performClick()
        // Save and Send both refuse without a recording, which makes two toasts with the same
        // message.
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals("请先录制音频", toast())

        // Recorded in a chosen voice for two seconds: what is saved is the synthesized audio.
        voices().tap(2)
        record(tone(400, 300.0), "甜美女声.pcm", seconds = 2)
        val voice = cached("甜美女声_synthesizer.pcm")
        waitUntil { voice.length() > 0 && speaker.bytes().size.toLong() == voice.length() }
        v(R.id.tvSave).performClick()
        idle()
        val dialog = rec.childFragmentManager.findFragmentByTag("SaveRecordDialog") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals("请输入名称", toast())
        // An empty name is refused, and the save folder is not even created.
        assertFalse(File(app.cacheDir, "minerecord").exists())
        dialog.dismiss()

        val saved = save("hello")
        // The 2 comes from the seconds moved on the test clock.
        assertEquals("hello_2.pcm", saved.name)
        assertArrayEquals(voice.readBytes(), saved.readBytes())
    }

    @Test
    fun deniedMicrophoneIsExplainedAndAskedForAgain() {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true)
        val activity = rec.requireActivity()
        v(R.id.ivStartRecord).performClick()
        idle()
        val asked = shadowOf(activity).lastRequestedPermission
        // A denial while a rationale is due brings up the reason dialog.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        // the reason dialog: confirming asks for the microphone again
        val reason = rec.childFragmentManager.fragments.filterIsInstance<RequestRecordDialog>().single()
        reason.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        assertArrayEquals(arrayOf(Manifest.permission.RECORD_AUDIO), shadowOf(activity).lastRequestedPermission.requestedPermissions)
    }

    @Test
    fun silentRecordingInAVoiceAsksToRecordAgain() {
        // Before anything is recorded a tap only selects: nothing plays or synthesizes.
        voices().tap(2)
        assertEquals(0, speaker.bytes().size)
        // Silent input.
        record(ByteArray(16000), "甜美女声.pcm")
        waitUntil { toast() == "没有内容，请重新录音" }
        // Nothing is synthesized, and Save still counts nothing as recorded.
        assertFalse(cached("甜美女声_synthesizer.pcm").exists())
        v(R.id.tvSave).performClick()
        assertEquals("请先录制音频", toast())
    }
}
