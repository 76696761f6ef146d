package com.velnorio.niki.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.utils.SharedPreferenceManager;

import org.robolectric.Robolectric;

/** The chat home as these tests reach it: on a stored panel, and a card tapped by its title. */
final class ChatCards {

    private ChatCards() {
    }

    /** Opens the chat on a panel of these cards (JSON), stored as sign-up stores the first panel. */
    static ChatBaseActivity showing(String... cards) {
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(ApplicationLoader.getInstance());
        if (prefs.getString("user_id") == null) {
            prefs.saveData("user_id", "u-cards");
        }
        prefs.saveData("firstActionPanel", "{\"ackMessage\":\"Pick a card\",\"guideMessage\":\"Tap one\",\"actionPanel\":["
                + String.join(",", cards) + "]}");
        return Robolectric.buildActivity(ChatBaseActivity.class).setup().get();
    }

    /** Taps the shown card titled so, waiting up to 20 s for a reply to show it. */
    static void tap(ChatBaseActivity chat, String title) throws InterruptedException {
        RecyclerView cards = chat.findViewById(R.id.rvActionPanel);
        for (int wait = 0; wait < 20; wait++) {
            for (int i = 0; i < cards.getChildCount(); i++) {
                if (shows(cards.getChildAt(i), title)) {
                    cards.getChildAt(i).performClick();
                    return;
                }
            }
            TestBackend.settle(1);
        }
        throw new AssertionError("no card " + title);
    }

    /** Whether the chat's header card shows this text within 20 s. */
    static boolean header(ChatBaseActivity chat, String text) throws InterruptedException {
        RecyclerView cards = chat.findViewById(R.id.rvActionPanel);
        for (int wait = 0; wait < 20; wait++) {
            if (cards.getChildCount() > 0 && shows(cards.getChildAt(0), text)) {
                return true;
            }
            TestBackend.settle(1);
        }
        return false;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
