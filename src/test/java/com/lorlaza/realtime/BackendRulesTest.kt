/*
 * Checks the backend plumbing beneath the screens against the test server that BackendTest starts.
 * It covers how RxUtils turns a response envelope into data or an ApiException, which common
 * fields each request gains, how api_url becomes the path, and how UserDataManager stores, merges
 * and clears the user. Each test starts with no stored user and ends with the refid and token
 * blanked and the user deleted, so later test classes find no login. Requests are inspected
 * afterwards through server.requests(), whose last entry is the one just sent.
 */
package com.lorlaza.realtime

import android.os.Build
import android.provider.Settings
import com.lorlaza.realtime.http.Http
import com.lorlaza.realtime.model.PackageItem
import com.lorlaza.realtime.model.WxOrder
import com.lorlaza.realtime.ui.Api
import com.lorlaza.realtime.ui.request
import com.melmezo.core.http.ApiException
import com.melmezo.core.model.UserInfo
import com.melmezo.core.utils.RxUtils
import com.melmezo.core.utils.SPStaticUtils
import com.melmezo.core.utils.UserDataManager
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

/** Rules under the screens: the response envelope, the common request fields and api_url, UserDataManager. */
@RunWith(RobolectricTestRunner::class)
class BackendRulesTest : BackendTest() {

    @Before
    fun clearUser() {
        UserDataManager.getInstance().deleteUserInfo()
    }

    @After
    fun resetUser() {
        UserDataManager.getInstance().setRefidToken("", "")
        UserDataManager.getInstance().deleteUserInfo()
    }

    /**
     * Runs the block and returns the ApiException it throws. If the block completes, fail reports
     * it. Kotlin sees fail as returning nothing, so the throw after it gives the function a value
     * on every path.
     */
    private fun failure(run: () -> Unit): ApiException {
        try {
            run()
        } catch (e: ApiException) {
            return e
        }
        fail("no ApiException")
        throw AssertionError()
    }

    @Test
    fun envelopeGivesDataOrApiException() {
        // A zero code yields the data object, here the anonymous login's user, or, through
        // rxTranslateMsg, the message text.
        val user = Api.loginAnon().request().compose(RxUtils.rxTranslate2Bean(UserInfo::class.java)).blockingFirst()
        assertTrue(user.refid.isNotBlank() && user.token.isNotBlank())
        assertEquals("success", Api.getVipInfo().request().compose(RxUtils.rxTranslateMsg()).blockingFirst())

        // non-zero codes: the server's code and message
        val unknownPackage = failure { Api.createWxOrder("vip_none").request().compose(RxUtils.rxTranslate2Bean(WxOrder::class.java)).blockingFirst() }
        assertEquals(1002, unknownPackage.code)
        assertEquals("套餐不存在", unknownPackage.message)
        // With a device id other than the one that logged in, the same VIP call comes back with
        // code 1001 and the server's message.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "other-device")
        val notLoggedIn = failure { Api.getVipInfo().request().compose(RxUtils.rxTranslateMsg()).blockingFirst() }
        assertEquals(1001, notLoggedIn.code)
        assertEquals("用户未登录", notLoggedIn.message)
        // an HTTP error status
        assertEquals(404, failure { hashMapOf("api_url" to "/no/such").request().compose(RxUtils.rxTranslateMsg()).blockingFirst() }.code)

        // lists
        val list = Observable.just("""{"code":0,"msg":"ok","data":[{"key":"a","extra":{"selected":1}},{"key":"b"}]}""")
            .compose(RxUtils.rxTranslate2List(PackageItem::class.java)).blockingFirst()
        assertEquals(listOf("a", "b"), list.map { it.key })
        // Nested extra objects are parsed into the item, so the first row's selected flag reads 1.
        assertEquals(1, list[0].extra!!.selected)
        // rxTranslate2List checks the code before reading data, so code 7 fails with that code and
        // message even though the data is an empty list.
        val bad = failure { Observable.just("""{"code":7,"msg":"bad","data":[]}""").compose(RxUtils.rxTranslate2List(PackageItem::class.java)).blockingFirst() }
        assertEquals(7, bad.code)
        assertEquals("bad", bad.message)
    }

