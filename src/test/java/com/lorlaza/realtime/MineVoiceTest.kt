/*
 * Tests the saved-voice list of MineVoiceActivity, sending a voice through another app, and how
 * saved file names become rows. Saved voices are PCM files under cacheDir/minerecord named
 * name_seconds. open() builds the screen and waits until the adapter has rows or has set its empty
 * view. Playback is observed through a Speaker listener on ShadowAudioTrack, which is added before
 * each test and removed after it. Each test starts with the send reminder on and no added apps.
 */
package com.lorlaza.realtime

import android.media.AudioManager
import android.media.AudioTrack
import android.media.MediaRecorder
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlaza.realtime.AudioKit.Speaker
import com.lorlaza.realtime.AudioKit.idle
import com.lorlaza.realtime.AudioKit.row
import com.lorlaza.realtime.AudioKit.tap
import com.lorlaza.realtime.AudioKit.tone
import com.lorlaza.realtime.model.AppInfo
import com.lorlaza.realtime.service.AutoSendService
import com.lorlaza.realtime.ui.MineVoiceActivity
import com.lorlaza.realtime.util.SettingManager
import com.melmezo.core.base.adapter.BaseAdapter
import com.melmezo.core.utils.SPStaticUtils
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.CountDownLatch

/** My voices, sending through another app, and the saved-voice file names. */
@RunWith(RobolectricTestRunner::class)
class MineVoiceTest {
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val speaker = Speaker()

    @Before
    fun setUp() {
        // no_remind_send set to false makes the first share show the reminder dialog; removing
        // add_apps means no app starts as added.
        SPStaticUtils.put("no_remind_send", false)
        SPStaticUtils.remove("add_apps")
        ShadowAudioTrack.addAudioDataListener(speaker)
    }

    @After
    fun tearDown() = ShadowAudioTrack.removeAudioDataListener(speaker)

    /**
     * Writes pcm to cacheDir/minerecord/<name>.pcm, creating the folder first, and returns the
     * file.
     */
    private fun saved(name: String, pcm: ByteArray) =
        File(app.cacheDir, "minerecord/$name.pcm").apply { parentFile!!.mkdirs(); writeBytes(pcm) }

    /**
     * Kept so a test can drive the activity's later lifecycle, as the playback test does when it
     * leaves the screen.
     */
    private lateinit var controller: ActivityController<MineVoiceActivity>

    private fun open(): MineVoiceActivity {
        controller = Robolectric.buildActivity(MineVoiceActivity::class.java).setup()
        val activity = controller.get()
        // The list loads in the background, so it counts as ready once it has rows or has set its
        // empty view.
        waitUntil { activity.adapter.data.isNotEmpty() || activity.adapter.hasEmptyView() }
        return activity
    }

    private fun MineVoiceActivity.list() = findViewById<RecyclerView>(R.id.recyclerView)
    private fun MineVoiceActivity.rows() = adapter.data.map { it.name to it.time }
    private fun MineVoiceActivity.playIcon(position: Int) =
        shadowOf(list().row(position).findViewById<ImageView>(R.id.ivPlay).drawable).createdFromResId

    /**
     * Idles first, so a pending show or dismiss has run before the tag lookup; returns null when
     * no dialog has that tag.
     */
    private fun dialog(fm: FragmentManager, tag: String): DialogFragment? {
        idle()
        return fm.findFragmentByTag(tag) as DialogFragment?
    }

    @Suppress("UNCHECKED_CAST")
    private fun apps(dialog: DialogFragment) =
        (dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseAdapter<AppInfo>).data

    @Test
    fun listsPlaysStopsAndDeletesSavedVoices() {
        val empty = open()
        assertTrue(empty.adapter.data.isEmpty())
        // With no files the list is empty, and the empty view shows its message.
        assertEquals("还没有声音哦！", empty.adapter.emptyLayout!!.findViewById<TextView>(R.id.tvContent).text.toString())

        val hi = tone(300)
        val hiFile = saved("hi_3", hi)
        saved("yo_75", tone(300, 600.0))
        val activity = open()
        // Durations come from the file names: hi_3 gives 00:03, and yo_75 gives 75 s, shown as
        // 01:15. The order is not fixed, so the rows are compared as a set.
        assertEquals(setOf("hi" to "00:03", "yo" to "01:15"), activity.rows().toSet())
        // Since row order isn't fixed, the row is found by its content.
        val row = activity.rows().indexOf("hi" to "00:03")

        // Play: the file reaches AudioTrack and the row shows pause; held inside the write, a second tap stops it.
        speaker.gate = CountDownLatch(1)
        activity.list().tap(row, R.id.ivPlay)
        // Bytes reaching the AudioTrack mean playback is under way.
        waitUntil { speaker.bytes().isNotEmpty() }
        assertEquals(R.mipmap.ic_pause_voice, activity.playIcon(row))
        activity.list().tap(row, R.id.ivPlay)
        // The second tap stops the track while the held write is still pending.
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, speaker.track!!.playState)
        assertEquals(R.mipmap.ic_play, activity.playIcon(row))
        // Releasing the gate lets the held write finish, and the bytes heard are exactly the
        // file's.
        speaker.gate!!.countDown()
        assertArrayEquals(hi, speaker.bytes())

