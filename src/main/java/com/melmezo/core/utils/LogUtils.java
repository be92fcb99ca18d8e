/*
 * Debug logging through android.util.Log; a null message is logged as the text null.
 */
package com.melmezo.core.utils;

import android.util.Log;

public final class LogUtils {
    public static void logD(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
