package com.velnorio.niki.orders;

import android.app.Activity;
import android.content.Intent;

import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.utils.SharedPreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Signed-in users, the backend's view of their orders, and the screens a test opened. */
final class OrdersBackend {

    /**
     * Controllers of screens opened since the last closeAll.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private OrdersBackend() {
    }

    /** Starts a screen as the app does; closeAll() destroys it, as leaving it would. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start and resume, as a launch would.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    static void closeAll() {
        for (ActivityController<?> controller : opened) {
            // Pause, stop and destroy run in lifecycle order.
            controller.pause().stop().destroy();
        }
        // Cleared so the next test does not destroy these screens again.
        opened.clear();
    }

    static String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.start().getBaseUrl() + path).openConnection();
        // HttpURLConnection throws on getInputStream for codes of 400 and up. Error bodies are
        // read from the error stream instead.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Signs in through the app's sign-up (TestBackend.signIn) and gives the user id it saved. */
    static String signIn(String phone) throws Exception {
        TestBackend.signIn(phone);
        // The user id sign-up saved, as later requests use it.
        return SharedPreferenceManager.getInstance(ApplicationLoader.getInstance()).getString("user_id");
    }

    /** The id of the user's first-page order of a domain (CAB, BUS...). */
    static String orderOf(String userId, String domain) throws Exception {
        // Only page 1 is searched. An order of the domain that sits only on a later page ends in
        // the AssertionError below.
        JSONArray orders = new JSONObject(get("api/orders?page=1&userId=" + userId)).getJSONArray("ordersList");
        for (int i = 0; i < orders.length(); i++) {
            if (domain.equals(orders.getJSONObject(i).getString("domain"))) {
                return orders.getJSONObject(i).getString("orderId");
            }
        }
        throw new AssertionError("no " + domain + " order");
    }

    static JSONObject detail(String orderId) throws Exception {
        // The detail endpoint takes the order id as sessionId.
        return new JSONObject(get("api/order_detail?sessionId=" + orderId));
    }
}
