/*
 * Exercises the main screens against the test server: MainActivity's login-then-VIP order and tab
 * switching, the double back to exit, MineActivity's member states and rows, VoiceCourseActivity's
 * image by VIP state, AboutActivity and WebViewActivity. Each test starts with no stored user.
 * user() stores one with a given expiry, lifetime flag and creation time, and screens built
 * afterwards read it. Images are compared by their centre pixel, taken either from a decoded
 * resource or from a view's drawable drawn into a bitmap, which relies on the native graphics
 * mode.
 */
package com.lorlaza.realtime

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorlaza.realtime.livedata.UserInfoLiveData
import com.lorlaza.realtime.ui.AboutActivity
import com.lorlaza.realtime.ui.MainActivity
import com.lorlaza.realtime.ui.MineActivity
import com.lorlaza.realtime.ui.MineVoiceActivity
import com.lorlaza.realtime.ui.PayActivity
import com.lorlaza.realtime.ui.VoiceCourseActivity
import com.lorlaza.realtime.ui.WebViewActivity
import com.lorlaza.realtime.ui.fragment.MainFragment
import com.lorlaza.realtime.ui.fragment.RealTimeFragment
import com.lorlaza.realtime.ui.fragment.RecordVoiceFragment
import com.melmezo.core.model.UserInfo
import com.melmezo.core.utils.UserDataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date

