package com.velnorio.niki.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.activities.IntroVideoActivity;
import com.velnorio.niki.activities.RegisterActivity;
import com.velnorio.niki.models.Message;
import com.velnorio.niki.receivers.InternetConnectionListener;
import com.velnorio.niki.stub.StubServer;
import com.velnorio.niki.utils.ResponseListener;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.webservices.ValidateOTPTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/** Sign-up through RegisterActivity, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private StubServer server;
    private SharedPreferenceManager prefs;

    @Before
    public void setUp() throws Exception {
        // The server is kept to read the OTP it issued for a number.
        server = TestBackend.start();
        prefs = SharedPreferenceManager.getInstance(ApplicationLoader.getInstance());
    }

    @Test
    public void newUserSignsUpAndIsLoggedIn() throws Exception {
        Intent intro = TestBackend.signIn("9876500081");

        assertEquals(IntroVideoActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("otp", intro.getStringExtra("activity"));
        assertTrue(prefs.getBoolean("is_user_logged_in"));
        assertFalse(prefs.getBoolean("is_registered"));
        assertEquals("en", prefs.getString("current_langauage"));
        assertTrue(prefs.getString("user_id").startsWith("u"));
        Message panel = new Gson().fromJson(prefs.getString("firstActionPanel"), Message.class);
        assertEquals("Mobile recharge", panel.getActionPanel().get(0).getTitle());
    }

    @Test
    public void wrongOtpIsRefusedWithTheServersMessage() throws Exception {
        RegisterActivity register = TestBackend.requestOtp("9876500082");
        int otp = Integer.parseInt(server.otpFor("9876500082"));

        ((EditText) register.findViewById(R.id.editTxtOtpCode)).setText(String.format(Locale.ROOT, "%04d", (otp + 1) % 10000));
        TestBackend.settle(3);

        assertEquals("Incorrect OTP", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("is_user_logged_in"));
        // A refused OTP leaves no user id behind.
        assertNull(prefs.getString("user_id"));
    }

    @Test
    public void phoneNumberOfNineDigitsIsRefusedWithoutARequest() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // A language must be chosen before the phone page is reached.
        register.findViewById(R.id.englishRadioButton).performClick();
        register.findViewById(R.id.languageSelectorNextBtn).performClick();
        ((EditText) register.findViewById(R.id.edtTxtPhone)).setText("987650000");
        register.findViewById(R.id.btnSubmit).performClick();
        TestBackend.settle(2);

        assertEquals(register.getString(R.string.invalid_phone_number), ShadowToast.getTextOfLatestToast());
        assertNull(server.otpFor("987650000"));
        // The pager stays on the phone page.
        assertEquals(0, ((ViewPager) register.findViewById(R.id.viewPagerRegister)).getCurrentItem());
    }

    @Test
    public void pagerEndsAtTheOtpPage() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ViewPager pager = register.findViewById(R.id.viewPagerRegister);
        // ViewPager clamps an index past the end to the last page, so landing on 1 means there are
        // exactly two pages.
        pager.setCurrentItem(2);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void pauseAndResumeKeepOneBannerReceiver() {
        ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class).setup();
        // Counted after setup, so the first resume's registration is included; equal counts mean
        // each pause unregisters what resume registered.
        long before = bannerReceivers();
        register.pause().resume().pause().resume();
        assertEquals(before, bannerReceivers());
    }

    private static long bannerReceivers() {
        return shadowOf(ApplicationLoader.getInstance()).getRegisteredReceivers().stream()
                .filter(r -> r.broadcastReceiver instanceof InternetConnectionListener).count();
    }

    @Test
    public void smsCodeFillsTheOtpFieldAndSignsIn() throws Exception {
        RegisterActivity register = TestBackend.requestOtp("9876500083");
        String otp = server.otpFor("9876500083");

        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> " + otp + " is your Niki OTP. FA+9qCX9VSu");
        // Robolectric does not register manifest receivers: deliver it to the one the manifest names.
        List<ResolveInfo> receivers = register.getPackageManager().queryBroadcastReceivers(sms, 0);
        // Exactly one receiver in the manifest takes SMS_RETRIEVED_ACTION.
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getDeclaredConstructor().newInstance())
                .onReceive(ApplicationLoader.getInstance(), sms);
        TestBackend.settle(4);

        assertEquals(otp, ((EditText) register.findViewById(R.id.editTxtOtpCode)).getText().toString());
        assertTrue(prefs.getBoolean("is_user_logged_in"));
    }

    @Test
    public void otpOnCallIsOfferedAfterTheWaitAndRequested() throws Exception {
        RegisterActivity register = TestBackend.requestOtp("9876500084");
        View onCall = register.findViewById(R.id.getOtpOnCall);
        assertEquals(View.GONE, onCall.getVisibility());

        // The call option stays hidden during the wait; 21 s of main-looper time takes it past the
        // wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(View.VISIBLE, onCall.getVisibility());
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // The server prints the OTP call to standard output, so that output is captured to check
        // it.
        System.setOut(new PrintStream(log, true));
        try {
            onCall.performClick();
            TestBackend.settle(2);
        } finally {
            // Restored even if the click throws, so later tests print normally.
            System.setOut(out);
        }

        assertEquals(register.getString(R.string.Calling), ((TextView) register.findViewById(R.id.txtCallTime)).getText().toString());
        assertTrue(log.toString(), log.toString().contains("OTP call to 9876500084: your OTP is " + server.otpFor("9876500084")));
    }

    @Test
    public void refusedRegistrationReachesTheListenerOnTheMainThread() throws Exception {
        // The server never issued this token, so the refusal text must reach the listener
        // unchanged and on the main thread.
        assertEquals("Your verification has expired. Please request a new OTP. (main thread)",
                register("{\"phoneNumber\":\"9876521002\",\"token\":\"t-expired\"}"));
    }

    @Test
    public void unreadableRegistrationReplyIsReportedAsAnError() throws Exception {
        // The endpoint answers with HTML; "null" below is a null error message joined to the
        // thread tag.
        prefs.saveData("service_endpoint", TestBackend.answering("<html>Service unavailable</html>"));
        assertEquals("null (main thread)", register("{\"phoneNumber\":\"9876521003\",\"token\":\"t-any\"}"));
    }

    /** Runs ValidateOTPTask and gives what its listener heard: success, or the error and its thread. */
    private static String register(String params) throws InterruptedException {
        // The listener may run on another thread, so the result is held in an AtomicReference.
        AtomicReference<String> heard = new AtomicReference<>();
        new ValidateOTPTask(ApplicationLoader.getInstance(), new ResponseListener() {
            @Override
            public void onSuccess() {
                heard.set("success");
            }

            @Override
            public void onError(String msg) {
                // Records which thread reported the error, not only the message.
                heard.set(msg + (Looper.myLooper() == Looper.getMainLooper() ? " (main thread)" : " (background)"));
            }
        }, params).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        TestBackend.settle(2);
        // Null if the listener was not called while the backend settled.
        return heard.get();
    }
}
