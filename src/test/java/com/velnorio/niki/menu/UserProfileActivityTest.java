package com.velnorio.niki.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.activities.ChatBaseActivity;
import com.velnorio.niki.activities.ChatCards;
import com.velnorio.niki.activities.MenuActivity;
import com.velnorio.niki.activities.UserProfileActivity;
import com.velnorio.niki.utils.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class UserProfileActivityTest {

    private static UserProfileActivity fillIn(Intent started, String name, String email) {
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, started).setup().get();
        ((EditText) profile.findViewById(R.id.etName)).setText(name);
        ((EditText) profile.findViewById(R.id.etEmail)).setText(email);
        profile.findViewById(R.id.btnSaveChanges).performClick();
        return profile;
    }

    @Test
    public void savedFromMenuStoresProfileAndCloses() throws Exception {
        TestBackend.signIn("9876505011");
        MenuActivity menu = MenuScreens.openMenu(Robolectric.buildActivity(ChatBaseActivity.class).setup().get());
        menu.findViewById(R.id.editProfile).performClick();

        UserProfileActivity profile = fillIn(MenuScreens.nextStarted(menu), "Asha", "asha@example.com");
        TestBackend.settle(3);

        assertTrue(profile.isFinishing());
        assertEquals("Asha", SharedPreferenceManager.getInstance(profile).getUserDetails().getName());
        assertEquals("asha@example.com", SharedPreferenceManager.getInstance(profile).getUserDetails().getEmail());
    }

    @Test
    public void savedFromChatCardReturnsToChat() throws Exception {
        TestBackend.signIn("9876505012");
        ChatBaseActivity chat = Robolectric.buildActivity(ChatBaseActivity.class).setup().get();
        TestBackend.settle(1);
        ChatCards.tap(chat.findViewById(R.id.rvActionPanel), "Help");
        TestBackend.settle(3);
        ChatCards.tap(chat.findViewById(R.id.rvActionPanel), "Edit my profile");

        UserProfileActivity profile = fillIn(MenuScreens.nextStarted(chat), "Ravi", "ravi@example.com");
        TestBackend.settle(3);

        assertTrue(profile.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        assertTrue(shadowOf(profile).getResultIntent().getBooleanExtra("isDetailsUpdated", false));
        assertEquals("Ravi", SharedPreferenceManager.getInstance(profile).getUserDetails().getName());
    }

    @Test
    public void emptyNameThenBadEmailAreRefusedWithoutARequest() throws Exception {
        TestBackend.start();
        SharedPreferenceManager.getInstance(ApplicationLoader.getInstance())
                .saveData("user_profile_data", "{\"userId\":\"u1\",\"phoneNumber\":\"9876500013\"}");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        EditText name = profile.findViewById(R.id.etName);
        EditText email = profile.findViewById(R.id.etEmail);

        name.setText("Asha");
        name.setText("");
        email.setText("asha@example.com");
        profile.findViewById(R.id.btnSaveChanges).performClick();
        assertNotNull(name.getError());

        name.setText("Asha");
        email.setText("asha@example");
        profile.findViewById(R.id.btnSaveChanges).performClick();
        assertNull(name.getError());
        assertNotNull(email.getError());
        assertFalse(profile.isFinishing());
        assertNull(SharedPreferenceManager.getInstance(profile).getUserDetails().getName());
    }
}