/** Main screen, voice course, mine, about, web page; and the double back. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreensTest : BackendTest() {

    @Before
    fun clearUser() {
        UserDataManager.getInstance().deleteUserInfo()
    }


    /**
     * Stores a complete user. expires is the VIP expiry in epoch milliseconds, so 0 or a past time
     * gives a non-member here.
     */
    private fun user(expires: Long, forever: Boolean = false, created: Long = 0) =
        UserDataManager.getInstance().updateUserInfo(UserInfo().apply {
            refid = "r1"; token = "t1"; nickName = "小明"; userId = "4321"
            vipExpiresTs = expires; isForeverVip = forever; userCreatedTs = created
        })

    /**
     * Class name of the next activity the given one started; it throws if none was started.
     */
    private fun opened(activity: Activity) = shadowOf(activity).nextStartedActivity.component!!.className

    @Test
    fun mainLogsInHostsTabsAndOpensMine() {
        // Clearing the live user value lets the later wait see the value MainActivity posts rather
        // than a leftover one.
        UserInfoLiveData.get().value = null
        val before = server.requests().size
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // Only requests sent after this activity was built count.
        val paths = { server.requests().drop(before).map { it.path } }
        waitUntil { "/user/vip/info" in paths() }
        // The anonymous login must come before the VIP info request: its index must be at least 0
        // and below that of the VIP call.
        assertTrue(paths().indexOf("/user/login/anon") in 0 until paths().indexOf("/user/vip/info"))
        assertTrue(UserDataManager.getInstance().refid.isNotBlank())
        waitUntil { UserInfoLiveData.get().value?.refid == UserDataManager.getInstance().refid }

        val main = activity.supportFragmentManager.findFragmentById(R.id.frameLayout) as MainFragment
        // Only the children that aren't hidden; switching tabs hides one fragment and shows the
        // other.
        val children = { main.childFragmentManager.fragments.filter { !it.isHidden } }
        assertTrue(children().single() is RealTimeFragment)
        activity.findViewById<View>(R.id.llRecord).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(children().single() is RecordVoiceFragment)
        assertTrue(activity.findViewById<View>(R.id.llRecord).isSelected)
        assertFalse(activity.findViewById<View>(R.id.llReal).isSelected)
        activity.findViewById<View>(R.id.llReal).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(children().single() is RealTimeFragment)
        // Switching back reuses the existing fragments, so after both tabs have been shown exactly
        // two child fragments exist.
        assertEquals(2, main.childFragmentManager.fragments.size)

        activity.findViewById<View>(R.id.ivSetting).performClick()
        assertEquals(MineActivity::class.java.name, opened(activity))

        // logged in now: a later resume only refreshes the VIP info
        val logins = server.requests("/user/login/anon").size
        val vips = server.requests("/user/vip/info").size
        // With a login already stored, pausing and resuming sends exactly one more VIP request and
        // no new login.
        controller.pause().resume()
        waitUntil { server.requests("/user/vip/info").size == vips + 1 }
        assertEquals(logins, server.requests("/user/login/anon").size)
    }

    @Test
    fun mainBackTwiceWithinTwoSecondsExits() {
        user(0)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The first back press only shows the exit hint toast.
        activity.onBackPressed()
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        // the app reads the wall clock: a second press after more than 2 s only warns again
        Thread.sleep(2100)
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        // This press comes within 2 s of the previous one, so the activity finishes.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun mineShowsUserVipStateAndOpensRows() {
        // One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
        val day = 24 * 3600 * 1000L
        val now = System.currentTimeMillis()
        user(now + 10 * day)
        var mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        val text = { id: Int -> mine.findViewById<TextView>(id).text.toString() }
        assertEquals("小明", text(R.id.tvNickname))
        assertEquals("ID:4321", text(R.id.tvId))
        // The expiry is shown as a yyyy-MM-dd date of the stored timestamp, in the default time
        // zone.
        assertEquals("到期时间：" + SimpleDateFormat("yyyy-MM-dd").format(Date(now + 10 * day)), text(R.id.tvSlogan))
        assertEquals("续费", text(R.id.tvPay))

        mine.findViewById<View>(R.id.tvPay).performClick()
        assertEquals(PayActivity::class.java.name, opened(mine))
        // Clicks the row at pos in the given list and returns the intent that the click started.
        val row = { rv: Int, pos: Int ->
            mine.findViewById<RecyclerView>(rv).findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
            shadowOf(mine).nextStartedActivity
        }
        assertEquals(MineVoiceActivity::class.java.name, row(R.id.rvFunction1, 0).component!!.className)
        assertEquals(AboutActivity::class.java.name, row(R.id.rvFunction2, 0).component!!.className)
        // Rows 1 and 2 of the second list open WebViewActivity with a url extra ending in the
        // page's file name.
        for ((pos, page) in listOf(1 to "userSupport.html", 2 to "privacy.html")) {
            val web = row(R.id.rvFunction2, pos)
            assertEquals(WebViewActivity::class.java.name, web.component!!.className)
            assertTrue(web.getStringExtra("url")!!.endsWith(page))
        }

        // expired yesterday: not a member
        user(now - day)
        // Each user state is checked on a freshly built screen.
        mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        assertEquals("VIP功能未解锁", text(R.id.tvVipTag))
        assertEquals("立即解锁", text(R.id.tvPay))

        // lifetime member for three days: no pay button, days shown
        user(now + 3650 * day, forever = true, created = now - 3 * day - 1000)
        // created lies 3 days and 1 s in the past, so the whole days since creation come to 3.
        mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        assertEquals("VIP 功能已解锁", text(R.id.tvVipTag))
        assertEquals("实时变声已陪伴3天", text(R.id.tvSlogan))
        // isShown is false when the pay view or one of its ancestors is not visible.
        assertFalse(mine.findViewById<View>(R.id.tvPay).isShown)
    }

    /** The colour at the middle of an image resource (each placeholder image is one solid shape). */
    private fun center(image: Int) = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().resources, image)
        .let { it.getPixel(it.width / 2, it.height / 2) }

    /** The colour at the middle of what an image view shows. */
    private fun center(view: ImageView): Int {
        // The drawable is drawn at its intrinsic size into a new ARGB bitmap, so its centre pixel
        // can be compared with a decoded resource.
        val d = view.drawable
        val b = Bitmap.createBitmap(d.intrinsicWidth, d.intrinsicHeight, Bitmap.Config.ARGB_8888)
        // Without bounds the drawable would draw into an empty rectangle and leave the bitmap
        // blank.
        d.setBounds(0, 0, b.width, b.height)
        d.draw(Canvas(b))
        return b.getPixel(b.width / 2, b.height / 2)
    }

    @Test
    fun voiceCourseShowsImageByVipState() {
        // Builds a new course screen, waits for its image to load, and returns the centre colour.
        fun shown(): Int {
            val view = Robolectric.buildActivity(VoiceCourseActivity::class.java).setup().get()
                .findViewById<ImageView>(R.id.imageView)
            waitUntil { view.drawable != null }
            return center(view)
        }
        val paid = center(R.drawable.course_pay)
        val unpaid = center(R.drawable.course_unpay)
        // The two images must differ at the centre, or the checks below could not tell them apart.
        assertNotEquals(paid, unpaid)
        // With no stored user the screen shows the unpaid image; after a user whose expiry is a
        // minute away, it shows the paid one.
        assertEquals(unpaid, shown())
        user(System.currentTimeMillis() + 60_000)
        assertEquals(paid, shown())
    }

    @Test
    fun aboutShowsLogoNameVersion() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("实时变声", about.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("版本号 V:1.0", about.findViewById<TextView>(R.id.tvVersion).text.toString())
        // the layout already names the logo, so what counts is that the logo image is what shows
        val logo = about.findViewById<ImageView>(R.id.ivLogo)
        assertTrue(logo.isShown)
        // The logo is checked by pixel against the mipmap resource, not by its resource id.
        assertEquals(center(R.mipmap.ic_big_round_logo), center(logo))
    }

    @Test
    fun webViewShowsPageOrToastsStatus() {
        // A bare host activity starts WebViewActivity, so the intent it started can be replayed
        // into a real build with its extras.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        fun open(page: String): android.webkit.WebView {
            WebViewActivity.start(host, server.baseUrl + "/page/" + page, WebViewActivity.SERVICE)
            return Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(host).nextStartedActivity)
                .setup().get().findViewById(R.id.webView)
        }
        val web = shadowOf(open("terms.html"))
        // The page is fetched and handed to the WebView through loadDataWithBaseURL, not loaded by
        // URL.
        waitUntil { web.lastLoadDataWithBaseURL != null }
        // the page as served, its line breaks kept (the <pre> block needs them)
        val terms = java.io.File("stubs/server/data/pages/terms.html").readText().trim()
        // Compared with the trimmed file text, so whitespace around the page may differ but the
        // inner line breaks must match.
        assertEquals(terms, web.lastLoadDataWithBaseURL.data)

        val missing = shadowOf(open("missing.html"))
        // A missing page shows a failure toast with the 404 status and loads nothing into the
        // WebView.
        waitUntil { ShadowToast.getTextOfLatestToast() == "加载失败：404" }
        assertNull(missing.lastLoadDataWithBaseURL)
    }
}
