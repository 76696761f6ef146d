package com.velnorio.niki.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.TextView;

import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.activities.ChatBaseActivity;
import com.velnorio.niki.activities.ChatCards;
import com.velnorio.niki.activities.MenuActivity;
import com.velnorio.niki.activities.NotificationActivity;
import com.velnorio.niki.database.Notification;
import com.velnorio.niki.database.NotificationDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    /**
     * The id doubles as the notification time, so a larger id is the newer notification.
     */
    private static Notification stored(long id, String title, String message, String action, String sessionId) {
        Notification notification = new Notification();
        notification.setId(id);
        notification.setNotificationTime(id);
        notification.setTitle(title);
        notification.setMessage(message);
        notification.setAction(action);
        notification.setSessionId(sessionId);
        ApplicationLoader.getInstance().getDB().notificationDao().insertOrUpdate(notification);
        return notification;
    }

    @Test
    public void listShowsNewestFirstAndActingOnOneResumesItInTheChat() throws Exception {
        TestBackend.signIn("9876505031");
        stored(1000, "Welcome", "Thanks for joining", null, null);
        // At 2000 this row is newer than the one at 1000 and must be listed above it.
        stored(2000, "Recharge due", "Your Airtel plan ends today", "recharge", "s-earlier");
        ChatBaseActivity chat = Robolectric.buildActivity(ChatBaseActivity.class).setup().get();
        MenuActivity menu = MenuScreens.openMenu(chat);
        menu.findViewById(R.id.notifications).performClick();

        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class,
                MenuScreens.nextStartedForResult(menu)).setup().get();
        TestBackend.settle(1);
        String rows = ChatCards.texts(list.findViewById(R.id.notificationsListView));
        assertTrue(rows, rows.indexOf("Recharge due") < rows.indexOf("Welcome"));
        NotificationDao dao = ApplicationLoader.getInstance().getDB().notificationDao();
        // Opening the list must mark every notification read.
        assertEquals(0, dao.getNotificationCount());

        // Tapping a row with an action finishes the list; its result is passed to the menu and
        // then on to the chat.
        ChatCards.tap(list.findViewById(R.id.notificationsListView), "Recharge due");
        assertTrue(list.isFinishing());
        MenuScreens.returnResult(menu, list);
        assertTrue(menu.isFinishing());
        MenuScreens.returnResult(chat, menu);
        // One frame lays out the header; the reply to the sent action takes longer to arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        String cards = ChatCards.texts(chat.findViewById(R.id.rvActionPanel));
        // The tapped message must show in the chat before the reply to its action arrives.
        assertTrue(cards, cards.contains("Your Airtel plan ends today"));

        TestBackend.settle(3);
        cards = ChatCards.texts(chat.findViewById(R.id.rvActionPanel));
        assertTrue(cards, cards.contains("Let's recharge your number."));
        // Index 1 relies on loadAll returning the rows in the order of ids 1000 and 2000.
        assertTrue(dao.loadAll().get(1).getActionTaken());
    }
}
