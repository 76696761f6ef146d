package com.velnorio.niki.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.activities.IntroVideoActivity;
import com.velnorio.niki.models.Message;
import com.velnorio.niki.utils.SharedPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J2: a new user signs up through RegisterActivity and ends logged in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private SharedPreferenceManager prefs;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        prefs = SharedPreferenceManager.getInstance(ApplicationLoader.getInstance());
    }

    @Test
    public void newUserSignsUpAndIsLoggedIn() throws Exception {
        Intent intro = TestBackend.signIn("9876500001");

        assertEquals(IntroVideoActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("otp", intro.getStringExtra("activity"));
        assertTrue(prefs.getBoolean("is_user_logged_in"));
        assertEquals("en", prefs.getString("current_langauage"));
        assertTrue(prefs.getString("user_id").startsWith("u"));
        Message panel = new Gson().fromJson(prefs.getString("firstActionPanel"), Message.class);
        assertEquals("Mobile recharge", panel.getActionPanel().get(0).getTitle());
        assertEquals(false, prefs.getBoolean("is_registered"));
    }
}
