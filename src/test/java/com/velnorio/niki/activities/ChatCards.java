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

/**
 * The chat home as these tests reach it: on a stored panel, and a card tapped by its title; and the
 * views and texts shown under a view, as the tests of every package find and tap them.
 */
public final class ChatCards {

    private ChatCards() {
    }

    /** Opens the chat on a panel of these cards (JSON), stored as sign-up stores the first panel. */
    static ChatBaseActivity showing(String... cards) {
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(ApplicationLoader.getInstance());
        // A user id stored by sign-in is kept; "u-cards" is only a fallback.
        if (prefs.getString("user_id") == null) {
            prefs.saveData("user_id", "u-cards");
        }
        // Same shape as the stored first panel: ackMessage, guideMessage and the cards joined into
        // the actionPanel array.
        prefs.saveData("firstActionPanel", "{\"ackMessage\":\"Pick a card\",\"guideMessage\":\"Tap one\",\"actionPanel\":["
                + String.join(",", cards) + "]}");
        return Robolectric.buildActivity(ChatBaseActivity.class).setup().get();
    }

    /** Taps the shown card titled so, waiting up to 20 s for a reply to show it. */
    static void tap(ChatBaseActivity chat, String title) throws InterruptedException {
        RecyclerView cards = chat.findViewById(R.id.rvActionPanel);
        // Up to 20 rounds of settle(1), about 20 s. The match is exact text anywhere in the row,
        // shown or not, and the whole row is clicked.
        for (int wait = 0; wait < 20; wait++) {
            for (int i = 0; i < cards.getChildCount(); i++) {
                if (find(cards.getChildAt(i), title) != null) {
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
            // The header is always row 0 of the panel.
            if (cards.getChildCount() > 0 && find(cards.getChildAt(0), text) != null) {
                return true;
            }
            TestBackend.settle(1);
        }
        return false;
    }

    /** The first view under view (itself included) whose text is exactly text, shown or not. */
    public static View find(View view, String text) {
        // contentEquals compares the CharSequence itself, so styled text matches without toString.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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

    /** Taps the first shown view under root whose text contains text, or its nearest clickable parent. */
    public static void tap(View root, String text) {
        View found = findShown(root, text);
        if (found == null) {
            throw new AssertionError("nothing shows \"" + text + "\" in: " + texts(root));
        }
        // Climbs to the nearest ancestor with a click listener. If none has one, the climb stops
        // at the root view and that view is clicked.
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
    }

    private static View findShown(View view, String text) {
        // isShown already counts hidden ancestors, so one hidden view cuts off its whole subtree.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts shown under view, separated by "|". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Each shown text is followed by "|", e.g. "Mobile recharge|Help|"; callers match on title
        // + "|".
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
