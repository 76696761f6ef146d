package com.velnorio.niki.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The keypad card, each keypad mode's rule, the typed value sent as the chat's next message. */
@RunWith(RobolectricTestRunner.class)
public class OpenKeypadTest {

    /**
     * Every test here needs the stub backend running, including the ones that never sign in.
     */
    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void numberTypedOnTheKeypadCardIsSentAsTheNextMessage() throws Exception {
        TestBackend.signIn("9000000816");
        ChatBaseActivity chat = Robolectric.buildActivity(ChatBaseActivity.class).setup().get();
        ChatCards.tap(chat, "Mobile recharge");
        ChatCards.tap(chat, "Recharge another number");
        Intent open = shadowOf(chat).getNextStartedActivity();
        // The "Recharge another number" card opens the keypad in numeric mode; this same intent
        // then builds the keypad, so its extras are exactly what the screen gets.
        assertEquals("numeric", open.getStringExtra("keypad"));

        OpenKeypadActivity keypad = Robolectric.buildActivity(OpenKeypadActivity.class, open).setup().get();
        assertEquals("Let's recharge your number.", ((TextView) keypad.findViewById(R.id.tvAcknowledgementMsg)).getText().toString());
        assertEquals("9876543210", send(keypad, "9876543210"));
        // Hands the keypad's result back to the chat through the intent it was started with, as
        // the platform does when the keypad finishes.
        shadowOf(chat).receiveResult(open, Activity.RESULT_OK, shadowOf(keypad).getResultIntent());
        assertTrue(ChatCards.header(chat, "Recharging 9876543210."));
    }

    @Test
    public void numericTakesExactlyTenDigits() {
        // Five digits are refused with the phone-number toast and the screen stays open.
        assertNull(send(keypad("numeric"), "98765"));
        assertEquals(string(R.string.invalid_phone_number), ShadowToast.getTextOfLatestToast());
        // Twelve digits typed, ten come back: "987654321012" gives "9876543210".
        assertEquals("9876543210", send(keypad("numeric"), "987654321012"));
    }

    @Test
    public void amountRefusesALeadingZero() {
        assertNull(send(keypad("amount"), "0500"));
        assertEquals(string(R.string.toast_normal), ShadowToast.getTextOfLatestToast());
        // A five-digit amount comes back as four: "50000" gives "5000".
        assertEquals("5000", send(keypad("amount"), "50000"));
    }

    @Test
    public void pincodeTakesExactlySixDigitsAlsoFromTheDoneKey() {
        assertNull(send(keypad("pincode"), "56001"));
        assertEquals(string(R.string.invalid_pincode), ShadowToast.getTextOfLatestToast());
        OpenKeypadActivity keypad = keypad("pincode");
        EditText field = keypad.findViewById(R.id.etPhone);
        // Seven digits through the Done key come back as six, "5600012" giving "560001", so Done
        // follows the same rule as the send button.
        field.setText("5600012");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("560001", shadowOf(keypad).getResultIntent().getStringExtra("phoneNumber"));
    }

    @Test
    public void alphaRefusesAnyDigit() {
        // One digit anywhere refuses the text; letters, spaces and hyphens pass.
        assertNull(send(keypad("alpha"), "flat 4b"));
        assertEquals("Flat B-four", send(keypad("alpha"), "Flat B-four"));
    }

    @Test
    public void normalAndNumericNormalTakeAnyTextButBlank() {
        assertNull(send(keypad("normal"), "   "));
        assertEquals(string(R.string.toast_normal), ShadowToast.getTextOfLatestToast());
        // Surrounding spaces are dropped from the value, and text of spaces alone counts as blank.
        assertEquals("CA 1234/56", send(keypad("normal"), " CA 1234/56 "));
        assertEquals("12345", send(keypad("numericNormal"), "12345"));
    }

    @Test
    public void referShowsItsOwnTextsAndTakesAnyCode() {
        OpenKeypadActivity keypad = keypad("refer");
        assertEquals(string(R.string.ack), ((TextView) keypad.findViewById(R.id.tvAcknowledgementMsg)).getText().toString());
        assertEquals(string(R.string.guidance), ((TextView) keypad.findViewById(R.id.tvGuidanceMsg)).getText().toString());
        // Refer mode still refuses an empty code, with its own toast.
        assertNull(send(keypad, ""));
        assertEquals(string(R.string.toast_referral_code), ShadowToast.getTextOfLatestToast());
        assertEquals("NIKI1001", send(keypad("refer"), "NIKI1001"));
    }

    @Test
    public void offlineSendOnlyWarns() {
        ConnectivityManager cm = ApplicationLoader.getInstance().getSystemService(ConnectivityManager.class);
        // With no active network, send only shows a toast and the screen stays.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(send(keypad("numeric"), "9876543210"));
        assertEquals(string(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backReturnsNoValue() {
        OpenKeypadActivity keypad = keypad("numeric");
        keypad.onBackPressed();
        assertTrue(keypad.isFinishing());
        // Back still finishes with RESULT_OK; only the missing phoneNumber extra tells the caller
        // nothing was typed.
        assertEquals(Activity.RESULT_OK, shadowOf(keypad).getResultCode());
        assertFalse(shadowOf(keypad).getResultIntent().hasExtra("phoneNumber"));
    }

    /**
     * Refer mode shows its own texts in place of the ack and guidance extras set here.
     */
    private static OpenKeypadActivity keypad(String mode) {
        Intent intent = new Intent(ApplicationLoader.getInstance(), OpenKeypadActivity.class).putExtra("keypad", mode)
                .putExtra("ackMessage", "Enter it").putExtra("guidanceMessage", "Then tap send");
        return Robolectric.buildActivity(OpenKeypadActivity.class, intent).setup().get();
    }

    /** Types the text and taps send; the value returned, or null when the screen stays. */
    private static String send(OpenKeypadActivity keypad, String text) {
        ((EditText) keypad.findViewById(R.id.etPhone)).setText(text);
        keypad.findViewById(R.id.btnSendNumber).performClick();
        // A finishing screen means the value was accepted; null means it was refused and the
        // screen stayed.
        return keypad.isFinishing() ? shadowOf(keypad).getResultIntent().getStringExtra("phoneNumber") : null;
    }

    private static String string(int id) {
        return ApplicationLoader.getInstance().getString(id);
    }
}
