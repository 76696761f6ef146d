package com.velnorio.niki.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.activities.ChatBaseActivity;
import com.velnorio.niki.activities.ChatCards;
import com.velnorio.niki.database.Notification;
import com.velnorio.niki.database.NotificationDao;
import com.velnorio.niki.firebase.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingServiceTest {

    /**
     * Each call builds a new service for one message and lets its work settle.
     */
    private static void receive(String... pairs) throws Exception {
        Robolectric.buildService(FirebaseMessagingService.class).create().get().onMessageReceived(message(pairs));
        TestBackend.settle(1);
    }

    private static RemoteMessage message(String... pairs) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        // Arguments are read as key, value pairs, so their count must be even.
        for (int i = 0; i < pairs.length; i += 2) {
            message.addData(pairs[i], pairs[i + 1]);
        }
        return message.build();
    }

    private static List<android.app.Notification> shown() {
        NotificationManager manager = (NotificationManager) ApplicationLoader.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void pushIsStoredAndShownAndItsTapOpensChatWithItsAction() throws Exception {
        TestBackend.signIn("9876505021");
        receive("title", "Recharge due", "message", "Your Airtel plan ends today", "action", "recharge", "campaignId", "c7");

        NotificationDao dao = ApplicationLoader.getInstance().getDB().notificationDao();
        List<Notification> stored = dao.loadAll();
        assertEquals(1, stored.size());
        assertEquals("Your Airtel plan ends today", stored.get(0).getMessage());
        assertEquals(1, shown().size());
        assertEquals("Recharge due", shadowOf(shown().get(0)).getContentTitle().toString());

        // The intent saved in the content PendingIntent is the one a tap on the notification would
        // launch.
        Intent tap = shadowOf(shown().get(0).contentIntent).getSavedIntent();
        assertEquals(ChatBaseActivity.class.getName(), tap.getComponent().getClassName());
        // The chat opened from the tap must send the push's "recharge" action, whose reply card is
        // checked, and mark the stored row as acted on.
        ChatBaseActivity chat = Robolectric.buildActivity(ChatBaseActivity.class, tap).setup().get();
        TestBackend.settle(3);
        String cards = ChatCards.texts(chat.findViewById(R.id.rvActionPanel));
        assertTrue(cards, cards.contains("Let's recharge your number."));
        assertTrue(dao.loadAll().get(0).getActionTaken());
    }

    @Test
    public void imagePushesArrivingTogetherAreShownEachWithItsOwnTexts() throws Exception {
        String images = TestBackend.start().getBaseUrl() + "img/";
        TestBackend.signIn("9876518002");
        // Both messages go to one service before anything settles, so both image loads are pending
        // at once; each notification must still keep its own title.
        FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        service.onMessageReceived(message("title", "Bill due", "message", "Pay by Friday", "image", images + "bill.png"));
        service.onMessageReceived(message("title", "New offer", "message", "Rs 50 off", "image", images + "offer.png"));
        TestBackend.settle(3);

        Set<String> titles = new HashSet<>();
        for (android.app.Notification shown : shown()) {
            titles.add(shadowOf(shown).getContentTitle().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("Bill due", "New offer")), titles);
    }

    @Test
    public void loggedOutOnlyCleverTapPushIsStoredUnderItsOwnKeys() throws Exception {
        TestBackend.start();
        // Signed out, an ordinary push is neither stored nor shown.
        receive("title", "Recharge due", "message", "Your Airtel plan ends today");
        assertEquals(0, ApplicationLoader.getInstance().getDB().notificationDao().loadAll().size());
        assertEquals(0, shown().size());
        // After a minute of idle time the last wake lock taken must no longer be held.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        // wzrk_pn marks a CleverTap push: the title comes from "nt", the message from "nm", and
        // the plain "title" is not used.
        receive("wzrk_pn", "true", "wzrk_id", "c9", "nt", "Weekend offer", "nm", "Rs 50 off bills", "title", "ignored");
        List<Notification> stored = ApplicationLoader.getInstance().getDB().notificationDao().loadAll();
        assertEquals(1, stored.size());
        assertEquals("Weekend offer", stored.get(0).getTitle());
        assertEquals("Rs 50 off bills", stored.get(0).getMessage());
    }
}
