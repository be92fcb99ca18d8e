/*
 * Checks that PictureFileObserver tells its capture listener about a screenshot that appears in
 * Pictures on external storage. firstCapture builds the observer and applies the optional setUp
 * before attaching the listener. It then registers and starts the observer, runs the drop, and
 * returns the first (path, mode) heard. With no setUp, a dropped file is reported with MODE_DELETE
 * and is gone afterwards. In watermark mode the image keeps its size, and text pixels appear near
 * the bottom right while the top-left stays black.
 */
package com.melmezo.core

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Environment
import com.lorlaza.realtime.waitUntil
import com.melmezo.core.utils.screenshot.PictureFileObserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/** A caller of PictureFileObserver hears of a screenshot dropped into the watched folder. */
@RunWith(RobolectricTestRunner::class)
class PictureFileObserverTest {

    private val pictures = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES)

    /** Watches Pictures with [observer] set up by [setUp], runs [drop] and returns the first capture heard. */
    private fun firstCapture(setUp: PictureFileObserver.() -> Unit = {}, drop: () -> Unit): Pair<String, Int> {
        // The folder may not exist in a fresh Robolectric storage, and the observer watches it.
        pictures.mkdirs()
        // The listener may add from another thread while waitUntil polls here; a copy-on-write
        // list lets both read and write without locking.
        val heard = CopyOnWriteArrayList<Pair<String, Int>>()
        val observer = PictureFileObserver(RuntimeEnvironment.getApplication())
        // Configuration comes before registration, so the first event already uses the chosen mode
        // and watermark.
        observer.setUp()
        observer.setOnCaptureFinishListener { path, mode -> heard += path to mode }
        observer.registerObserver()
        observer.startObserver()
        try {
            drop()
            waitUntil("capture heard") { heard.isNotEmpty() }
            return heard.first()
        } finally {
            // Unregisters even when waitUntil fails, so no watcher outlives the test.
            observer.unregisterObserver()
        }
    }

    @Test
    fun screenshotDroppedIntoPicturesReachesTheListenerAndIsDeleted() {
        val shot = File(pictures, "Screenshot_1.png")
        val heard = firstCapture { shot.writeBytes(byteArrayOf(1, 2, 3)) }
        // No setUp was given, so this is the observer's default handling.
        assertEquals(shot.absolutePath to PictureFileObserver.MODE_DELETE, heard)
        assertFalse(shot.exists())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun watermarkModeDrawsTheTextIntoTheScreenshotAndReportsIt() {
        val shot = File(pictures, "Screenshot_2.png")
        val heard = firstCapture({
            setMode(PictureFileObserver.MODE_ADD_WATERMARK)
            setWatermarkTxt("实时变声 RT")
            setWatermarkColor(Color.WHITE, 255)
        }) {
            // A finished screenshot arrives whole: written beside Pictures, then moved in.
            val written = File(pictures.parentFile, shot.name)
            // A fully black image: any pixel that is not black after the callback was drawn by the
            // observer.
            val black = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) }
            written.outputStream().use { black.compress(Bitmap.CompressFormat.PNG, 100, it) }
            assertTrue(written.renameTo(shot))
        }
        assertEquals(shot.absolutePath to PictureFileObserver.MODE_ADD_WATERMARK, heard)
        val result = BitmapFactory.decodeFile(shot.absolutePath)
        assertEquals(320 to 470, result.width to result.height)
        // Collects the 120 by 70 block with x from 200 to 319 and y from 400 to 469, the
        // bottom-right corner of the 320 by 470 image.
        val corner = (200 until 320).flatMap { x -> (400 until 470).map { y -> result.getPixel(x, y) } }
        assertTrue("no text pixels near the bottom right", corner.any { it != Color.BLACK })
        // The top-left pixel stays black, so the watermark does not cover the whole image.
        assertEquals(Color.BLACK, result.getPixel(10, 10))
    }
}
