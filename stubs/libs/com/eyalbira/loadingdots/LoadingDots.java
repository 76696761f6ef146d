// Stand-in for loading-dots' LoadingDots (com.eyalbira.loadingdots), which no registry serves. It
// is a stand-in, not the library: a small working view with the constructors that layout
// inflation uses and no XML attributes of its own. It draws three dots in the theme's accent
// colour that jump one after another, over and over, while the view is visible.
package com.eyalbira.loadingdots;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class LoadingDots extends View {

    /**
     * Fixed here, whereas the library lets XML attributes set the dot count, colour, size and
     * jump.
     */
    private static final int DOT_COUNT = 3;
    private static final long CYCLE_MILLIS = 1200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private final float dotSpace;
    private final float jumpHeight;
    private ValueAnimator animator;
    /** Where the animation is in its cycle, from 0 to 1. */
    private float phase;

    public LoadingDots(Context context) {
        this(context, null);
    }

    public LoadingDots(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingDots(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        dotSize = 8 * density;
        dotSpace = 6 * density;
        jumpHeight = 6 * density;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        paint.setColor(a.getColor(0, Color.GRAY));
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Math.round(DOT_COUNT * dotSize + (DOT_COUNT - 1) * dotSpace) + getPaddingLeft() + getPaddingRight();
        int height = Math.round(dotSize + jumpHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = dotSize / 2;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()
                - (DOT_COUNT * dotSize + (DOT_COUNT - 1) * dotSpace)) / 2;
        float restY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()
                + jumpHeight) / 2;
        for (int i = 0; i < DOT_COUNT; i++) {
            // Each dot has its own slice of the cycle to jump in; the last slice is a pause.
            float t = phase * (DOT_COUNT + 1) - i;
            float lift = t >= 0 && t < 1 ? (float) Math.sin(Math.PI * t) * jumpHeight : 0;
            canvas.drawCircle(left + radius + i * (dotSize + dotSpace), restY - lift, radius, paint);
        }
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (isVisible && animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(CYCLE_MILLIS);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    phase = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else if (!isVisible && animator != null) {
            animator.cancel();
            animator = null;
            phase = 0;
            invalidate();
        }
    }
}
