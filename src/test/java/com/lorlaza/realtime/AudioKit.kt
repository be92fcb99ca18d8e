package com.lorlaza.realtime

import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack
import java.io.ByteArrayOutputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Test kit for the audio tests: a fed microphone, what AudioTrack plays, taps on list rows. */
object AudioKit {
    /** 16 kHz mono 16-bit little-endian sine. */
    fun tone(ms: Int, hz: Double = 440.0): ByteArray {
        // 16 samples per ms at 16 kHz, two bytes each: tone(100) is 3,200 bytes.
        val out = ByteArray(ms * 16 * 2)
        for (i in 0 until ms * 16) {
            val v = (Math.sin(2 * Math.PI * hz * i / 16000) * 8000).toInt()
            // Low byte first (little-endian); toByte keeps the low 8 bits, so v = 300 gives 44,
            // then 1.
            out[2 * i] = v.toByte()
            out[2 * i + 1] = (v shr 8).toByte()
        }
        return out
    }

    /** Microphone input for ShadowAudioRecord: serves pcm once, then reads nothing; with a gate set, its last read waits inside read. */
    class Mic(private val pcm: ByteArray) : ShadowAudioRecord.AudioRecordSource {
        @Volatile var pos = 0
        @Volatile var last = false
        @Volatile var gate: CountDownLatch? = null
        val done get() = pos >= pcm.size

        override fun readInByteArray(b: ByteArray, off: Int, size: Int, blocking: Boolean): Int {
            val n = minOf(size, pcm.size - pos)
            if (n <= 0) {
                Thread.sleep(5)
                return 0
            }
            // The final chunk sets last before waiting, so a test can see that the reader is
            // inside this read.
            if (n == pcm.size - pos) {
                last = true
                // Waits at most 5 seconds, so a gate never counted down can't hang the test.
                gate?.await(5, TimeUnit.SECONDS)
            }
            System.arraycopy(pcm, pos, b, off, n)
            pos += n
            return n
        }
    }

    /** Collects every byte written to an AudioTrack; with a gate set, the writer waits inside write. */
    class Speaker : ShadowAudioTrack.OnAudioDataWrittenListener {
        private val out = ByteArrayOutputStream()
        @Volatile var track: AudioTrack? = null
        @Volatile var gate: CountDownLatch? = null

        override fun onAudioDataWritten(t: AudioTrack, b: ByteArray, f: AudioFormat) {
            track = t
            // Written from the player's thread while the test thread reads, hence the lock.
            synchronized(out) { out.write(b) }
            gate?.await(5, TimeUnit.SECONDS)
        }

        fun bytes(): ByteArray = synchronized(out) { out.toByteArray() }
        fun clear() = synchronized(out) { out.reset() }
        fun await(n: Int): ByteArray {
            waitUntil("$n bytes played") { bytes().size >= n }
            return bytes()
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lays the list out and returns the row at position. */
    fun RecyclerView.row(position: Int): View {
        // An exact 1080 by 6000 px layout creates the view holders; without a layout there are
        // none to find.
        measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(6000, MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 6000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps the row at position, or the child view childId inside it. */
    fun RecyclerView.tap(position: Int, childId: Int = 0) {
        val item = row(position)
        (if (childId == 0) item else item.findViewById(childId)).performClick()
        idle()
    }
}
