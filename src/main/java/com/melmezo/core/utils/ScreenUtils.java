package com.melmezo.core.utils;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;

public final class ScreenUtils {
    /**
     * Moves the view down by the status bar height, for screens drawn under a transparent status bar.
     */
    public static void addMarginTopEqualStatusBarHeight(View view, Activity activity) {
        // Only the view's top margin changes; the activity's window flags stay as they are.
        BarUtils.addMarginTopEqualStatusBarHeight(view);
    }
}
