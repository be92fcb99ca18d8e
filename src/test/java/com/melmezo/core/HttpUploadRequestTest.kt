/*
 * Uploads a PCM file through HttpUploadRequest to the backend provided by BackendTest. Before
 * login the server refuses the sign, and the caller receives its message as an ApiException. After
 * an anonymous login and updateUserInfo, the form carries refid, device, folder and the file name.
 * The request-building keys are not sent, and the returned URL serves the same bytes. A request
 * bound to an activity that is destroyed while the upload is in flight must emit no value.
 */
package com.melmezo.core

import android.os.Looper
import androidx.activity.ComponentActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.lorlaza.realtime.waitUntil
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import com.lorlaza.realtime.BackendTest
import com.lorlaza.realtime.ui.Api
import com.lorlaza.realtime.ui.request
import com.melmezo.core.http.ApiException
import com.melmezo.core.model.UserInfo
import com.melmezo.core.utils.RxUtils
import com.melmezo.core.utils.UserDataManager
import com.torvevia.fp.http.HttpUploadRequest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class HttpUploadRequestTest : BackendTest() {

    /**
     * api_url gives the path and folder is an extra field. The constant keys name the media type,
     * the form field and the file; the test checks at 223 that none of these three is sent as a
     * field.
     */
    private fun request(file: File) =
        HttpUploadRequest(hashMapOf(
            "api_url" to "/oss/file/upload", "folder" to "voice",
            HttpUploadRequest.MEDIA_TYPE to "audio/pcm",
            HttpUploadRequest.FORM_NAME to "file",
            HttpUploadRequest.UPLOAD_FILE to file
        ))

    /**
     * blockingFirst waits on the calling thread and rethrows a failure. rxTranslate2Bean turns the
     * answer's data into a String, here the URL of the stored file.
     */
    private fun upload(file: File): String =
        request(file).asRequest().compose(RxUtils.rxTranslate2Bean(String::class.java)).blockingFirst()

    @Test
    fun signedUploadAfterLoginStoresTheFile() {
        // The space and non-ASCII characters check that the name at 222 comes back unchanged.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "我的 录音_3.pcm")
        // The bytes vary with position, so a truncated or shuffled upload fails the comparison at
        // 224.
        val bytes = ByteArray(3000) { (it * 7).toByte() }
        file.writeBytes(bytes)

        // Not logged in with this backend: the sign is refused and the caller gets the server's reason.
        val refused = runCatching { upload(file) }.exceptionOrNull()
        // The cast throws if the failure is not an ApiException, so the type is checked along with
        // the message.
        assertEquals("签名错误", (refused as ApiException).message)

        // Log in as the app does, then upload.
        val user = Api.loginAnon().request().compose(RxUtils.rxTranslate2Bean(UserInfo::class.java)).blockingFirst()
        UserDataManager.getInstance().updateUserInfo(user)
        val url = upload(file)

        val sent = server.requests("/oss/file/upload").last().body
        assertEquals(user.refid, sent.getString("refid"))
        assertEquals(DEVICE, sent.getString("device"))
        assertEquals("voice", sent.getString("folder"))
        assertEquals(file.name, sent.getString("file"))
        // The elvis chain is null only when none of the three keys is in the body.
        assertNull(sent["api_url"] ?: sent["uploadFile"] ?: sent["mediaType"])
        assertArrayEquals(bytes, URL(url).readBytes())

        // Bound to a screen that is destroyed while the server is still answering: the upload is dropped.
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val sentBefore = server.requests("/oss/file/upload").size
        val bound = synchronized(server) {
            // subscribeOn(io) keeps the upload off the main thread; test() subscribes and records
            // whatever arrives.
            val pending = request(file).bindLifecycle(screen.get()).asRequest().subscribeOn(Schedulers.io()).test()
            waitUntil("upload sent") { server.requests("/oss/file/upload").size > sentBefore }
            // Runs what is queued on the main looper before the screen goes through pause, stop
            // and destroy.
            shadowOf(Looper.getMainLooper()).idle()
            screen.pause().stop().destroy()
            pending
        }
        // The returned flag is ignored, so the test does not need a terminal event. It needs only
        // that no URL was emitted within 8 seconds.
        bound.awaitTerminalEvent(8, TimeUnit.SECONDS)
        bound.assertNoValues()
    }
}
