package com.velnorio.niki.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.models.Message;
import com.velnorio.niki.stub.StubServer;
import com.velnorio.niki.utils.ReferralCideResponseListener;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.webservices.ReferralCodeTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The tall screen lets every card of the chat's panels be laid out and found by text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // every card of the chat's panels laid out
public class ReferAndEarnActivityTest {

    private StubServer backend;
    private SharedPreferenceManager prefs;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        prefs = SharedPreferenceManager.getInstance(ApplicationLoader.getInstance());
    }

    @Test
    public void shareCardOpensReferScreenWithCodeLinkAndTerms() throws Exception {
        TestBackend.signIn("9876570011");
        ChatBaseActivity chat = Robolectric.buildActivity(ChatBaseActivity.class).setup().get();
        TestBackend.settle(1);
        ChatCards.tap(chat.findViewById(R.id.rvActionPanel), "Refer and earn");
        TestBackend.settle(3);
        // The panel is read before tapping Share so the later check proves the tap leaves it
        // unchanged.
        String panel = ChatCards.texts(chat.findViewById(R.id.rvActionPanel));
        ChatCards.tap(chat.findViewById(R.id.rvActionPanel), "Share my code");
        TestBackend.settle(4);
        assertEquals(panel, ChatCards.texts(chat.findViewById(R.id.rvActionPanel)));
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(ReferAndEarnActivity.class.getName(), opened.getComponent().getClassName());

        ReferAndEarnActivity refer = Robolectric.buildActivity(ReferAndEarnActivity.class, opened).setup().get();
        TestBackend.settle(2);
        String code = ((TextView) refer.findViewById(R.id.txtReferelCode)).getText().toString();
        // The code on the refer screen is the one the chat's panel offered.
        assertTrue(panel, panel.contains("Share your code " + code));
        assertEquals("Invite friends, earn Rs 50 each", ((TextView) refer.findViewById(R.id.txtReferHeader)).getText().toString());
        // Opening the screen stores the share link, which carries the code as its alias.
        String link = prefs.getString("refer_link");
        assertTrue(link, link.contains("alias=" + code));
        refer.findViewById(R.id.more).performClick();
        // The share button starts a chooser; the actual share intent sits in its EXTRA_INTENT.
        Intent share = shadowOf(refer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).endsWith(code + " and get Rs 50. " + link));

        refer.findViewById(R.id.termsAndConditonsContainer).performClick();
        assertEquals(backend.getBaseUrl() + "pages/referral_tc.html",
                shadowOf(refer).getNextStartedActivity().getStringExtra(WebActivity.EXTRA_URL_STRING));
    }

    @Test
    public void menuReferOpensScreenThatShowsAnUnknownUsersMessage() throws Exception {
        // A user id the backend does not know.
        prefs.saveData("user_id", "u-unknown");
        ChatBaseActivity chat = Robolectric.buildActivity(ChatBaseActivity.class).setup().get();
        chat.findViewById(R.id.menu).performClick();
        Intent menuIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The menu's result is given directly, with the referAndEarn action, in place of building
        // the menu screen.
        shadowOf(chat).receiveResult(menuIntent, Activity.RESULT_OK, new Intent().putExtra("action", "referAndEarn"));
        Intent opened = shadowOf(chat).getNextStartedActivity();
        ReferAndEarnActivity refer = Robolectric.buildActivity(ReferAndEarnActivity.class, opened).setup().get();
        TestBackend.settle(2);
        // For an unknown user the referral layout is hidden and the backend's message is shown.
        assertEquals(View.GONE, refer.findViewById(R.id.relativeLayoutParent).getVisibility());
        assertEquals("Referral details are not available for this account.",
                ((TextView) refer.findViewById(R.id.txtTcVoilatedMessage)).getText().toString());
    }

    @Test
    public void unreadableReferralReplyIsReportedAsAnError() throws Exception {
        // The endpoint answers HTML, so the referral reply cannot be parsed.
        prefs.saveData("service_endpoint", TestBackend.answering("<html>Service unavailable</html>"));
        AtomicReference<String> heard = new AtomicReference<>();
        new ReferralCodeTask(ApplicationLoader.getInstance(), new ReferralCideResponseListener() {
            @Override
            public void onSuccess(Message message) {
                heard.set("success");
            }

            @Override
            public void onError(String msg) {
                heard.set("error");
            }
        }, new HashMap<>()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        TestBackend.settle(2);
        // An unreadable reply must reach onError, not onSuccess and not neither.
        assertEquals("error", heard.get());
    }

    @Test
    public void creditReplyThatIsNotJsonLeavesTheScreenAsLaidOut() throws Exception {
        // The credit reply is HTML here.
        prefs.saveData("service_endpoint", TestBackend.answering("<html>Service unavailable</html>"));
        ReferAndEarnActivity refer = Robolectric.buildActivity(ReferAndEarnActivity.class).setup().get();
        TestBackend.settle(2);
        // The screen neither closes nor shows the violation message on an unreadable reply.
        assertFalse(refer.isFinishing());
        assertEquals(View.GONE, refer.findViewById(R.id.txtTcVoilatedMessage).getVisibility());
    }
}
