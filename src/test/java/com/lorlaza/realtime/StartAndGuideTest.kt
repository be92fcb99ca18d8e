/*
 * Runs the splash and guide screens under Robolectric against the server inherited from
 * BackendTest. The first_open preference chooses where the splash goes: GuideActivity when the
 * flag is missing, MainActivity once it is false. The guide's last page writes false to that flag.
 * Each test starts with the flag removed and no stored user. The guide test covers the privacy
 * panel and its two links, agreeing, paging through the guide, and the anonymous login followed by
 * the VIP info request.
 */
package com.lorlaza.realtime

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.lorlaza.realtime.ui.GuideActivity
import com.lorlaza.realtime.ui.MainActivity
import com.lorlaza.realtime.ui.SplashActivity
import com.lorlaza.realtime.ui.WebViewActivity
import com.melmezo.core.utils.SPStaticUtils
import com.melmezo.core.utils.UserDataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The splash routing and the guide (privacy panel, links, pages, anonymous login). */
@RunWith(RobolectricTestRunner::class)
class StartAndGuideTest : BackendTest() {

    @Before
    fun clearState() {
        // With the flag removed, the splash treats the run as a first open and goes to the guide.
        SPStaticUtils.remove("first_open")
        UserDataManager.getInstance().deleteUserInfo()
    }


    private fun splashTarget(): String {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        // Polls because the splash may start its next screen only after a delay.
        waitUntil { next = shadowOf(splash).nextStartedActivity; next != null }
        assertTrue(splash.isFinishing)
        return next!!.component!!.className
    }

    @Test
    fun splashOpensGuideFirstThenMain() {
        assertEquals(GuideActivity::class.java.name, splashTarget())
        SPStaticUtils.put("first_open", false)
        assertEquals(MainActivity::class.java.name, splashTarget())
    }

    @Test
    fun guideAgreeLinksPagesAndAnonymousLogin() {
        // Only requests made after this point are checked, so earlier traffic is ignored.
        val before = server.requests().size
        val activity = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        val privacy = activity.findViewById<View>(R.id.llPrivacy)
        val guide = activity.findViewById<View>(R.id.llGuide)
        assertTrue(privacy.isShown)
        assertFalse(guide.isShown)

        // terms then privacy links, each opening the web page screen with its url and type
        val tv = activity.findViewById<TextView>(R.id.tvPrivacy)
        val text = tv.text as Spanned
        // Sorted by start offset so the first span is the terms link and the second the privacy
        // link.
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(2, spans.size)
        for ((span, page, type) in listOf(Triple(spans[0], "userSupport.html", 200), Triple(spans[1], "privacy.html", 100))) {
            span.onClick(tv)
            val web = shadowOf(activity).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, web.component!!.className)
            assertTrue(web.getStringExtra("url")!!.endsWith(page))
            assertEquals(type, web.getIntExtra("type", -1))
        }

        activity.findViewById<View>(R.id.llAgree).performClick()
        // Runs the UI work posted to the main looper before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(privacy.isShown)
        assertTrue(guide.isShown)

        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        val connect = activity.findViewById<TextView>(R.id.tvConnect)
        assertEquals("下一步", connect.text.toString())
        // Two Next taps move the pager to pages 1 and 2; the wait also requires that any fake drag
        // has ended.
        for (page in 1..2) {
            connect.performClick()
            waitUntil { pager.currentItem == page && !pager.isFakeDragging }
        }
        assertEquals("开启一键连接", connect.text.toString())
        assertTrue(activity.findViewById<View>(R.id.view3).isSelected)
        // No activity starts until the final page's button is tapped.
        assertNull(shadowOf(activity).nextStartedActivity)

        connect.performClick()
        assertFalse(SPStaticUtils.getBoolean("first_open", true))
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // The main screen is opened with FLAG_ACTIVITY_CLEAR_TASK set.
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(activity.isFinishing)

        // the login made while the guide was shown, then the VIP info, both stored
        waitUntil { server.requests().drop(before).any { it.path == "/user/vip/info" } }
        val paths = server.requests().drop(before).map { it.path }
        // The login comes before the VIP request, and a missing login would give index -1, which
        // also fails this check.
        assertTrue(paths.indexOf("/user/login/anon") in 0 until paths.indexOf("/user/vip/info"))
        val user = UserDataManager.getInstance().userInfo
        assertTrue(user.refid.isNotBlank() && user.token.isNotBlank())
        // An anonymous user's nickname is the prefix 游客 followed by its user id.
        assertEquals("游客" + user.userId, user.nickName)
        assertFalse(UserDataManager.getInstance().isVip)
    }

    @Test
    fun guideDisagreeCloses() {
        val activity = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        // Disagreeing finishes the guide without starting any other screen.
        activity.findViewById<View>(R.id.tvDisagree).performClick()
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
