package com.velnorio.niki.background;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.activities.ChatBaseActivity;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.utils.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessTokenTest {
    private SharedPreferenceManager prefs;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        prefs = SharedPreferenceManager.getInstance(ApplicationLoader.getInstance());
    }

    @Test
    public void theFirstChatMessageFetchesAndSavesTheAccessToken() throws Exception {
        TestBackend.signIn("9000010002");
        ChatBaseActivity chat = Robolectric.buildActivity(ChatBaseActivity.class).setup().get();
        // There is no token until the first chat message is sent.
        assertNull(prefs.getString("niki_token"));

        chat.itemSelected("recharge", "tap");
        TestBackend.settle(2);

        // Sending a message saves the access token, the refresh token and the session id.
        assertNotNull(prefs.getString("niki_token"));
        assertNotNull(prefs.getString("niki_refresh_token"));
        assertNotNull(prefs.getString("session_id"));
    }

    @Test
    public void aUserTheBackendDoesNotKnowGetsNoToken() {
        prefs.saveData("user_id", "u-unknown");
        // For a user the backend does not know, createAccessToken returns null and stores no
        // token.
        assertNull(Utility.createAccessToken(ApplicationLoader.getInstance()));
        assertNull(prefs.getString("niki_token"));
    }
}
