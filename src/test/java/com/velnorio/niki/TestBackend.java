package com.velnorio.niki;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.velnorio.niki.stub.StubServer;
import com.velnorio.niki.utils.SharedPreferenceManager;

import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.time.Duration;

/** The stand-in backend for tests and the start command, and the device's network. */
public final class TestBackend {
    private static StubServer server;

    private TestBackend() {
    }

    /** Starts the backend once per JVM, points the app at it and puts the device on Wi-Fi. */
    public static synchronized StubServer start() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
        }
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(ApplicationLoader.getInstance());
        prefs.saveData("service_endpoint", server.getBaseUrl());
        prefs.saveData("pubnub_origin", "127.0.0.1:" + server.getPort());
        ConnectivityManager cm = ApplicationLoader.getInstance().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A device grants the manifest's INTERNET at install (Branch links check it); Robolectric does not.
        shadowOf(ApplicationLoader.getInstance()).grantPermissions(android.Manifest.permission.INTERNET);
        return server;
    }

    /** Runs the main looper's due work while background tasks and the backend answer. */
    public static void settle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(200);
        }
    }
}
