/*
 * Builds toasts on the application context, so callers need no activity. Each call wraps its work
 * in a Runnable for runOnMain, which runs it at once on the main thread and otherwise posts it to
 * the main looper. The success toast is built by hand from a layout with a custom view, centred
 * gravity and a short duration, instead of through Toast.makeText.
 */
package com.melmezo.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melmezo.core.App;
import com.melmezo.core.R;

/**
 * Toasts from any thread; they are shown on the main thread.
 */
public final class ToastUtils {
    /**
     * Bound to the main looper when the class loads, so posting to it works from any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShort(CharSequence text) {
        runOnMain(() -> Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show());
    }

    /**
     * A centred toast in the core's success layout (tick icon and the text).
     */
    public static void showSuccessToast(CharSequence text) {
        runOnMain(() -> {
            // Inflated with a null parent because the toast window supplies none; layout params on
            // the layout's root are therefore ignored.
            View view = LayoutInflater.from(App.getContext()).inflate(R.layout.toast_success_layout, null);
            ((TextView) view.findViewById(R.id.tv_prompt)).setText(text);
            Toast toast = new Toast(App.getContext());
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }

    /**
     * On the main thread the toast shows before the caller continues; from another thread it shows
     * later, once the main queue reaches the posted runnable.
     */
    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