        // Delete asks first: cancel keeps the file, confirm removes file and row.
        activity.list().tap(row, R.id.ivDelete)
        // Cancel in the confirm dialog leaves the file in place.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_negative).performClick()
        assertTrue(hiFile.exists())
        activity.list().tap(row, R.id.ivDelete)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_positive).performClick()
        assertFalse(hiFile.exists())
        // Confirm deletes the file and removes only that row.
        assertEquals(listOf("yo" to "01:15"), activity.rows())

        // Leaving the screen stops and releases the player.
        controller.pause().stop().destroy()
        // Destroying the screen releases the track, which leaves it uninitialized.
        assertEquals(AudioTrack.STATE_UNINITIALIZED, speaker.track!!.state)
    }

    @Test
    fun sendOpensTheChosenAppWhichGetsTheVoiceWhenItStartsRecording() {
        // Three host apps with launcher activities; com.example.talk is not added yet.
        installHostApp("com.tencent.mm", "微信")
        installHostApp("com.example.chat", "Chat")
        installHostApp("com.example.talk", "Talk")
        // Nothing is stored under add_apps at the start.
        assertEquals(emptyList<String>(), SettingManager.getAddedApps())
        SettingManager.addApp("com.example.chat")
        val pcm = tone(300)
        val file = saved("hi_3", pcm)
        val activity = open()
        val fm = activity.supportFragmentManager

        activity.list().tap(0, R.id.ivShare)
        // Ticking the box and confirming stores no_remind_send as true.
        val remind = dialog(fm, "SendVoiceDialog")!!.requireView()
        remind.findViewById<ImageView>(R.id.ivSelect).performClick()
        remind.findViewById<TextView>(R.id.tvConfirm).performClick()
        assertTrue(SPStaticUtils.getBoolean("no_remind_send", false))

        val share = dialog(fm, "ShareVoiceDialog")!!
        waitUntil { apps(share).size == 4 }
        // The share list holds two fixed packages, then the added app, then an entry with an empty
        // package name that opens the add dialog. com.tencent.mobileqq is listed even though it
        // isn't installed here.
        assertEquals(listOf("com.tencent.mm", "com.tencent.mobileqq", "com.example.chat", ""), apps(share).map { it.packageName })
        // "+" lists the host's apps; picking one stores it and puts it before "+".
        share.requireView().findViewById<RecyclerView>(R.id.recyclerView).tap(3)
        val add = dialog(share.childFragmentManager, "AddShareAppDialog")!!
        waitUntil { apps(add).any { it.packageName == "com.example.talk" } }
        add.requireView().findViewById<RecyclerView>(R.id.recyclerView).tap(apps(add).indexOfFirst { it.packageName == "com.example.talk" })
        waitUntil { apps(share).size == 5 }
        // The picked app goes in at index 3, before the empty entry, and is appended to the stored
        // list.
        assertEquals("com.example.talk", apps(share)[3].packageName)
        assertEquals(listOf("com.example.chat", "com.example.talk"), SettingManager.getAddedApps())

        share.requireView().findViewById<RecyclerView>(R.id.recyclerView).tap(0)
        // Tapping the first entry starts that app, and also AutoSendService with the file's path
        // in filepath.
        assertEquals("com.tencent.mm", shadowOf(app).nextStartedActivity.component!!.packageName)
        val start = shadowOf(app).nextStartedService
        assertEquals(AutoSendService::class.java.name, start.component!!.className)
        assertEquals(file.path, start.getStringExtra("filepath"))

        // The service waits for the chosen app to record from the microphone, then plays the file.
        Robolectric.buildService(AutoSendService::class.java, start).create().startCommand(0, 1)
        assertEquals(0, speaker.bytes().size)
        val audio = shadowOf(MyApplication.getContext().getSystemService(AudioManager::class.java))
        // A microphone recording by the chosen package is what lets the service play the file;
        // await collects the given number of bytes.
        audio.setActiveRecordingConfigurations(
            listOf(audio.createActiveRecordingConfiguration(1, MediaRecorder.AudioSource.MIC, "com.tencent.mm")), true)
        assertArrayEquals(pcm, speaker.await(pcm.size))

        // "Don't remind again" was ticked: the next send goes straight to the app list, which leaves
        // out an added app that has left the device.
        waitUntil { dialog(fm, "ShareVoiceDialog") == null }
        // With com.example.chat uninstalled, the next list has four entries and com.example.talk
        // moves up to index 2.
        shadowOf(app.packageManager).removePackage("com.example.chat")
        activity.list().tap(0, R.id.ivShare)
        // The reminder is skipped, since no_remind_send is now true.
        assertNull(dialog(fm, "SendVoiceDialog"))
        val again = dialog(fm, "ShareVoiceDialog")!!
        waitUntil { apps(again).size == 4 }
        assertEquals("com.example.talk", apps(again)[2].packageName)
    }

    @Test
    fun savedFileNamesGiveNameAndSecondsOthersAreSkipped() {
        // Only names made of one word, an underscore and a number of seconds give rows, so a_b_3,
        // bad_x and plain are left out. long_3725 is 3725 s, or 1 h 2 min 5 s, shown as 1:02:05
        // with the hours unpadded.
        for (name in listOf("hi_3", "long_3725", "a_b_3", "bad_x", "plain")) saved(name, tone(20))
        assertEquals(setOf("hi" to "00:03", "long" to "1:02:05"), open().rows().toSet())
    }
}
