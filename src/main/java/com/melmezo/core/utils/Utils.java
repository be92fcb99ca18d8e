package com.melmezo.core.utils;

import android.app.Application;

/**
 * Starts AndroidUtilCode, which SPStaticUtils, DeviceUtils, NetworkUtils and the other utilities
 * here hand on to.
 */
public final class Utils {
    /**
     * Call once from Application.onCreate, before any wrapper here is used.
     */
    public static void init(Application application) {
        com.blankj.utilcode.util.Utils.init(application);
    }
}