    @Test
    fun requestsCarryCommonFieldsAndGoToApiUrl() {
        // While no user is stored, the APK channel must appear in both appStore and appChannel.
        val channel = com.lorlaza.realtime.util.WalleUtils.getChannel()
        hashMapOf("api_url" to "/user/login/anon", "note" to "hello").request().blockingFirst()
        // The map is sent to the path named by api_url; api_url itself is dropped from the body,
        // while other keys such as note pass through.
        val body = server.requests().last().also { assertEquals("/user/login/anon", it.path) }.body
        assertFalse(body.containsKey("api_url"))
        assertEquals("hello", body.getString("note"))
        val expected = mapOf(
            "device" to DEVICE, "appName" to "vca", "platform" to 1, "innerVersion" to 1, "outerVersion" to "1.0",
            "appStore" to channel, "appChannel" to channel, "sysVersion" to Build.VERSION.RELEASE,
            "phoneBrand" to Build.BRAND, "phoneModel" to Build.MODEL
        )
        // Each field is compared by key, with the key as the failure message; platform and
        // innerVersion must arrive as numbers, not strings.
        expected.forEach { (k, v) -> assertEquals(k, v, body[k]) }

        // once a user is stored, its channel is sent
        UserDataManager.getInstance().updateUserInfo(UserInfo().apply { refid = "r"; appChannel = "store-x" })
        // Once a user with its own appChannel is stored, that value replaces the APK channel in
        // appChannel.
        Api.getProducts().request().blockingFirst()
        val products = server.requests().last()
        assertEquals("/meta/product/vip", products.path)
        assertEquals("store-x", products.body.getString("appChannel"))

        // the invoice import goes out as a form (the stand-in has no such path)
        val invoices = runCatching { Http.getService().importWxInvoice("[1]").blockingFirst() }.exceptionOrNull()
        // importWxInvoice is called on the service directly. The server has no handler for its
        // path, so the call ends in HTTP 404, but the request is still recorded.
        assertEquals(404, (invoices as HttpException).code())
        // The argument arrives as a form field named items, unchanged.
        assertEquals("[1]", server.requests().last().also { assertEquals("/wechat/invoice/list", it.path) }.body.getString("items"))
    }

    @Test
    fun userDataManagerLoginVipAndMergedInfo() {
        val m = UserDataManager.getInstance()
        val now = System.currentTimeMillis()
        // setRefidToken sets the refid without logging in. isLogin needs a phone, as the two
        // doLogin calls below show.
        m.setRefidToken("pre", "pt")
        assertEquals("pre", m.refid)
        assertFalse(m.isLogin)
        // VIP info with no user: nothing stored
        m.updateVipInfo(UserInfo().apply { vipExpiresTs = now + 60_000 })
        // updateVipInfo with no stored user stores nothing, so isVip stays false even with an
        // expiry in the future.
        assertNull(m.userInfo)
        assertFalse(m.isVip)

        // An empty phone leaves the user logged out; a phone number turns isLogin on.
        m.doLogin("r1", "t1", "")
        assertFalse(m.isLogin)
        m.doLogin("r1", "t1", "13800000000")
        assertTrue(m.isLogin)
        assertEquals("r1", m.refid)
        assertEquals("t1", m.token)

        // merged: expiry, nickname and id from the VIP info; the login fields stay
        m.updateVipInfo(UserInfo().apply { refid = "x"; token = "y"; nickName = "n"; userId = "9"; vipExpiresTs = now + 60_000 })
        // The JSON stored under user_data is parsed with fastjson, so the loop checks that memory
        // and storage agree.
        val stored = com.alibaba.fastjson.JSON.parseObject(SPStaticUtils.getString("user_data", ""), UserInfo::class.java)
        for (u in listOf(m.userInfo, stored)) {
            // Only nickname, userId and expiry come from the VIP info. Its refid x and token y are
            // ignored, so refid, token and phone keep their login values.
            assertEquals(listOf("r1", "t1", "13800000000", "n", "9", now + 60_000),
                listOf(u.refid, u.token, u.phone, u.nickName, u.userId, u.vipExpiresTs))
        }

        // base info: nickname and id replaced; the login fields stay
        m.updateBaseInfo(UserInfo().apply { refid = "x"; nickName = "n2"; userId = "10" })
        val based = com.alibaba.fastjson.JSON.parseObject(SPStaticUtils.getString("user_data", ""), UserInfo::class.java)
        // The stored copy confirms that the base-info merge also reached storage.
        assertEquals(listOf("r1", "n2", "10"), listOf(based.refid, based.nickName, based.userId))

        // VIP by expiry
        for ((ts, vip) in listOf(0L to false, now - 60_000 to false, now + 60_000 to true)) {
            // isVip compares the expiry with the current time: 0 and one minute ago give false,
            // one minute ahead gives true.
            m.userInfo.vipExpiresTs = ts
            assertEquals("expiry $ts", vip, m.isVip)
        }

        m.deleteUserInfo()
        // Deleting the user clears user_data and the login, but keeps the refid that setRefidToken
        // set.
        assertEquals("pre", m.refid)
        assertFalse(m.isLogin)
        assertEquals("", SPStaticUtils.getString("user_data", ""))
    }
}
