package com.lorlaza.realtime

import android.os.Looper
import android.provider.Settings
import com.lorlaza.realtime.server.StubServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Base of the tests that talk to the backend: one stand-in per test class, api.base.url pointed at it. */
abstract class BackendTest {

    @Before
    fun setDevice() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, DEVICE)
    }

    companion object {
        const val DEVICE = "test-device-1"
        lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer()
            System.setProperty("api.base.url", server.start())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }
}

/** Runs the main looper until cond holds (background work lands there), for about six seconds at most. */
fun waitUntil(cond: () -> Boolean) {
    repeat(300) {
        if (cond()) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(20)
    }
    assertTrue("timed out", cond())
}
