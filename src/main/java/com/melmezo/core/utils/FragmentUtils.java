/*
 * Passes fragment add, show and hide on to AndroidUtilCode's FragmentUtils; add places the
 * fragment, through the given manager, into the container view whose id is given.
 */
package com.melmezo.core.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentUtils {
    public static void add(FragmentManager fm, Fragment fragment, int containerId) {
        com.blankj.utilcode.util.FragmentUtils.add(fm, fragment, containerId);
    }

    public static void show(Fragment fragment) {
        com.blankj.utilcode.util.FragmentUtils.show(fragment);
    }

    public static void hide(Fragment fragment) {
        com.blankj.utilcode.util.FragmentUtils.hide(fragment);
    }
}
