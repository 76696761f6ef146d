package com.velnorio.niki.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Taps and reads the cards and lists of the promo-code, refer and gift-card tests. */
final class OfferScreens {

    private OfferScreens() {
    }

    /** Taps the first shown view under root whose texts contain text, or its nearest clickable parent. */
    static void tap(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("nothing shows \"" + text + "\" in: " + texts(root));
        }
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts shown under view, separated by "|". */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.isShown() && view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
