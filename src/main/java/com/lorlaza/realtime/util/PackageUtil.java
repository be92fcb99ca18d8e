/*
 * Helpers for other apps: one launches an app by package name, the other checks whether a name
 * appears in the installed package list.
 */
package com.lorlaza.realtime.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.melmezo.core.utils.ToastUtils;
import com.lorlaza.realtime.MyApplication;

import java.util.List;

public class PackageUtil {
    public static void gotoPackage(String packageName) {
        try {
            Context context = MyApplication.getContext();
            PackageManager packageManager = context.getPackageManager();
            // This is null when the package has no launch activity or is not visible. The
            // resulting exception lands in the catch and shows the toast.
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            // NEW_TASK is needed because the launch comes from the application context, not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("你还没有安装该app");
        }
    }

    public static boolean hasInstalled(Context context, String packageName) {
        boolean hasInstalled = false;
        PackageManager packageManager = context.getPackageManager();
        // Scans every listed package instead of querying one name. On Android 11 and later, only
        // packages visible to this app appear.
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if (packageInfo.packageName.equals(packageName)) {
                    hasInstalled = true;
                }
            }
        }
        return hasInstalled;
    }

}
