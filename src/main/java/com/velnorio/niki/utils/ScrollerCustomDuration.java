/*
 * A Scroller that scales the duration of every startScroll call by a factor, so scrolls run slower
 * or faster than the caller asked.
 */
package com.velnorio.niki.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScrollerCustomDuration extends Scroller {
    private double mScrollFactor = 1;

    public ScrollerCustomDuration(Context context) {
        super(context);
    }

    public ScrollerCustomDuration(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @SuppressLint("NewApi")
    public ScrollerCustomDuration(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    /**
     * The default of 1 leaves durations unchanged, and 2 doubles them. Only scrolls started after
     * this call use the new value.
     */
    public void setScrollDurationFactor(double scrollFactor) {
        mScrollFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy,
                            int duration) {
        // The product is truncated to an int. For example, 250 ms times 1.5 gives 375, and 100
        // times 0.333 gives 33.
        super.startScroll(startX, startY, dx, dy, (int) (duration * mScrollFactor));
    }
}
