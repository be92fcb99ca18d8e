package com.lorlaza.realtime

import com.lorlaza.realtime.util.ByteUtil
import com.lorlaza.realtime.util.RecogResult
import com.lorlaza.realtime.util.TimeUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.nio.ByteBuffer
import java.util.GregorianCalendar

/** The rules under the audio jobs: durations and dates, PCM byte order, speech results. */
class AudioRulesTest {

    @Test
    fun durationsAndDates() {
        assertEquals("00:00", TimeUtils.stringForTime(999))
        assertEquals("01:05", TimeUtils.stringForTime(65_000))
        assertEquals("59:59", TimeUtils.stringForTime(3_599_000))
        assertEquals("1:02:05", TimeUtils.stringForTime(3_725_000))
        assertEquals("2023-01-05", TimeUtils.formatTime(GregorianCalendar(2023, 0, 5, 23, 59).timeInMillis))
    }

    @Test
    fun pcmBytesAndShortsAreBigEndianPairs() {
        assertArrayEquals(shortArrayOf(0x0102, -2), ByteUtil.toShortArray(byteArrayOf(1, 2, -1, -2, 9)))
        assertArrayEquals(byteArrayOf(1, 2, -1, -2, -128, 0), ByteUtil.toByteArray(shortArrayOf(0x0102, -2, Short.MIN_VALUE)))

        val src = ByteBuffer.wrap(byteArrayOf(1, 2, 3, 4)).apply { position(1) }
        val copy = ByteUtil.deepCopy(src, null)
        assertEquals(1, src.position())
        assertArrayEquals(byteArrayOf(2, 3, 4), ByteUtil.conver(copy))
        assertArrayEquals(byteArrayOf(2, 3, 4), ByteUtil.conver(src))
        assertEquals(4, src.position())
        assertNull(ByteUtil.conver(ByteBuffer.wrap(byteArrayOf(1)).asReadOnlyBuffer()))
    }

    @Test
    fun speechResultsAreFinalOnlyByTheirType() {
        val done = RecogResult.parseJson("""{"result_type":"final_result","results_recognition":["你好","您好"]}""")
        assertTrue(done.isFinalResult)
        assertArrayEquals(arrayOf("你好", "您好"), done.resultsRecognition)

        val partial = RecogResult.parseJson("""{"result_type":"partial_result","results_recognition":["你"]}""")
        assertFalse(partial.isFinalResult)
        assertArrayEquals(arrayOf("你"), partial.resultsRecognition)

        for (none in listOf("""{"result_type":"final_result"}""", "", null)) {
            assertEquals(0, RecogResult.parseJson(none).resultsRecognition.size)
        }
        assertFalse(RecogResult.parseJson(null).isFinalResult)
    }
}
