package com.melmezo.core

import android.os.Environment
import com.lorlaza.realtime.waitUntil
import com.melmezo.core.utils.screenshot.PictureFileObserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/** Job 16: a caller of PictureFileObserver hears of a screenshot dropped into the watched folder. */
@RunWith(RobolectricTestRunner::class)
class PictureFileObserverTest {

    @Test
    fun screenshotDroppedIntoPicturesReachesTheListenerAndIsDeleted() {
        val pictures = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES)
        pictures.mkdirs()
        val heard = CopyOnWriteArrayList<Pair<String, Int>>()
        val observer = PictureFileObserver(RuntimeEnvironment.getApplication())
        observer.setOnCaptureFinishListener { path, mode -> heard += path to mode }
        observer.registerObserver()
        observer.startObserver()
        try {
            val shot = File(pictures, "Screenshot_1.png")
            shot.writeBytes(byteArrayOf(1, 2, 3))
            waitUntil("capture heard") { heard.isNotEmpty() }
            assertEquals(shot.absolutePath to PictureFileObserver.MODE_DELETE, heard.first())
            assertFalse(shot.exists())
        } finally {
            observer.unregisterObserver()
        }
    }
}
