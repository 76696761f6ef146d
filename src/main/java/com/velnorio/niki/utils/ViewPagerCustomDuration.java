package com.velnorio.niki.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager whose page-change scroll can be slowed down or sped up by a factor.
 */
public class ViewPagerCustomDuration extends ViewPager {

    private ScrollerCustomDuration mScroller;

    public ViewPagerCustomDuration(Context context) {
        super(context);
        postInitViewPager();
    }

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInitViewPager();
    }

    // Swaps ViewPager's private scroller for one whose durations can be scaled.
    private void postInitViewPager() {
        try {
            // Reads ViewPager's private mScroller and sInterpolator fields. If either is absent,
            // the exception is printed, the stock scroller stays and mScroller remains null.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            // Reuses ViewPager's own interpolator, so only the duration changes, not the easing.
            mScroller = new ScrollerCustomDuration(getContext(), (Interpolator) interpolator.get(null));
            scroller.set(this, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales every page-change scroll duration, e.g. 4 makes it four times as long.
     */
    public void setScrollDurationFactor(double scrollFactor) {
        // Does nothing when the scroller swap failed.
        if (mScroller != null) {
            mScroller.setScrollDurationFactor(scrollFactor);
        }
    }
}
