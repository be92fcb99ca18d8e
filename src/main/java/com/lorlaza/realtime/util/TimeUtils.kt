/*
 * Turns millisecond counts into clock-style durations or year-month-day dates, and keeps one
 * Formatter for durations.
 */
package com.lorlaza.realtime.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Formatter
import java.util.Locale

object TimeUtils {

    private var mFormatBuilder: StringBuilder? = null
    private var mFormatter: Formatter? = null

    /**
     * For example 3725000 ms gives 3725 s, split into 1 hour, 2 minutes and 5 seconds, so
     * "1:02:05"; 65000 ms has no hours and gives "01:05".
     */
    fun stringForTime(timeMs: Long): String {
        if (mFormatBuilder == null) {
            mFormatBuilder = StringBuilder()
            mFormatter = Formatter(mFormatBuilder, Locale.getDefault())
        }

        // Integer division drops any leftover milliseconds.
        val totalSeconds = timeMs / 1000

        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600

        // The shared builder is cleared so the result holds only this call's text.
        mFormatBuilder!!.setLength(0)
        return if (hours > 0) {
            mFormatter!!.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            mFormatter!!.format("%02d:%02d", minutes, seconds).toString()
        }
    }

    fun formatTime(ms: Long): String {
        val date = Date(ms)
        // Uses the default locale and time zone and keeps only the day, with no time of day.
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return formatter.format(date)
    }
}
