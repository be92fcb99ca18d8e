/*
 * Drives RealTimeFragment under Robolectric against the server inherited from BackendTest. Each
 * test builds MainActivity, finds the fragment among MainFragment's child fragments, and works its
 * app list or the floating windows, which are looked up through the shadow window manager. The
 * microphone is fed a generated sine wave through ShadowAudioRecord, and every byte any AudioTrack
 * writes is kept per track in played, so playback can be compared byte for byte with the
 * synthesized cache file. Setup clears preferences and the voice live data and grants the overlay
 * and record permissions, and release undoes the static audio hooks. Most steps poll with
 * waitUntil because the work finishes asynchronously.
 */
package com.lorlaza.realtime

import android.Manifest
import android.app.Application
import android.content.Context
import android.media.AudioTrack
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlaza.realtime.livedata.VoiceLiveData
import com.lorlaza.realtime.model.VirtualApp
import com.lorlaza.realtime.ui.MainActivity
import com.lorlaza.realtime.ui.fragment.MainFragment
import com.lorlaza.realtime.ui.fragment.RealTimeFragment
import com.lorlaza.realtime.util.PcmAudioPlayer
import com.lorlaza.realtime.util.SettingManager
import com.melmezo.core.base.adapter.BaseAdapter
import com.melmezo.core.utils.SPStaticUtils
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.math.sin
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import top.niunaijun.blackbox.BlackBoxCore

/** The app list and the floating voice changer of RealTimeFragment, and their rules. */
@RunWith(RobolectricTestRunner::class)
class RealTimeFragmentTest : BackendTest() {
    /**
     * A getter, so each access reads the application of the test that is running.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Holds the bytes written to each AudioTrack, keyed by the track object; both the listener and
     * playedBy lock the map before touching it.
     */
    private val played = HashMap<AudioTrack, ByteArrayOutputStream>()
    /**
     * Appends each written chunk to its track's buffer, creating the buffer on that track's first
     * write.
     */
    private val speaker = ShadowAudioTrack.OnAudioDataWrittenListener { track, data, _ ->
        synchronized(played) { played.getOrPut(track) { ByteArrayOutputStream() }.write(data) }
    }

    @Before
    fun grant() {
        com.blankj.utilcode.util.SPStaticUtils.clear() // the cached default store outlives a test
        // Allows overlay drawing and grants the microphone up front, so the floats and recording
        // start without any permission prompt.
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowAudioTrack.addAudioDataListener(speaker)
        // VoiceLiveData is reached through get(), so its value is cleared here rather than carried
        // over from an earlier test.
        VoiceLiveData.get().value = null
    }

    @After
    fun release() {
        // The listener list on ShadowAudioTrack is static, so it must be removed here or it keeps
        // collecting in later tests.
        ShadowAudioTrack.removeAudioDataListener(speaker)
        // Drops the sine-wave source installed by holdToTalk.
        ShadowAudioRecord.clearSource()
    }

