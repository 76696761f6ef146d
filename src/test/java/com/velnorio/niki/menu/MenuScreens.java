package com.velnorio.niki.menu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnorio.niki.R;
import com.velnorio.niki.activities.ChatBaseActivity;
import com.velnorio.niki.activities.MenuActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Shared steps of the menu, profile, notification and push tests. */
final class MenuScreens {

    private MenuScreens() {
    }

    /** Taps the mute bar's menu button and opens the MenuActivity it starts. */
    static MenuActivity openMenu(ChatBaseActivity chat) {
        chat.findViewById(R.id.menu).performClick();
        return Robolectric.buildActivity(MenuActivity.class, shadowOf(chat).peekNextStartedActivityForResult().intent).setup().get();
    }

    /** Hands a finished child's result to the activity that started it for a result. */
    static void returnResult(Activity caller, Activity child) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static Intent nextStartedForResult(Activity activity) {
        return shadowOf(activity).peekNextStartedActivityForResult().intent;
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the first shown view under root whose text contains text, or its nearest clickable parent. */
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
