/*
 * Throttles clicks on a View so that the action runs at most once per window. Each click overload
 * wraps the view in a ClickObservable and applies throttleFirst over the window in seconds, which
 * defaults to 1. It then runs the Runnable or listener for the first click of each window. A null
 * view or a null action makes the call do nothing. Each call sets a new click listener on the
 * view, so only the latest registration on that view fires.
 */
package com.melmezo.core.utils.click;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 点击防抖工具，重复点击抖动间隔为1秒
 */
public class DoubleClickHelper {

    private static final int windowDuration = 1;

    private DoubleClickHelper() {
    }

    /**
     * 点击事件防抖
     */
    public static void click(View view, final Runnable runnable) {
        click(view, runnable, windowDuration);
    }

    /**
     * 点击事件防抖
     */
    public static void click(View view, final Runnable runnable, final int windowDuration) {
        if (null == view || null == runnable) {
            return;
        }

        // 热Observable
        Observable.create(new ClickObservable(view))
                .throttleFirst(windowDuration, TimeUnit.SECONDS)
                .subscribe(new Consumer<View>() {
                    // Reached only for the first click of each window: with a 1 s window, clicks
                    // at 0, 0.4 and 1.2 s run the action twice.
                    @Override
                    public void accept(View view) throws Exception {
                        runnable.run();
                    }
                });
    }

    /**
     * 点击事件防抖
     */
    public static void click(View view, final View.OnClickListener listener) {
        click(view, listener, windowDuration);
    }

    /**
     * 点击事件防抖
     */
    public static void click(View view, final View.OnClickListener listener, final int windowDuration) {
        if (null == view || null == listener) {
            return;
        }

        // 热Observable
        Observable.create(new ClickObservable(view))
                .throttleFirst(windowDuration, TimeUnit.SECONDS)
                .subscribe(new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        listener.onClick(view);
                    }
                });
    }
}
