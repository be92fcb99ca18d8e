package com.lorlaza.realtime.util

import com.lorlaza.realtime.MyApplication
import com.meituan.android.walle.WalleChannelReader

/**
 * The install channel written into the package, or the default when the package carries none.
 */
object WalleUtils {
    private const val DEFAULT_CHANNEL = "official"

    fun getChannel(): String {
        // The Elvis covers a null from the Java reader, so callers never get null.
        return WalleChannelReader.getChannel(MyApplication.getContext(), DEFAULT_CHANNEL) ?: DEFAULT_CHANNEL
    }
}
