package com.velnorio.niki;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.velnorio.niki.activities.IntroVideoActivity;
import com.velnorio.niki.activities.RegisterActivity;

import com.velnorio.niki.stub.StubServer;
import com.velnorio.niki.utils.SharedPreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The stand-in backend for tests and the start command, and the device's network. */
public final class TestBackend {
    /**
     * One server per JVM; later calls reuse it, so every test class talks to the same backend.
     */
    private static StubServer server;

    private TestBackend() {
    }

    /** Starts the backend once per JVM, points the app at it and puts the device on Wi-Fi. */
    public static synchronized StubServer start() throws IOException {
        if (server == null) {
            // Port 0 lets the OS pick a free port; the chosen one is read back through getBaseUrl
            // and getPort.
            server = StubServer.start(0);
        }
        // Prefs, network and permission are set again on every call, not only the first, because
        // Robolectric resets app state between tests while this static server survives.
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(ApplicationLoader.getInstance());
        prefs.saveData("service_endpoint", server.getBaseUrl());
        // Host and port only, with no scheme, unlike service_endpoint, which is the full base URL.
        prefs.saveData("pubnub_origin", "127.0.0.1:" + server.getPort());
        ConnectivityManager cm = ApplicationLoader.getInstance().getSystemService(ConnectivityManager.class);
        // Code that checks the active network sees connected Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A device grants the manifest's INTERNET at install (Branch links check it); Robolectric does not.
        shadowOf(ApplicationLoader.getInstance()).grantPermissions(android.Manifest.permission.INTERNET);
        return server;
    }

    /** Runs the main looper's due work while background tasks and the backend answer. */
    public static void settle(int seconds) throws InterruptedException {
        // Five 200 ms rounds per second, e.g. settle(2) is 10 rounds. The looper's clock and real
        // time both advance 2 s, so delayed main-thread posts fire and HTTP or PubNub threads get
        // real time to answer.
        for (int i = 0; i < seconds * 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(200);
        }
    }

    /**
     * Signs up (or in) through the real RegisterActivity as a user would: English, Next, the phone
     * number, submit, then the OTP the backend made. Leaves the app logged in and returns the
     * intent that sign-up started (IntroVideoActivity).
     */
    public static Intent signIn(String phone) throws Exception {
        RegisterActivity register = requestOtp(phone);
        ((EditText) register.findViewById(R.id.editTxtOtpCode)).setText(server.otpFor(phone));
        // Up to about 50 s. Each round drains every start recorded so far and stops at
        // IntroVideoActivity; if it never starts, the result is null.
        for (int i = 0; i < 50; i++) {
            settle(1);
            // getNextStartedActivity removes what it returns, so starts other than
            // IntroVideoActivity are dropped here.
            for (Intent next; (next = shadowOf(register).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(IntroVideoActivity.class.getName())) {
                    // Sign-up's other starts (the phone-number hint picker) are not the caller's.
                    shadowOf(register).clearNextStartedActivities();
                    return next;
                }
            }
        }
        return null;
    }

    /** The first half of signIn: language, phone number, submit; returns on the OTP page. */
    public static RegisterActivity requestOtp(String phone) throws Exception {
        StubServer backend = start();
        // Each user on a device of their own with an ANDROID_ID (Robolectric leaves it unset); the
        // sign-up checksums sign it.
        Settings.Secure.putString(ApplicationLoader.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID, "d" + phone);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.englishRadioButton).performClick();
        register.findViewById(R.id.languageSelectorNextBtn).performClick();
        ((EditText) register.findViewById(R.id.edtTxtPhone)).setText(phone);
        register.findViewById(R.id.btnSubmit).performClick();
        // Polls for up to about 50 s until the backend has issued this phone's OTP.
        for (int i = 0; i < 50 && backend.otpFor(phone) == null; i++) {
            settle(1);
        }
        // One more second so the reply that opens the OTP page is applied before the OTP is typed.
        settle(1);
        return register;
    }

    /** A server on 127.0.0.1 that answers every request 200 with this body; gives its base URL. */
    public static String answering(String body) throws IOException {
        // Port 0 picks a free port; backlog 0 takes the system default. The server is never
        // stopped.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, so bodies with "₹" are
            // not cut short.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }
}
