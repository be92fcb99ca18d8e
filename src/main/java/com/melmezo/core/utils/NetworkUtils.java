/*
 * Asks AndroidUtilCode's NetworkUtils whether the device currently has a network connection.
 */
package com.melmezo.core.utils;

public final class NetworkUtils {
    public static boolean isConnected() {
        return com.blankj.utilcode.util.NetworkUtils.isConnected();
    }
}
