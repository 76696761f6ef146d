package com.velnorio.niki.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.SplashActivity;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.stub.StubServer;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.utils.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/** The logged-in launch route and the chat home, against the stand-in backend and its PubNub. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class ChatBaseActivityTest {

    /**
     * The class's 2000dp-tall screen keeps every card of a panel laid out, since RecyclerView
     * makes child views only for rows on screen.
     */
    private StubServer backend;
    private SharedPreferenceManager prefs;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        prefs = SharedPreferenceManager.getInstance(ApplicationLoader.getInstance());
    }

    @Test
    public void loggedInLaunchOpensChatWithServerPanelAfterThreeSeconds() throws Exception {
        TestBackend.signIn("9876500001");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestBackend.settle(2);
        // Splash waits three seconds, so nothing has started after 2 s and the chat has started
        // after 4 s.
        assertNull(shadowOf(splash).getNextStartedActivity());
        TestBackend.settle(2);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ChatBaseActivity.class.getName(), next.getComponent().getClassName());

        ChatBaseActivity chat = Robolectric.buildActivity(ChatBaseActivity.class, next).setup().get();
        assertTrue(ChatBaseActivity.isAppRunning);
        assertEquals("Hi there! What would you like to do today?", header(chat));
        assertTrue(ChatCards.texts(chat.findViewById(R.id.rvActionPanel)).contains("Mobile recharge|"));
        // The backend's trending list has three entries.
        assertEquals(3, ((RecyclerView) chat.findViewById(R.id.rvTrendingNow)).getAdapter().getItemCount());
    }

    @Test
    public void tappedCardsReachBackendAndRepliesReplaceCards() throws Exception {
        TestBackend.signIn("9876500002");
        ChatBaseActivity chat = openChat();

        tap(chat, "Mobile recharge");
        assertEquals("Let's recharge your number.", header(chat));
        assertTrue(ChatCards.texts(chat.findViewById(R.id.rvActionPanel)).contains("Recharge Rs 199|"));
        // The first tap opens a session and stores its id.
        String session = prefs.getString("session_id");
        assertNotNull(session);

        // tapWithIntent: the intent travels beside the postback, in the same session
        tap(chat, "Recharge Rs 199");
        assertEquals("You picked plan 199. How would you like to pay?", header(chat));
        // The second tap must reuse the session, not open a new one.
        assertEquals(session, prefs.getString("session_id"));
    }

    @Test
    public void tapWithIntentAndConfidencePayloadsAreBuiltWithoutStoredFavorites() throws Exception {
        TestBackend.signIn("9876518001");
        ChatBaseActivity chat = openChat();
        tap(chat, "Mobile recharge");
        // With no stored favorites, the confidence payload must still be built; every optional
        // argument here is null or false.
        prefs.removeData("favorites");
        assertNotNull(Utility.getPublishMessageConfidenceParams(chat, prefs.getString("session_id"), "199", null,
                null, null, null, null, false, null, false, null));

        tap(chat, "Recharge Rs 199");
        assertEquals("You picked plan 199. How would you like to pay?", header(chat));
    }

    @Test
    public void closingTheChatReleasesItsWakeLock() throws Exception {
        TestBackend.signIn("9876518003");
        ActivityController<ChatBaseActivity> chat = Robolectric.buildActivity(ChatBaseActivity.class).setup();
        // The chat takes a wake lock while open and must release it on destroy.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        chat.pause().stop().destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void staleSessionIsEndedAndReplacedByTheNewOne() throws Exception {
        TestBackend.signIn("9876500003");
        // Neither value is known to the backend. The chat must drop both, so the cart is cleared
        // and a fresh session replaces "s-gone".
        prefs.saveData("session_id", "s-gone");
        prefs.saveData("cart", "[{\"sku\":\"1\"}]");
        ChatBaseActivity chat = openChat();

        tap(chat, "Mobile recharge");
        assertEquals("Let's recharge your number.", header(chat));
        assertNotNull(prefs.getString("session_id"));
        assertNotEquals("s-gone", prefs.getString("session_id"));
        assertNull(prefs.getString("cart"));
    }

    @Test
    public void userUnknownToBackendIsLoggedOut() throws Exception {
        TestBackend.signIn("9876500004");
        // An id the backend does not know logs the user out and sends them to RegisterActivity.
        prefs.saveData("user_id", "u-gone");
        ChatBaseActivity chat = openChat();

        tap(chat, "Mobile recharge");
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(prefs.getBoolean("is_user_logged_in"));
    }

    @Test
    public void replyForAnotherSessionIsDropped() throws Exception {
        TestBackend.signIn("9876500005");
        String user = prefs.getString("user_id");
        ChatBaseActivity chat = openChat();
        tap(chat, "Mobile recharge");
        String session = prefs.getString("session_id");

        // A reply tagged with another session leaves the header as it was.
        backend.publish(user, reply("s-other", "Not for you"));
        TestBackend.settle(2);
        assertEquals("Let's recharge your number.", header(chat));
        backend.publish(user, reply(session, "For you"));
        TestBackend.settle(2);
        assertEquals("For you", header(chat));
    }

    @Test
    public void ratingIsSentAndTheThanksReplaceTheStars() throws Exception {
        TestBackend.signIn("9876500006");
        ChatBaseActivity chat = openChat();
        tap(chat, "Help");
        tap(chat, "Order status");

        // The fourth star. The thanks text replaces the stars.
        chat.findViewById(R.id.ivRatingImage4).performClick();
        TestBackend.settle(2);
        assertEquals("Thanks for the great rating!", ((TextView) chat.findViewById(R.id.tvFeedbackText)).getText().toString());
        assertEquals(View.GONE, chat.findViewById(R.id.ratingLayout).getVisibility());
    }

    @Test
    public void cardEntrySendsEachStepThenTheDetails() throws Exception {
        TestBackend.signIn("9876500007");
        ChatBaseActivity chat = openChat();
        tap(chat, "Pay electricity bill");
        tap(chat, "Pay Rs 1,240");
        tap(chat, "Debit or credit card");
        assertEquals("Enter your card number.", header(chat));

        // Each filled field sends its step, and the reply asks for the next one.
        type(chat, R.id.ccNumber1, "4111111111111111");
        assertEquals("Enter the expiry month (MM).", header(chat));
        // The mute bar is hidden throughout card entry and shows again once the details are sent.
        assertEquals(View.GONE, chat.findViewById(R.id.muteLayout).getVisibility());
        // the rebound card shows the number typed so far
        assertEquals("4111111111111111", ((EditText) chat.findViewById(R.id.ccNumber1)).getText().toString());
        // and a card row built afresh (no holder to reuse) takes the next steps as well
        RecyclerView list = chat.findViewById(R.id.rvActionPanel);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // Detaching and reattaching the adapter discards every view holder, so the card row is
        // created fresh.
        list.setAdapter(null);
        list.setAdapter(adapter);
        TestBackend.settle(1);
        type(chat, R.id.validityNumber1, "07");
        assertEquals("Enter the expiry year (YY).", header(chat));
        type(chat, R.id.validityNumber3, "29");
        assertEquals("Enter the CVV on the back of your card.", header(chat));
        type(chat, R.id.cvv1, "123");
        assertEquals("Save this card for faster payments?", header(chat));
        // The activity holds the CVV until the details are sent.
        assertEquals("123", chat.getCvv());

        tap(chat, "Save card");
        assertEquals("Your card ending 1111 was not charged.", header(chat));
        // Sending the card details clears the stored card number.
        assertNull(chat.getCardNumber());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.muteLayout).getVisibility());
    }

    @Test
    public void shareCopySupportAndCallCardsActInsteadOfSending() throws Exception {
        TestBackend.signIn("9876500008");
        ChatBaseActivity chat = openChat();
        tap(chat, "Offers for you");
        tap(chat, "Copy code WELCOME50");
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("WELCOME50", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Code copied", ShadowToast.getTextOfLatestToast());
        assertEquals("Here are today's offers.", header(chat));

        tap(chat, "Start over");
        tap(chat, "Refer and earn");
        tap(chat, "Share on other apps");
        Intent chooser = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Try Shopmate with my code "));

        tap(chat, "Start over");
        tap(chat, "Help");
        tap(chat, "Chat with support");
        Intent support = shadowOf(chat).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), support.getComponent().getClassName());
        // The support page URL carries the contact number as its last query parameter.
        assertTrue(support.getStringExtra(WebViewActivity.EXTRA_URL_STRING).endsWith("&contactUs=01234567890"));
        tap(chat, "Call us");
        Intent dial = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01234567890", dial.getDataString());
        assertEquals("How can I help?", header(chat));
    }

    private ChatBaseActivity openChat() throws Exception {
        ChatBaseActivity chat = Robolectric.buildActivity(ChatBaseActivity.class).setup().get();
        TestBackend.settle(1);
        return chat;
    }

    /**
     * "others" is nested as a JSON string, not an object, and statusCode is the string "200".
     */
    private static JsonObject reply(String sessionId, String ackMessage) {
        JsonObject others = new JsonObject();
        others.addProperty("ackMessage", ackMessage);
        JsonObject message = new JsonObject();
        message.addProperty("statusCode", "200");
        message.addProperty("sessionId", sessionId);
        message.addProperty("others", others.toString());
        return message;
    }

    private static void tap(ChatBaseActivity chat, String title) throws Exception {
        RecyclerView list = chat.findViewById(R.id.rvActionPanel);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The "|" stops a title from matching a longer text that starts with it; for example
            // "Recharge Rs 19" does not match "Recharge Rs 199|".
            if (ChatCards.texts(list.getChildAt(i)).contains(title + "|")) {
                list.getChildAt(i).performClick();
                // Two seconds for the backend's reply to replace the cards.
                TestBackend.settle(2);
                return;
            }
        }
        // The failure lists every shown card text, so a missing title can be seen against what was
        // there.
        throw new AssertionError("no card " + title + " in " + ChatCards.texts(list));
    }

    private static void type(ChatBaseActivity chat, int field, String text) throws Exception {
        ((EditText) chat.findViewById(field)).setText(text);
        TestBackend.settle(2);
    }

    private static String header(ChatBaseActivity chat) {
        return ((TextView) chat.findViewById(R.id.tvAcknowledgementMsg)).getText().toString();
    }
}
