/*
 * Moves a ViewPager2 to another page over a chosen duration by driving a fake drag from a
 * ValueAnimator. The animator runs from 0 to the total pixel distance. Each update passes only the
 * change since the previous frame to fakeDragBy. The start and end callbacks open and close the
 * drag, so the pager settles on the target page.
 */
package com.lorlaza.realtime.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.viewpager2.widget.ViewPager2;

public class MyPagerHelper {
    public static void setCurrentItem(ViewPager2 pager, int item, long duration) {
        // Distance is the page width times the page difference. For example, a 1080 px pager
        // moving from page 1 to page 3 gives 2160, and moving back gives -2160.
        int pagePxWidth = pager.getWidth() * (item - pager.getCurrentItem());

        ValueAnimator animator = ValueAnimator.ofInt(0, pagePxWidth);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Each animation keeps its own last value, so overlapping ones do not corrupt each
            // other's deltas.
            private int previousValue;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                float currentPxOffset = currentValue - previousValue;
                // Negative offsets drag toward later pages, so a positive distance is negated.
                pager.fakeDragBy(-currentPxOffset);
                previousValue = currentValue;
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                pager.beginFakeDrag();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                pager.endFakeDrag();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        animator.start();
    }
}