    @Test
    fun appListInstallsLaunchesOrExplains() {
        installHostApp("com.tencent.mm", "微信", "arm64-v8a")
        installHostApp("com.example.chat", "Chat", null)
        // The second package is also installed inside BlackBoxCore for user 0 before the list is
        // built.
        BlackBoxCore.get().installPackageAsUser("com.example.chat", 0)
        val list = openRealTime().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The list also shows the title QQ for a package that is not on the device, placed between
        // the two installed entries.
        waitUntil("list") { titles(list) == listOf("微信", "QQ", "Chat") }

        // An entry whose package is not on the device only shows a toast.
        list.tap("QQ")
        waitUntil("toast") { ShadowToast.getTextOfLatestToast() == "你还没有安装QQ" }

        list.tap("微信")
        waitUntil("WeChat launched") { shadowOf(app).peekNextStartedActivity() != null }
        // nextStartedActivity consumes the intent, so the later peek sees only activities started
        // after this point.
        assertEquals("com.tencent.mm", shadowOf(app).nextStartedActivity.component?.packageName)
        // Tapping the host entry installed its package into BlackBoxCore as well as launching it.
        assertTrue(BlackBoxCore.get().getInstalledApplications(0, 0).any { it.packageName == "com.tencent.mm" })

        list.tap("Chat")
        waitUntil("Chat launched") { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("com.example.chat", shadowOf(app).nextStartedActivity.component?.packageName)
    }

    @Test
    fun appListRefusesAHostAppWithout64BitCode() {
        // The only ABI declared for this package is 32-bit.
        installHostApp("com.tencent.mobileqq", "QQ", "armeabi-v7a")
        installHostApp("com.tencent.mm", "微信", "arm64-v8a")
        val list = openRealTime().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("list") { titles(list).size == 2 }
        list.tap("QQ")
        waitUntil("toast") { ShadowToast.getTextOfLatestToast() == "请安装64位QQ" }
        // The refusal installs nothing into BlackBoxCore and starts no activity.
        assertTrue(BlackBoxCore.get().getInstalledApplications(0, 0).isEmpty())
        assertNull(shadowOf(app).nextStartedActivity)

        // QQ leaves the device; the list built again after WeChat is added says so
        shadowOf(app.packageManager).removePackage("com.tencent.mobileqq")
        list.tap("微信")
        @Suppress("UNCHECKED_CAST")
        waitUntil("list again") { (list.adapter as BaseAdapter<VirtualApp>).data[0].appInfo != null }
        // With the package now gone, the same tap gives the not-installed toast instead of the
        // 64-bit one.
        list.tap("QQ")
        waitUntil("toast") { ShadowToast.getTextOfLatestToast() == "你还没有安装QQ" }
    }

    @Test
    fun floatingVoiceChangerSpeaksRecordedTextInPickedVoiceAfterCountdown() {
        val f = openRealTime()
        val voices = openVoiceFloat(f)
        // Opening the voice float is what requests /meta/config from the server.
        assertTrue(server.requests("/meta/config").isNotEmpty())
        voices.tap("甜美女声")
        waitUntil("record float") { window(R.id.ivRecord) != null }
        // Picking a voice closes the voice float, so only the record float is attached.
        assertNull(window(R.id.viewPager))
        val audio = speak(f, 8000.0)
        // The synthesized audio is cached as pcmCache/<voice title>_synthesizer.pcm under the
        // cache directory.
        assertEquals(File(app.cacheDir, "pcmCache/甜美女声_synthesizer.pcm").path, audio.path)
        assertTrue(audio.length() > 0)
        waitUntil("confirm shown") { window(R.id.viewPager)?.findViewById<View>(R.id.clBtn)?.visibility == View.VISIBLE }
        // After this voice the stored last voice id reads 0, whereas in the next test it reads
        // 10000 when the fragment opens.
        assertEquals(0, SettingManager.getLastVoiceId())

        val labels = confirm()
        // With no stored AUDIO_DELAY the countdown starts at 3.
        assertEquals("3", labels.first())
        // Waits until the player's track has received exactly as many bytes as the cached file
        // holds.
        waitUntil("playback") { f.pcmAudioPlayer?.let { playedBy(it).size } == audio.length().toInt() }
        assertEquals(listOf("3", "2", "1"), labels)
        assertNull(window(R.id.tvTimeDesc))
        assertArrayEquals(audio.readBytes(), playedBy(f.pcmAudioPlayer!!))
        // The recognized text is emptied once playback has been handed the audio.
        assertEquals("", f.currText)
    }

    @Test
    fun voiceFloatRefusesSilenceAndCancelDropsTheText() {
        val f = openRealTime()
        assertEquals(10000, SettingManager.getLastVoiceId())
        openVoiceFloat(f).tap("甜美女声")
        waitUntil("record float") { window(R.id.ivRecord) != null }
        // An amplitude of 0 makes every sample 0, which the fragment rejects with a toast.
        holdToTalk(0.0, 300)
        waitUntil("toast") { ShadowToast.getTextOfLatestToast() == "未识别到有效声音" }
        // The rejected recording leaves the fragment's voice id unchanged.
        assertEquals(10000, f.lastVoiceId)

        // With text, another type-1 voice speaks it at once; a type-0 voice is only selected.
        window(R.id.viewPager)!!.tap("甜美女声")
        waitUntil("record float") { window(R.id.ivRecord) != null }
        speak(f, 8000.0)
        val text = f.currText
        window(R.id.viewPager)!!.tap("沉稳男声")
        // Saving id 1 and closing the record float shows that this voice was selected without
        // starting a new recording.
        waitUntil("voice 1 saved") { SettingManager.getLastVoiceId() == 1 }
        assertEquals(1, f.lastVoiceId)
        assertNull(window(R.id.ivRecord))
        assertEquals(text, f.currText)

        val voices = window(R.id.viewPager)!!
        // Cancel hides the confirm bar, empties the text and resets the voice id to 10000.
        voices.findViewById<View>(R.id.btnCancel).performClick()
        waitUntil("cancel") { voices.findViewById<View>(R.id.clBtn).visibility == View.GONE }
        assertEquals("", f.currText)
        assertEquals(10000, f.lastVoiceId)
        voices.tap("情感男声")
        waitUntil("record float again") { window(R.id.ivRecord) != null }
    }

    @Test
    fun countdownFollowsStoredDelayAndConfirmRestartsIt() {
        // A stored delay of 2 makes the countdown begin at "2" instead of 3.
        SPStaticUtils.put("AUDIO_DELAY", 2)
        val f = openRealTime()
        openVoiceFloat(f).tap("萌萌童声")
        waitUntil("record float") { window(R.id.ivRecord) != null }
        val audio = speak(f, 8000.0)
        var labels = confirm()
        // Keeps the first countdown's disposable so the test can check that the second confirm
        // disposes it.
        val first = f.timerDisposable!!
        assertEquals("2", labels.first())
        // confirm again before the count ends (its end would play at 2 s, real time)
        f.floatBtn!!.contentView.findViewById<View>(R.id.ivFloat).performClick()
        labels = confirm()
        // Because the first countdown is disposed, only the second one runs: its labels are "2"
        // and "1", and the audio is played once.
        assertTrue(first.isDisposed)
        waitUntil("playback") { f.pcmAudioPlayer?.let { playedBy(it).size } == audio.length().toInt() }
        assertEquals(listOf("2", "1"), labels)
        assertArrayEquals(audio.readBytes(), playedBy(f.pcmAudioPlayer!!))
    }

    private fun openRealTime(): RealTimeFragment {
        // setup() runs the activity through create, start and resume before the fragments are
        // searched.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var found: RealTimeFragment? = null
        waitUntil("RealTimeFragment") {
            // Searched again on every poll because the nested fragment may be attached after the
            // activity is set up.
            found = activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<RealTimeFragment>()?.firstOrNull()
            found?.view != null
        }
        return found!!
    }

    private fun openVoiceFloat(f: RealTimeFragment): View {
        // The fragment's own ivFloat shows the floatBtn popup; the ivFloat inside that popup then
        // opens the voice float.
        f.requireView().findViewById<View>(R.id.ivFloat).performClick()
        waitUntil("float button") { f.floatBtn?.isShowing == true }
        f.floatBtn!!.contentView.findViewById<View>(R.id.ivFloat).performClick()
        // The voice float counts as ready once a row with this title has been laid out.
        waitUntil("voice float") { window(R.id.viewPager)?.let { find(it, "萌萌童声") } != null }
        return window(R.id.viewPager)!!
    }

    /** Holds the record button with [amplitude] at the mic, waits for the synthesized file. */
    private fun speak(f: RealTimeFragment, amplitude: Double): File {
        // Emptied first so the wait below ends only when a new synthesis has written its path.
        f.currFilePath = ""
        holdToTalk(amplitude, 500)
        waitUntil("synthesis") { f.currFilePath.isNotEmpty() }
        assertTrue(f.currText.isNotBlank())
        return File(f.currFilePath)
    }

    private fun holdToTalk(amplitude: Double, ms: Long) {
        // Each call makes a fresh source with its own counter n, so every recording starts at
        // phase 0.
        ShadowAudioRecord.setSourceProvider {
            object : ShadowAudioRecord.AudioRecordSource {
                var n = 0
                override fun readInByteArray(b: ByteArray, off: Int, size: Int, blocking: Boolean): Int {
                    // Writes size/2 16-bit little-endian samples of amplitude·sin(n/5); with
                    // amplitude 8000 and n = 8, sin(1.6) ≈ 0.9996 gives 7996 = 0x1F3C, written as
                    // 0x3C then 0x1F.
                    for (i in 0 until size / 2) {
                        val s = (amplitude * sin(n++ / 5.0)).toInt()
                        b[off + 2 * i] = s.toByte()
                        b[off + 2 * i + 1] = (s shr 8).toByte()
                    }
                    // Reports size rounded down to an even count, since only whole samples are
                    // written.
                    return size / 2 * 2
                }
            }
        }
        val button = window(R.id.ivRecord)!!.findViewById<View>(R.id.ivRecord)
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // The hold is measured in wall-clock milliseconds, and waitUntil polls until that time has
        // passed before releasing.
        val end = System.currentTimeMillis() + ms
        waitUntil("hold") { System.currentTimeMillis() >= end }
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
    }

    /** Presses confirm on the voice float; returns the countdown labels as they are shown. */
    private fun confirm(): MutableList<String> {
        waitUntil("voice float") { window(R.id.viewPager) != null }
        // the float draws the confirm button at its 40dp height, the window wrapping it
        val float = window(R.id.viewPager)!!
        val button = float.findViewById<View>(R.id.btnConfirm)
        // The button counts as laid out when its height equals 40dp in pixels, for example 40 px
        // at density 1.0.
        waitUntil("confirm laid out") { button.height == (40 * app.resources.displayMetrics.density).toInt() }
        // The float window is shorter than the screen, so it wraps its content instead of filling
        // the display.
        assertTrue(float.height < app.resources.displayMetrics.heightPixels)
        button.performClick()
        waitUntil("countdown float") { window(R.id.tvTimeDesc) != null }
        val time = window(R.id.tvTimeDesc)!!.findViewById<TextView>(R.id.tvTime)
        // Starts with the label already shown, because the watcher added below only sees later
        // changes.
        val labels = mutableListOf(time.text.toString())
        time.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                labels += s.toString()
            }
        })
        return labels
    }

    private fun playedBy(player: PcmAudioPlayer): ByteArray {
        // Reflection reads the private audioTrack field, which is the key that speaker used in
        // played.
        val track = PcmAudioPlayer::class.java.getDeclaredField("audioTrack").apply { isAccessible = true }.get(player)
        // A track that has written nothing yields an empty array.
        return synchronized(played) { played[track]?.toByteArray() ?: ByteArray(0) }
    }

    private fun window(id: Int): View? =
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE)).views
            .firstOrNull { it.isAttachedToWindow && it.findViewById<View>(id) != null }

    /**
     * Depth-first search that returns the first TextView whose text matches exactly.
     */
    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** Clicks the list row that shows [text]. */
    private fun View.tap(text: String) {
        var row = find(this, text) ?: error("no row $text")
        // Climbs from the matching text up to the RecyclerView's direct child, the row view that
        // performClick is called on.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
    }

    private fun titles(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() }
}
