/*
 * Asks AndroidUtilCode to open the soft keyboard for the given view.
 */
package com.melmezo.core.utils;

import android.view.View;

public final class KeyboardUtils {
    public static void showSoftInput(View view) {
        com.blankj.utilcode.util.KeyboardUtils.showSoftInput(view);
    }
}
