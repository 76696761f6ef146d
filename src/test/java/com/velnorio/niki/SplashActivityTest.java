package com.velnorio.niki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.velnorio.niki.activities.ChatBaseActivity;
import com.velnorio.niki.activities.RegisterActivity;
import com.velnorio.niki.utils.SharedPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        // TestBackend is started before each test builds a screen.
        TestBackend.start();
    }

    @Test
    public void firstRunOpensRegisterWithLanguageChoice() {
        // setup() runs create, start and resume. With no login flag saved, the splash starts
        // RegisterActivity at once and finishes.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        View language = register.findViewById(R.id.languagePreferenceContainer);
        assertEquals(View.VISIBLE, language.getVisibility());
    }

    @Test
    public void loggedInSplashOpensChatOnceAndNotAfterBack() {
        // Saved before the splash is built, because the splash reads the flag as it starts.
        SharedPreferenceManager.getInstance(ApplicationLoader.getInstance()).saveData("is_user_logged_in", true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // A pause and resume must not schedule a second start of the chat.
        splash.pause().resume();
        // Runs the main looper four seconds ahead, covering any delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(ChatBaseActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        // A second read is null, proving the chat was started only once.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back, then destroy, all before the delay runs out: no screen may start afterwards.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }
}
