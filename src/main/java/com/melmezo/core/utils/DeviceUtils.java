/*
 * Gives the device's brand straight from Build.BRAND and passes the model, SDK version name and
 * Android ID on to AndroidUtilCode's DeviceUtils, returning its strings unchanged.
 */
package com.melmezo.core.utils;

import android.os.Build;

public final class DeviceUtils {
    public static String getModel() {
        return com.blankj.utilcode.util.DeviceUtils.getModel();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getSDKVersionName() {
        return com.blankj.utilcode.util.DeviceUtils.getSDKVersionName();
    }

    public static String getAndroidID() {
        return com.blankj.utilcode.util.DeviceUtils.getAndroidID();
    }
}
