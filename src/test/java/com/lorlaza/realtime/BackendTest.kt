package com.lorlaza.realtime

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.provider.Settings
import com.lorlaza.realtime.server.StubServer
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Base of the tests that talk to the backend: one stand-in per test class, api.base.url pointed at it. */
abstract class BackendTest {

    @Before
    fun setDevice() {
        // Tests change ANDROID_ID, and the server ties logins to it, so every test starts again
        // from DEVICE.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, DEVICE)
    }

    companion object {
        const val DEVICE = "test-device-1"
        lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer()
            // start() returns the base URL. It is set once per class, before any test builds a
            // request.
            System.setProperty("api.base.url", server.start())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }
}

/** Runs the main looper until cond holds (background work lands there); fails after ms, naming what. */
fun waitUntil(what: String = "condition", ms: Long = 8000, cond: () -> Boolean) {
    // The deadline uses the wall clock. Each pass advances the main looper 10 ms, then sleeps 20
    // ms so background threads can post.
    val end = System.currentTimeMillis() + ms
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        if (cond()) return
        // Checked after cond, so a condition met on the last pass still succeeds.
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}

/** Puts a host app with a launcher activity on the device; with abi its APK carries native code for that ABI. */
fun installHostApp(pkg: String, label: String, abi: String? = null) {
    val app = RuntimeEnvironment.getApplication()
    val apk = File(app.cacheDir, "$pkg.apk")
    ZipOutputStream(apk.outputStream()).use {
        // A one-entry zip. Without abi it holds a dex entry. With abi it holds a native library
        // under lib/<abi>/, where Android APKs keep native code.
        it.putNextEntry(ZipEntry(if (abi == null) "classes.dex" else "lib/$abi/libmain.so"))
        it.write(1)
        it.closeEntry()
    }
    val pm = shadowOf(app.packageManager)
    pm.installPackage(PackageInfo().apply {
        packageName = pkg
        applicationInfo = ApplicationInfo().apply {
            packageName = pkg
            sourceDir = apk.path
            nonLocalizedLabel = label
        }
    })
    val main = ComponentName(pkg, "$pkg.Main")
    pm.addActivityIfNotPresent(main)
    // The MAIN/LAUNCHER filter makes the app turn up in launcher-activity queries.
    pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
}
