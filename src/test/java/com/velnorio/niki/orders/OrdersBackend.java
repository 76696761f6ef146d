package com.velnorio.niki.orders;

import android.app.Activity;
import android.content.Intent;

import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.stub.StubServer;
import com.velnorio.niki.utils.SharedPreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A user the stand-in backend knows, saved in the app's preferences as sign-up saves it. */
final class OrdersBackend {

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private OrdersBackend() {
    }

    /** Starts a screen as the app does; closeAll() destroys it, as leaving it would. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    static void closeAll() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    static String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.start().getBaseUrl() + path).openConnection();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Registers the phone with the backend (OTP round trip) and saves the user as logged in. */
    static String signIn(String phone) throws Exception {
        StubServer backend = TestBackend.start();
        get("api/pre_register?phoneNumber=" + phone);
        String token = new JSONObject(get("api/validate_otp?phoneNumber=" + phone + "&otp=" + backend.otpFor(phone))).getString("token");
        JSONObject user = new JSONObject(get("api/register?phoneNumber=" + phone + "&token=" + URLEncoder.encode(token, "UTF-8"))).getJSONObject("user");
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(ApplicationLoader.getInstance());
        prefs.saveData("user_profile_data", user.toString());
        prefs.saveData("user_id", user.getString("userId"));
        return user.getString("userId");
    }

    /** The id of the user's first-page order of a domain (CAB, BUS...). */
    static String orderOf(String userId, String domain) throws Exception {
        JSONArray orders = new JSONObject(get("api/orders?page=1&userId=" + userId)).getJSONArray("ordersList");
        for (int i = 0; i < orders.length(); i++) {
            if (domain.equals(orders.getJSONObject(i).getString("domain"))) {
                return orders.getJSONObject(i).getString("orderId");
            }
        }
        throw new AssertionError("no " + domain + " order");
    }

    static JSONObject detail(String orderId) throws Exception {
        return new JSONObject(get("api/order_detail?sessionId=" + orderId));
    }
}
