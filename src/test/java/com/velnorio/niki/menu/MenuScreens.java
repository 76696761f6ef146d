package com.velnorio.niki.menu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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
        // peek, not get, leaves the intent queued for returnResult to take later.
        return Robolectric.buildActivity(MenuActivity.class, shadowOf(chat).peekNextStartedActivityForResult().intent).setup().get();
    }

    /** Hands a finished child's result to the activity that started it for a result. */
    static void returnResult(Activity caller, Activity child) {
        // get removes the queued start, so the result is paired with the intent that started the
        // child.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static Intent nextStartedForResult(Activity activity) {
        return shadowOf(activity).peekNextStartedActivityForResult().intent;
    }

    /**
     * Unlike nextStartedForResult, this takes the intent off the queue.
     */
    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
