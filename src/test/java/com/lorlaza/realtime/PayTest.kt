package com.lorlaza.realtime

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lorlaza.realtime.model.PackageExtra
import com.lorlaza.realtime.model.PackageItem
import com.lorlaza.realtime.ui.MainActivity
import com.lorlaza.realtime.ui.PayActivity
import com.lorlaza.realtime.ui.dialog.PayFailedDialog
import com.lorlaza.realtime.ui.dialog.PaySuccessDialog
import com.lorlaza.realtime.viewmodel.PayViewModel
import com.melmezo.core.utils.UserDataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.time.Duration

/** VIP purchase through the WeChat H5 order, and the package selection of PayActivity. */
@RunWith(RobolectricTestRunner::class)
class PayTest : BackendTest() {

    @Before
    fun clearUser() {
        UserDataManager.getInstance().deleteUserInfo()
    }


    private fun rows(activity: PayActivity) = activity.findViewById<RecyclerView>(R.id.rvPackage)

    /**
     * Positions whose container view is selected; every row must have a bound view holder, or the
     * lookup throws.
     */
    private fun selectedRows(activity: PayActivity): List<Int> {
        val rv = rows(activity)
        return (0 until rv.adapter!!.itemCount).filter {
            rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.clContainer).isSelected
        }
    }

    private fun tapRow(activity: PayActivity, pos: Int) {
        rows(activity).findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        // A short idle lets the selection change that the click triggered run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /**
     * The order-creation requests the server has recorded, oldest first.
     */
    private fun orders() = server.requests("/payment/order/create")

    /** Waits for the order the tap made and its page, then follows the page's weixin:// link as the WebView would. */
    private fun payAndOpenWeixin(activity: PayActivity, count: Int): String {
        val web = activity.findViewById<WebView>(R.id.webView)
        // count is the expected total of order requests; the loaded URL must end with = followed
        // by the newest order id for this device.
        waitUntil { orders().size == count && shadowOf(web).lastLoadedUrl?.endsWith("=" + server.lastOrderId(DEVICE)) == true }
        // The page must be loaded with the server's base URL as its Referer header.
        assertEquals(server.baseUrl, shadowOf(web).lastAdditionalHttpHeaders["Referer"])
        // the page the order points at carries the weixin:// link the WebView hands to WeChat
        val link = Regex("weixin://[^\"]+").find(URL(shadowOf(web).lastLoadedUrl).readText())!!.value
        // A true result means the client handles the link itself instead of letting the WebView
        // load it.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link))
        val wx = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, wx.action)
        assertEquals(link, wx.dataString)
        // The key field of the newest order request is the package that was bought.
        return orders().last().body.getString("key")
    }

    @Test
    fun buyVipWithWechatH5Order() {
        val before = server.requests().size
        val base = orders().size
        val controller = Robolectric.buildActivity(PayActivity::class.java).setup()
        val activity = controller.get()
        // Row 2 having a view holder means all three packages are bound.
        waitUntil { rows(activity).findViewHolderForAdapterPosition(2) != null }
        // no refid: logged in first, then the packages
        assertEquals(listOf("/user/login/anon", "/meta/product/vip"), server.requests().drop(before).map { it.path })
        val title = { pos: Int -> rows(activity).findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<TextView>(R.id.tvTitle).text.toString() }
        assertEquals(listOf("月度会员", "年度会员", "永久会员"), (0..2).map(title))
        // Row 1, the server-marked package, starts selected.
        assertEquals(listOf(1), selectedRows(activity))
        // The pager holds one page per package.
        assertEquals(3, activity.findViewById<ViewPager2>(R.id.viewPager).adapter!!.itemCount)

        tapRow(activity, 0)
        assertEquals(listOf(0), selectedRows(activity))
        activity.findViewById<View>(R.id.llPay).performClick()
        // After row 0 is tapped, its package is the one ordered.
        assertEquals("vip_month", payAndOpenWeixin(activity, base + 1))

        // back from WeChat without paying: the failure dialog, whose retry orders again
        controller.pause().resume()
        // The order is unpaid, so resuming shows the failure dialog and VIP stays off.
        waitUntil { ShadowDialog.getLatestDialog() is PayFailedDialog }
        assertFalse(UserDataManager.getInstance().isVip)
        // Retry creates a second order for the same package.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals("vip_month", payAndOpenWeixin(activity, base + 2))

        // Once the server marks the latest order paid, the next resume stores VIP and shows the
        // success dialog; confirming it opens MainActivity and finishes this screen.
        server.markPaid(server.lastOrderId(DEVICE))
        controller.pause().resume()
        waitUntil { ShadowDialog.getLatestDialog() is PaySuccessDialog && UserDataManager.getInstance().isVip }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun loginUpdateStoresTheUserOrShowsTheFailureAndClosesTheLoadingView() {
        val activity = Robolectric.buildActivity(PayActivity::class.java).setup().get()
        waitUntil { rows(activity).adapter!!.itemCount == 3 }
        // The provider is scoped to the activity, so this is the activity's own view model.
        val model = ViewModelProvider(activity)[PayViewModel::class.java]
        UserDataManager.getInstance().deleteUserInfo()
        model.doFakeLoginUpdate()
        val loading = ShadowDialog.getLatestDialog()
        // On success the user is stored and the loading dialog is closed.
        waitUntil { UserDataManager.getInstance().userInfo != null && !loading.isShowing }
        // no device id: the server refuses the login
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "")
        // With an empty device id the login fails: the toast carries the server's message, and the
        // loading dialog still closes.
        model.doFakeLoginUpdate()
        val again = ShadowDialog.getLatestDialog()
        waitUntil { ShadowToast.getTextOfLatestToast() == "加载失败：缺少设备标识" && !again.isShowing }
    }

    @Test
    fun packageSelectionFollowsServerMarkAndTaps() {
        val activity = Robolectric.buildActivity(PayActivity::class.java).setup().get()
        waitUntil { rows(activity).adapter!!.itemCount == 3 }
        // Taps pay and returns the key of the order it created; count is the expected order total.
        val pay = { count: Int -> activity.findViewById<View>(R.id.llPay).performClick(); payAndOpenWeixin(activity, count) }
        // several packages marked by the server: the last marked one is chosen
        ViewModelProvider(activity)[PayViewModel::class.java].packages.value =
            listOf("vip_month" to 1, "vip_year" to 0, "vip_forever" to 1).map { (key, selected) ->
                PackageItem(key = key, title = key, extra = PackageExtra(selected = selected))
            }
        // Waits until the replaced list is bound, which shows when row 0's title becomes
        // vip_month.
        waitUntil { (rows(activity).findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvTitle)?.text ?: "") == "vip_month" }
        val base = orders().size
        // vip_month and vip_forever are both marked, and the later one, at index 2, is ordered.
        assertEquals("vip_forever", pay(base + 1))
        // tapping the chosen row keeps it, shown and ordered
        tapRow(activity, 2)
        // Tapping the row that is already selected keeps it selected.
        assertTrue(2 in selectedRows(activity))
        assertEquals("vip_forever", pay(base + 2))
    }
}
