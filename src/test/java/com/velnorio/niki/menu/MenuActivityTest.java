package com.velnorio.niki.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.activities.ChatBaseActivity;
import com.velnorio.niki.activities.ChatCards;
import com.velnorio.niki.activities.MenuActivity;
import com.velnorio.niki.database.Notification;
import com.velnorio.niki.utils.SharedPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MenuActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("9876505001");
    }

    @Test
    public void headerShowsStoredUserAndUnreadCount() throws Exception {
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(ApplicationLoader.getInstance());
        // replace swaps every "{", so this relies on the stored profile JSON having no nested
        // object.
        prefs.saveData("user_profile_data", prefs.getString("user_profile_data").replace("{", "{\"name\":\"Asha\","));
        Notification unread = new Notification();
        // Saved with only an id and a message, the notification counts as unread, giving the count
        // "1".
        unread.setId(1);
        unread.setMessage("Rs 50 off your next recharge");
        ApplicationLoader.getInstance().getDB().notificationDao().insertOrUpdate(unread);

        MenuActivity menu = MenuScreens.openMenu(Robolectric.buildActivity(ChatBaseActivity.class).setup().get());

        assertEquals("Asha", ((TextView) menu.findViewById(R.id.name)).getText().toString());
        assertEquals("9876505001", ((TextView) menu.findViewById(R.id.phone)).getText().toString());
        assertEquals("1", ((TextView) menu.findViewById(R.id.notificationCount)).getText().toString());
    }

    @Test
    public void languageChangeRelabelsMenuAndRefreshesChatPanel() throws Exception {
        ActivityController<ChatBaseActivity> chat = Robolectric.buildActivity(ChatBaseActivity.class).setup();
        TestBackend.settle(1);
        // Opening the Help panel first lets the refresh after the language change be told apart
        // from the opening panel.
        ChatCards.tap(chat.get().findViewById(R.id.rvActionPanel), "Help");
        TestBackend.settle(3);
        assertTrue(ChatCards.texts(chat.get().findViewById(R.id.rvActionPanel)).contains("How can I help?"));

        MenuActivity menu = MenuScreens.openMenu(chat.get());
        menu.findViewById(R.id.changelanguage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.hindiRadioButton).performClick();
        dialog.findViewById(R.id.btnSave).performClick();
        // The Hindi labels appear in the open menu at once, without reopening it.
        assertEquals("मेरे ऑर्डर", ((TextView) menu.findViewById(R.id.myorders)).getText().toString());
        assertEquals("मेन्यू", ((TextView) menu.findViewById(R.id.tvMenu)).getText().toString());

        menu.findViewById(R.id.ivBack).performClick();
        assertTrue(menu.isFinishing());
        // Handed the menu's result, the chat must reload its top panel in place of the Help panel.
        MenuScreens.returnResult(chat.get(), menu);
        TestBackend.settle(3);
        String shown = ChatCards.texts(chat.get().findViewById(R.id.rvActionPanel));
        assertTrue(shown, shown.contains("What would you like to do today?"));
    }
}
