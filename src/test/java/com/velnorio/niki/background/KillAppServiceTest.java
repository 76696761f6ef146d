package com.velnorio.niki.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.SplashActivity;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.webservices.KillAppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Removing the task runs KillAppService.onTaskRemoved, which must drop the session id, action
 * panel and cart but keep user_id.
 */
@RunWith(RobolectricTestRunner.class)
public class KillAppServiceTest {

    @Test
    public void swipingTheAppAwayClearsTheSessionButKeepsTheUser() throws Exception {
        TestBackend.start();
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(ApplicationLoader.getInstance());
        prefs.saveData("user_id", "u-kill");
        prefs.saveData("session_id", "s-kill");
        prefs.saveData("actionpanel", "{}");
        prefs.saveData("cart", "[]");

        // The service intent is the one the splash screen starts itself, so a change to how the
        // splash starts it shows up here.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent started = shadowOf(splash).getNextStartedService();
        assertEquals(KillAppService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1, as for a first start.
        Robolectric.buildService(KillAppService.class, started).create().startCommand(0, 1).get().onTaskRemoved(new Intent());

        assertNull(prefs.getString("session_id"));
        assertNull(prefs.getString("actionpanel"));
        assertNull(prefs.getString("cart"));
        assertEquals("u-kill", prefs.getString("user_id"));
    }
}
