/*
 * Drives the delay setting of FloatSettingActivity. The label starts at the 3 s default, and
 * tapping the row opens the AudioDelayDialog, which lists 1 to 8 seconds. Picking a row stores the
 * value under AUDIO_DELAY, updates the label and dismisses the dialog. A newly built activity then
 * reads the stored value back, and clearing the store before each test keeps an earlier pick from
 * leaking in.
 */
package com.lorlaza.realtime

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.lorlaza.realtime.ui.FloatSettingActivity
import com.melmezo.core.utils.SPStaticUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The float settings screen and its delay dialog. */
@RunWith(RobolectricTestRunner::class)
class FloatSettingTest {

    @Before
    fun clearStore() {
        com.blankj.utilcode.util.SPStaticUtils.clear() // the cached default store outlives a test
    }

    @Test
    fun delayDialogStoresThePickAndUpdatesTheLabel() {
        val activity = Robolectric.buildActivity(FloatSettingActivity::class.java).setup().get()
        val label = activity.findViewById<TextView>(R.id.tvTime)
        assertEquals("当前延时3s", label.text.toString())

        activity.findViewById<View>(R.id.llTime).performClick()
        // Idling the main looper lets the fragment transaction that shows the dialog run before it
        // is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("AudioDelayDialog") as DialogFragment
        val rows = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val shown = (0 until rows.childCount).map { rows.getChildAt(it) }
        // The dialog binds all eight rows at once, and they read 1 through 8 in order.
        assertEquals((1..8).map { "$it" }, shown.map { it.findViewById<TextView>(R.id.tvTime).text.toString() })
        // The divider line shows under the first row and is hidden on the last.
        assertEquals(View.VISIBLE, shown.first().findViewById<View>(R.id.viewLine).visibility)
        assertEquals(View.GONE, shown.last().findViewById<View>(R.id.viewLine).visibility)

        // Index 4 is the fifth row, the 5 s entry.
        shown[4].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("当前延时5s", label.text.toString())
        assertEquals(5, SPStaticUtils.getInt("AUDIO_DELAY", 0))
        // The pick also dismisses the dialog, so its tag no longer finds a fragment.
        assertNull(activity.supportFragmentManager.findFragmentByTag("AudioDelayDialog"))

        val reopened = Robolectric.buildActivity(FloatSettingActivity::class.java).setup().get()
        assertEquals("当前延时5s", reopened.findViewById<TextView>(R.id.tvTime).text.toString())
    }
}
