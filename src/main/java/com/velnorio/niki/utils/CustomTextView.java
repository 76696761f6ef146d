/*
 * A TextView that picks a Roboto typeface from the customFont attribute in its XML declaration and
 * loads it from the fonts folder in the app assets. Both XML constructors run init unless the view
 * is in layout editor preview, and the code-only constructor keeps the default typeface.
 */
package com.velnorio.niki.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.velnorio.niki.R;

public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    private void init(Context context, AttributeSet attrs) {

        // Reads the attribute with no default style, so an absent customFont gives 0, which maps
        // to RobotoRegular.ttf.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomTextView, 0, 0);
        try {
            int font = array.getInteger(R.styleable.CustomTextView_customFont, 0);
            String fontName = getFontName(font);
            if (!fontName.equals("")) {
                try {
                    Typeface tf = Typeface.createFromAsset(
                            context.getAssets(), "fonts/" + fontName);
                    setTypeface(tf);
                } catch (Exception e) {
                    Log.e("CustomFontTextView", e.getMessage());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Recycling in finally returns the TypedArray even when reading it fails.
            array.recycle();
        }
    }

    /**
     * Maps 1 to medium, 2 to bold, and 0 or any other value to regular, so the name it returns is
     * never empty.
     */
    private String getFontName(int type) {
        switch (type) {
            case 0:
                return "RobotoRegular.ttf";
            case 1:
                return "RobotoMedium.ttf";
            case 2:
                return "RobotoBold.ttf";
            default:
                return "RobotoRegular.ttf";
        }
    }
}
