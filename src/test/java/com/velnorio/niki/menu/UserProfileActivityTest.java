package com.velnorio.niki.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.activities.ChatBaseActivity;
import com.velnorio.niki.activities.ChatCards;
import com.velnorio.niki.activities.MenuActivity;
import com.velnorio.niki.activities.UserProfileActivity;
import com.velnorio.niki.stub.StubServer;
import com.velnorio.niki.utils.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class UserProfileActivityTest {

    /**
     * started may be null, which builds the screen with no launching intent.
     */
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

        // From the menu the profile screen is started without a result being expected back.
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
        // Opened from the chat card, the screen returns RESULT_OK with isDetailsUpdated set.
        assertTrue(shadowOf(profile).getResultIntent().getBooleanExtra("isDetailsUpdated", false));
        assertEquals("Ravi", SharedPreferenceManager.getInstance(profile).getUserDetails().getName());
    }

    @Test
    public void handEditedEmailAloneIsSaved() throws Exception {
        TestBackend.signIn("9876519001");
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(ApplicationLoader.getInstance());
        // The stored profile already holds a name and email, so only the email field is edited
        // before saving.
        prefs.saveData("user_profile_data", "{\"userId\":\"" + prefs.getString("user_id") + "\",\"name\":\"Asha\",\"email\":\"asha@example.com\"}");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        ((EditText) profile.findViewById(R.id.etEmail)).setText("asha.k@example.com");
        profile.findViewById(R.id.btnSaveChanges).performClick();
        TestBackend.settle(3);

        assertTrue(profile.isFinishing());
        assertEquals("asha.k@example.com", prefs.getUserDetails().getEmail());
    }

    @Test
    public void refusedOrFailedSaveGivesTheButtonBack() throws Exception {
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(ApplicationLoader.getInstance());
        StubServer backend = TestBackend.start();
        // The server refuses a save for this unknown user id.
        prefs.saveData("user_profile_data", "{\"userId\":\"u-unknown\",\"phoneNumber\":\"9876500014\"}");
        UserProfileActivity profile = fillIn(null, "Asha", "asha@example.com");
        TestBackend.settle(3);
        assertSaveGivenBack(profile);

        // Under the down/ path the request fails rather than being refused; both cases must give
        // the same response.
        prefs.saveData("service_endpoint", backend.getBaseUrl() + "down/");
        profile.findViewById(R.id.btnSaveChanges).performClick();
        TestBackend.settle(3);
        assertSaveGivenBack(profile);
    }

    private static void assertSaveGivenBack(UserProfileActivity profile) {
        // Both failure paths must hide the progress view and restore the button label.
        assertEquals(View.GONE, profile.findViewById(R.id.progress).getVisibility());
        assertEquals("Save changes", ((Button) profile.findViewById(R.id.btnSaveChanges)).getText().toString());
        assertEquals(profile.getString(R.string.api_generic_error), ShadowToast.getTextOfLatestToast());
        // Clearing the toast keeps the second check from passing on the first failure's toast.
        ShadowToast.reset();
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
        // Typing a name and then clearing it leaves the field empty, which must be flagged.
        name.setText("");
        email.setText("asha@example.com");
        profile.findViewById(R.id.btnSaveChanges).performClick();
        assertNotNull(name.getError());

        name.setText("Asha");
        // An address with no dot after the @ must be refused.
        email.setText("asha@example");
        profile.findViewById(R.id.btnSaveChanges).performClick();
        // With a valid name its error clears, so only the email is flagged.
        assertNull(name.getError());
        assertNotNull(email.getError());
        assertFalse(profile.isFinishing());
        // Neither refused save may store a name.
        assertNull(SharedPreferenceManager.getInstance(profile).getUserDetails().getName());
    }
}
