// Stand-in for android-simple-tooltip's SimpleTooltip (io.github.douglasjunior.androidSimpleTooltip),
// which no registry serves. It is a stand-in, not the library: a small working tooltip with only
// the Builder options and methods the app's code uses. It is a PopupWindow holding the given
// content layout (its text view showing the text) and an arrow in the arrow colour pointing at the
// anchor, placed above the anchor for Gravity.TOP and below it for any other gravity.
package io.github.douglasjunior.androidSimpleTooltip;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip {

    private final View anchorView;
    private final boolean above;
    private final boolean animated;
    private final long animationDuration;
    private final float animationPadding;
    private final int arrowWidth;
    private final LinearLayout bubble;
    private final View arrow;
    private final FrameLayout frame;
    private final PopupWindow popupWindow;
    private ObjectAnimator animator;
    private boolean dismissed;

    private SimpleTooltip(Builder builder) {
        Context context = builder.context;
        anchorView = builder.anchorView;
        above = builder.gravity == Gravity.TOP;
        animated = builder.animated;
        animationDuration = builder.animationDuration;
        animationPadding = builder.animated ? builder.animationPadding : 0;

        View content;
        if (builder.contentLayout != 0) {
            content = LayoutInflater.from(context).inflate(builder.contentLayout, null, false);
            ((TextView) content.findViewById(builder.textViewId)).setText(builder.text);
        } else {
            TextView textView = new TextView(context);
            textView.setText(builder.text);
            content = textView;
        }

        // The arrow is a triangle twice as wide as it is high, its point towards the anchor.
        float density = context.getResources().getDisplayMetrics().density;
        arrowWidth = Math.round(12 * density);
        int arrowHeight = Math.round(6 * density);
        Path path = new Path();
        if (above) {
            path.moveTo(0, 0);
            path.lineTo(2, 0);
            path.lineTo(1, 1);
        } else {
            path.moveTo(0, 1);
            path.lineTo(2, 1);
            path.lineTo(1, 0);
        }
        path.close();
        ShapeDrawable arrowDrawable = new ShapeDrawable(new PathShape(path, 2, 1));
        arrowDrawable.getPaint().setColor(builder.arrowColor);
        arrow = new View(context);
        arrow.setBackground(arrowDrawable);

        bubble = new LinearLayout(context);
        bubble.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(arrowWidth, arrowHeight);
        if (above) {
            bubble.addView(content);
            bubble.addView(arrow, arrowParams);
        } else {
            bubble.addView(arrow, arrowParams);
            bubble.addView(content);
        }

        // Room above and below the bubble for the up-and-down animation.
        frame = new FrameLayout(context);
        int padding = Math.round(animationPadding);
        frame.setPadding(0, padding, 0, padding);
        frame.addView(bubble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        popupWindow = new PopupWindow(frame, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A modal tooltip takes every touch on the screen, which a window can do only when it
        // takes the focus.
        popupWindow.setFocusable(builder.focusable || builder.modal);
        popupWindow.setOutsideTouchable(true);
        final boolean dismissOnOutsideTouch = builder.dismissOnOutsideTouch;
        final boolean dismissOnInsideTouch = builder.dismissOnInsideTouch;
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean outside = event.getAction() == MotionEvent.ACTION_OUTSIDE
                        || (event.getAction() == MotionEvent.ACTION_DOWN
                        && (event.getX() < 0 || event.getY() < 0
                        || event.getX() >= v.getWidth() || event.getY() >= v.getHeight()));
                if (outside ? dismissOnOutsideTouch : dismissOnInsideTouch) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        dismiss();
                    }
                    return true;
                }
                return outside;
            }
        });
    }

    /** Shows the tooltip once the anchor is laid out in a window; nothing if dismissed before. */
    public void show() {
        anchorView.post(new Runnable() {
            @Override
            public void run() {
                if (dismissed || anchorView.getWindowToken() == null) {
                    return;
                }
                if (!anchorView.isLaidOut()) {
                    final Runnable retry = this;
                    anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            retry.run();
                        }
                    });
                    return;
                }
                DisplayMetrics metrics = anchorView.getResources().getDisplayMetrics();
                int[] location = new int[2];
                anchorView.getLocationOnScreen(location);
                frame.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int width = frame.getMeasuredWidth();
                int height = frame.getMeasuredHeight();

                // Centred on the anchor, kept on the screen; the arrow points at the anchor's centre.
                int anchorCentre = location[0] + anchorView.getWidth() / 2;
                int x = Math.max(0, Math.min(anchorCentre - width / 2, metrics.widthPixels - width));
                int y = above ? location[1] - height : location[1] + anchorView.getHeight();
                ((LinearLayout.LayoutParams) arrow.getLayoutParams()).leftMargin =
                        Math.max(0, Math.min(anchorCentre - x - arrowWidth / 2, width - arrowWidth));

                popupWindow.setWidth(width);
                popupWindow.setHeight(height);
                popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);

                if (animated && animationPadding > 0) {
                    animator = ObjectAnimator.ofFloat(bubble, View.TRANSLATION_Y, -animationPadding, animationPadding);
                    animator.setDuration(animationDuration);
                    animator.setRepeatMode(ValueAnimator.REVERSE);
                    animator.setRepeatCount(ValueAnimator.INFINITE);
                    animator.start();
                }
            }
        });
    }

    public void dismiss() {
        dismissed = true;
        if (animator != null) {
            animator.cancel();
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean dismissOnOutsideTouch = true;
        private boolean dismissOnInsideTouch = true;
        private boolean modal;
        private boolean animated;
        private long animationDuration = 800;
        private float animationPadding;
        private int contentLayout;
        private int textViewId;
        private boolean focusable;
        private int arrowColor = Color.BLACK;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        /** Gravity.TOP shows the tooltip above the anchor; any other value below it. */
        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
            this.dismissOnOutsideTouch = dismissOnOutsideTouch;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismissOnInsideTouch) {
            this.dismissOnInsideTouch = dismissOnInsideTouch;
            return this;
        }

        /** A modal tooltip keeps touches from the screen behind it while it shows. */
        public Builder modal(boolean modal) {
            this.modal = modal;
            return this;
        }

        /** An animated tooltip moves up and down by the animation padding, each way in the duration. */
        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder animationDuration(long animationDuration) {
            this.animationDuration = animationDuration;
            return this;
        }

        public Builder animationPadding(float animationPadding) {
            this.animationPadding = animationPadding;
            return this;
        }

        /** The layout to show, and the id of the TextView in it that shows the text. */
        public Builder contentView(int contentLayout, int textViewId) {
            this.contentLayout = contentLayout;
            this.textViewId = textViewId;
            return this;
        }

        public Builder focusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder arrowColor(int arrowColor) {
            this.arrowColor = arrowColor;
            return this;
        }

        public SimpleTooltip build() {
            // Nothing checks the anchor here: a missing one fails only in show, with a
            // NullPointerException, where the library's build throws IllegalArgumentException.
            return new SimpleTooltip(this);
        }
    }
}
