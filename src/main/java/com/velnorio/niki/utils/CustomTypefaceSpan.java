package com.velnorio.niki.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A span that sets both a typeface and a text size, the size in dp.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;
    private final int size;

    public CustomTypefaceSpan(String family, Typeface typeface, int size) {
        super(family);
        this.typeface = typeface;
        this.size = size;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    /**
     * Applied during measuring as well, so layout widths match the drawn text.
     */
    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(TextPaint paint) {
        paint.setTypeface(typeface);
        // Subpixel positioning keeps spacing even at the scaled size.
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        // Size is in dp: 14 on a density-2.0 screen gives 28 px.
        paint.setTextSize(size * paint.density);
    }
}
