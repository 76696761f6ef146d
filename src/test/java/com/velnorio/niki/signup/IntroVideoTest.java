package com.velnorio.niki.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.SplashActivity;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.activities.ChatBaseActivity;
import com.velnorio.niki.activities.IntroVideoActivity;
import com.velnorio.niki.models.Message;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.utils.WebServicesConstants;
import com.velnorio.niki.utils.WebUtils;
import com.velnorio.niki.webservices.ReferralCodeService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The intro video after sign-up, and redeeming an inviter's code while it plays. */
@RunWith(RobolectricTestRunner.class)
public class IntroVideoTest {

    private SharedPreferenceManager prefs;

    @Before
    public void setUp() throws Exception {
        // Restarts the test backend before each test; the preferences below are then the
        // application's own store.
        TestBackend.start();
        prefs = SharedPreferenceManager.getInstance(ApplicationLoader.getInstance());
    }

    @Test
    public void introVideoPlaysTheFetchedIdAndEndsInTheChat() throws Exception {
        // The splash screen runs and settles before sign-in, as it does in the app.
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestBackend.settle(2);
        Intent intro = TestBackend.signIn("9876500010");
        // The intro intent carries the video id fetched from the backend in its "url" extra.
        assertEquals("enIntro00001", intro.getStringExtra("url"));

        IntroVideoActivity video = Robolectric.buildActivity(IntroVideoActivity.class, intro).setup().get();
        assertEquals("stand-in-youtube-key", video.API_KEY);
        TestBackend.settle(1);

        // With the "activity" extra from sign-in, the video opens the chat and finishes itself.
        assertEquals(ChatBaseActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
        assertTrue(video.isFinishing());
        // No inviter code was stored, so nothing is redeemed.
        assertNull(started(video, ReferralCodeService.class));
    }

    @Test
    public void videoWithoutAnActivityExtraPlaysAndStays() throws Exception {
        // Without the "activity" extra, the video starts nothing next and does not finish.
        Intent intent = new Intent(ApplicationLoader.getInstance(), IntroVideoActivity.class).putExtra("url", "enIntro00001");
        IntroVideoActivity video = Robolectric.buildActivity(IntroVideoActivity.class, intent).setup().get();
        TestBackend.settle(1);
        assertNull(shadowOf(video).getNextStartedActivity());
        assertFalse(video.isFinishing());
    }

    @Test
    public void storedInviterCodeIsRedeemedWhileTheVideoPlays() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestBackend.settle(2);
        TestBackend.signIn("9876500011");
        HashMap<String, String> inviter = new HashMap<>();
        inviter.put("userId", prefs.getString("user_id"));
        // The first user's own code, read the way the refer-and-earn screen reads it.
        String code = new JSONObject(WebUtils.getServiceData(WebServicesConstants.USER_CREDIT, inviter)).getString("Code");
        // Stored where the video activity looks for an inviter code before the second user signs
        // in.
        prefs.saveData("branch_ref_code", code);
        Intent intro = TestBackend.signIn("9876500012");

        IntroVideoActivity video = Robolectric.buildActivity(IntroVideoActivity.class, intro).setup().get();
        TestBackend.settle(1);
        Intent service = started(video, ReferralCodeService.class);
        assertNotNull(service);
        // Robolectric only records started services, so the recorded intent is handled here by
        // hand.
        Robolectric.buildIntentService(ReferralCodeService.class, service).create().handleIntent();
        TestBackend.settle(2);

        Message panel = new Gson().fromJson(prefs.getString("firstActionPanel"), Message.class);
        // The actual text is the failure message, so a wrong reply shows what came back.
        assertTrue(panel.getAckMessage(), panel.getAckMessage().startsWith("Your friend's code is applied"));
    }

    private static Intent started(IntroVideoActivity video, Class<?> service) {
        // getNextStartedService removes each intent it returns, so this drains the queue; a second
        // call for the same service gives null.
        for (Intent next; (next = shadowOf(video).getNextStartedService()) != null; ) {
            if (next.getComponent().getClassName().equals(service.getName())) {
                return next;
            }
        }
        return null;
    }
}
