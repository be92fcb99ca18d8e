// Stand-in for XToast of the XToast library (com.hjq.xtoast), which no registry serves: a floating
// window added to the WindowManager with an overlay window type. Setters chain (they return X).
// A draggable window moves with the finger; a tap still reaches the views inside it.
package com.hjq.xtoast;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

@SuppressWarnings("unchecked")
public class XToast<X extends XToast<?>> {
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final DecorView decorView;
    private View contentView;
    private boolean draggable;
    private boolean showing;

    /**
     * Only the Application constructor exists here. XToast also takes an Activity and then shows
     * the window inside it, with no overlay window type.
     */
    public XToast(Application application) {
        windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        decorView = new DecorView(application);
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
    }

    public X setContentView(int layoutId) {
        decorView.removeAllViews();
        contentView = LayoutInflater.from(decorView.getContext()).inflate(layoutId, decorView, false);
        decorView.addView(contentView);
        return update();
    }

    public View getContentView() {
        return contentView;
    }

    public X setDraggable() {
        draggable = true;
        return (X) this;
    }

    public X setGravity(int gravity) {
        params.gravity = gravity;
        return update();
    }

    public X setWidth(int width) {
        params.width = width;
        return update();
    }

    public X setHeight(int height) {
        params.height = height;
        return update();
    }

    public X setXOffset(int x) {
        params.x = x;
        return update();
    }

    public X setYOffset(int y) {
        params.y = y;
        return update();
    }

    public void show() {
        if (showing) {
            update();
            return;
        }
        windowManager.addView(decorView, params);
        showing = true;
    }

    public void cancel() {
        if (showing) {
            windowManager.removeViewImmediate(decorView);
            showing = false;
        }
    }

    public boolean isShowing() {
        return showing;
    }

    private X update() {
        if (showing) {
            windowManager.updateViewLayout(decorView, params);
        }
        return (X) this;
    }

    /** Holds the content view; takes over a touch as a drag once it moves past the touch slop. */
    private final class DecorView extends FrameLayout {
        private final int touchSlop;
        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean dragging;

        DecorView(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return draggable && track(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!draggable) {
                return super.onTouchEvent(event);
            }
            track(event);
            return true;
        }

        /** Returns true once the gesture is a drag; moves the window while it is one. */
        private boolean track(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    dragging = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        int gravity = Gravity.getAbsoluteGravity(params.gravity, getLayoutDirection());
                        boolean fromRight = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
                        boolean fromBottom = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
                        params.x = startX + (int) (fromRight ? -dx : dx);
                        params.y = startY + (int) (fromBottom ? -dy : dy);
                        update();
                    }
                    return dragging;
                default:
                    return dragging;
            }
        }
    }
}
