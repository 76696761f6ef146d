package com.velnorio.niki.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.activities.ChatBaseActivity;
import com.velnorio.niki.utils.SharedPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The chat asks once for consent to read the installed apps (AppAccessDialog). */
@RunWith(RobolectricTestRunner.class)
public class AppAccessConsentTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private SharedPreferenceManager prefs;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("9000010004");
        prefs = SharedPreferenceManager.getInstance(ApplicationLoader.getInstance());
    }

    @Test
    public void allowingStoresTheConsentAndSyncsTheAppList() throws Exception {
        Dialog popup = openChatAndGetPopup();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.btnAllow).performClick();
        TestBackend.settle(1);

        assertFalse(popup.isShowing());
        // 1 records consent; the sync time is stored with it.
        assertEquals(1, prefs.getInt("app_access"));
        assertTrue(prefs.getLong("installed_app_time") > 0);
        // The same latest dialog means a second chat open shows no new popup.
        assertSame(popup, openChatAndGetPopup());
    }

    @Test
    public void refusingIsFinal() {
        Dialog popup = openChatAndGetPopup();
        popup.findViewById(R.id.icCancelPopup).performClick();

        assertFalse(popup.isShowing());
        // 2 records a refusal; no sync time is stored and the popup is not shown again.
        assertEquals(2, prefs.getInt("app_access"));
        assertEquals(0, prefs.getLong("installed_app_time"));
        assertSame(popup, openChatAndGetPopup());
    }

    @Test
    public void anAllowedSyncIsAskedAgainAfterAboutAMonth() {
        prefs.saveData("app_access", 1);
        // Twenty-nine days after an allowed sync the popup stays away; after thirty-one it is
        // shown again.
        prefs.saveData("installed_app_time", System.currentTimeMillis() - 29 * DAY);
        Dialog before = ShadowDialog.getLatestDialog();
        assertSame(before, openChatAndGetPopup());

        prefs.saveData("installed_app_time", System.currentTimeMillis() - 31 * DAY);
        assertNotSame(before, openChatAndGetPopup());
    }

    private static Dialog openChatAndGetPopup() {
        Robolectric.buildActivity(ChatBaseActivity.class).setup();
        // This is the last dialog shown in the test, so an unchanged object means no new popup
        // appeared.
        return ShadowDialog.getLatestDialog();
    }
}
