/*
 * Stand-in for the app's REST endpoints (the WebServicesConstants names under api/, and the URLs
 * that cards and orders carry); a stand-in, part of StubServer. This class routes them, keeps
 * users, OTPs, tokens, sessions and profiles in memory, and serves sign-up, the chat, the profile
 * and refer-and-earn; StubShop serves the rest. Chat replies are the action panels of
 * stubs/data/actionpanels.json, published over StubServer.Pubnub on the user's channel (user id).
 */
package com.velnorio.niki.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

class StubApi {

    private static final long OTP_MILLIS = 10 * 60 * 1000;

    /** A user; the non-transient fields are the profile the app reads (models.User). */
    static final class User {
        String userId, name, email, phoneNumber, userType = "regular";
        boolean highFrequency;
        transient String referralCode, referredBy, lastSessionId;
        transient int credit;
        transient JsonObject location;
        final transient List<String> orderIds = new ArrayList<>();
        final transient Map<String, JsonArray> appliedCodes = new LinkedHashMap<>();
    }

    static final class Session {
        final String id, userId;
        boolean ended;
        JsonArray cart;
        String giftcard, promocode;

        Session(String id, String userId) {
            this.id = id;
            this.userId = userId;
        }
    }

    private final StubServer server;
    private final StubShop shop;
    private final SecureRandom random = new SecureRandom();
    final JsonObject config;
    private final JsonObject panels;
    private final JsonArray trending;

    final Map<String, User> users = new HashMap<>();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersByCode = new HashMap<>();
    private final Map<String, String> deviceOwners = new HashMap<>();
    private final Map<String, String[]> otps = new HashMap<>();
    private final Map<String, String> otpTokens = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    private int userSeq = 1000, msgSeq;

    StubApi(StubServer server) {
        this.server = server;
        config = server.data("config.json").getAsJsonObject();
        panels = server.data("actionpanels.json").getAsJsonObject();
        trending = server.data("trending.json").getAsJsonArray();
        shop = new StubShop(server, this);
    }

    synchronized String otpFor(String phone) {
        String[] otp = otps.get(phone == null ? null : phone.trim());
        return otp == null ? null : otp[0];
    }

    synchronized String locationOf(String userId) {
        User u = users.get(userId);
        return u == null || u.location == null ? null : u.location.toString();
    }

    // ---------------------------------------------------------------- routing

    synchronized void handleApi(String name, StubServer.Req r) throws IOException {
        switch (name) {
            case "pre_register": reply(r, preRegister(r)); break;
            case "validate_otp": reply(r, validateOtp(r)); break;
            case "register": reply(r, register(r)); break;
            case "invite_code_on_call": reply(r, inviteCodeOnCall(r)); break;
            case "youtube_key": reply(r, obj("youtubeToken", config.get("youtubeToken"))); break;
            case "referral": reply(r, referral(r)); break;
            case "create_access_token": reply(r, createAccessToken(r)); break;
            case "start_session": reply(r, startSession(r)); break;
            case "publish_message": reply(r, publishMessage(r)); break;
            case "feedback_response": reply(r, feedback(r)); break;
            case "refresh_action_panel": reply(r, refreshActionPanel(r)); break;
            case "update_profile": reply(r, updateProfile(r)); break;
            case "orders": reply(r, shop.orders(r)); break;
            case "order_detail": shop.orderDetail(r); break;
            case "send_invoice": shop.sendInvoice(r); break;
            case "update_destination": reply(r, shop.updateDestination(r)); break;
            case "get_promocodes": server.json(r, 200, shop.promocodesOf(users.get(r.param("userId")))); break;
            case "apply_promo_code": reply(r, shop.applyPromoCode(r)); break;
            case "ui_config": reply(r, obj("config", config.get("uiConfig"))); break;
            case "user_credit": reply(r, userCredit(r)); break;
            case "get_grocery_categories": reply(r, shop.groceryCategories(r)); break;
            case "get_grocery_products": reply(r, shop.groceryProducts(r)); break;
            case "location_update": reply(r, shop.locationUpdate(r)); break;
            case "upload_voice_files": reply(r, shop.uploadVoiceFiles(r)); break;
            case "amazon_pay_encryption": reply(r, shop.amazonPayEncryption(r)); break;
            case "amazon_pay_verification": reply(r, shop.amazonPayVerification(r)); break;
            default: server.notFound(r);
        }
    }

    synchronized void handleOther(StubServer.Req r) throws IOException {
        switch (r.path.startsWith("/uploads/") ? "/uploads/" : r.path) {
            case "/cards/plans": reply(r, shop.plans(r)); break;
            case "/cards/ration": shop.ration(r); break;
            case "/cards/giftcards": reply(r, shop.giftcardList(r)); break;
            case "/cards/giftcard_apply": reply(r, shop.giftcardApply(r)); break;
            case "/orders/cancel": shop.cancelOrder(r); break;
            case "/uploads/": shop.upload(r); break;
            case "/Tracking/groceryCartNew": shop.cartCheckout(r); break;
            default: server.notFound(r);
        }
    }

    private void reply(StubServer.Req r, JsonObject body) throws IOException {
        server.json(r, 200, body);
    }

    /** A JSON object from name, value pairs (String, Boolean, Number or JsonElement values). */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v == null ? null : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static JsonObject error(String message) {
        return obj("isError", true, "message", message);
    }

    static String trim(String s) {
        return s == null ? null : s.trim();
    }

    private JsonElement profile(User u) {
        return server.gson.toJsonTree(u);
    }

    // ---------------------------------------------------------------- sign-up

    private JsonObject preRegister(StubServer.Req r) {
        // Its checksum also signs deviceId, which the request does not carry: nothing to check.
        String phone = trim(r.param("phoneNumber"));
        if (phone == null || !phone.matches("\\d{10}")) {
            return error("Please enter a valid 10-digit phone number");
        }
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        otps.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + OTP_MILLIS)});
        StubServer.log("OTP for " + phone + ": " + code);
        boolean registered = usersByPhone.containsKey(phone);
        return obj("isError", false, "isRegistered", registered, "message",
                registered ? "Welcome back! Enter the OTP sent to " + phone : "Enter the OTP sent to " + phone);
    }

    private JsonObject validateOtp(StubServer.Req r) {
        if (!StubServer.checksumOk(r, "deviceId", "otp", "phoneNumber")) {
            return error("Checksum mismatch");
        }
        String phone = trim(r.param("phoneNumber"));
        String[] otp = phone == null ? null : otps.get(phone);
        if (otp == null) {
            return error("No OTP was sent to this number. Please request one.");
        }
        if (System.currentTimeMillis() > Long.parseLong(otp[1])) {
            otps.remove(phone);
            return error("This OTP has expired. Please request a new one.");
        }
        if (!otp[0].equals(trim(r.param("otp")))) {
            return error("Incorrect OTP");
        }
        otps.remove(phone);
        String token = UUID.randomUUID().toString();
        otpTokens.put(token, phone);
        return obj("isError", false, "message", "OTP verified", "token", token);
    }

    private JsonObject register(StubServer.Req r) {
        if (!StubServer.checksumOk(r, "deviceId", "phoneNumber", "token")) {
            return error("Checksum mismatch");
        }
        String phone = trim(r.param("phoneNumber"));
        String token = r.param("token");
        if (phone == null || token == null || !phone.equals(otpTokens.get(token))) {
            return error("Your verification has expired. Please request a new OTP.");
        }
        otpTokens.remove(token);
        User u = usersByPhone.get(phone);
        boolean created = u == null;
        if (created) {
            u = createUser(phone);
        }
        String device = r.param("deviceId");
        if (device != null && !device.isEmpty() && !device.equals("null")) {
            deviceOwners.putIfAbsent(device, u.userId);
        }
        Session s = newSession(u);
        StubServer.log((created ? "registered " : "logged in ") + u.userId + " (" + phone + "), first session " + s.id);
        return obj("isError", false, "message", created ? "Welcome to Shopmate!" : "Welcome back!",
                "user", profile(u), "others", others("start", u, s, Map.of()));
    }

    private User createUser(String phone) {
        User u = new User();
        int seq = ++userSeq;
        u.userId = "u" + seq;
        u.phoneNumber = phone;
        u.referralCode = "NIKI" + seq;
        shop.copyOrders(u, seq);
        users.put(u.userId, u);
        usersByPhone.put(phone, u);
        usersByCode.put(u.referralCode, u);
        return u;
    }

    private JsonObject inviteCodeOnCall(StubServer.Req r) {
        String phone = trim(r.param("phoneNumber"));
        String[] otp = phone == null ? null : otps.get(phone);
        if (otp == null || System.currentTimeMillis() > Long.parseLong(otp[1])) {
            return error("No OTP is waiting for this number. Please request a new one.");
        }
        StubServer.log("OTP call to " + phone + ": your OTP is " + otp[0]);
        return obj("isError", false, "message", "You will get a call with your OTP shortly");
    }

    private JsonObject referral(StubServer.Req r) {
        User u = users.get(r.param("userId"));
        String code = trim(r.param("referralCode"));
        User inviter = code == null ? null : usersByCode.get(code.toUpperCase(Locale.ROOT));
        if (u == null) {
            return error("Please log in again");
        } else if (inviter == null) {
            return error("This referral code is not valid");
        } else if (inviter == u) {
            return error("You cannot use your own referral code");
        } else if (u.referredBy != null) {
            return error("A referral code is already applied to your account");
        }
        int bonus = config.getAsJsonObject("referral").get("bonus").getAsInt();
        u.referredBy = inviter.userId;
        u.credit += bonus;
        inviter.credit += bonus;
        Session s = currentSession(u);
        JsonObject answer = obj("statusCode", "200", "sessionId", s.id,
                "others", others("referral applied", u, s, Map.of("bonus", String.valueOf(bonus))).toString());
        JsonArray nikiResponse = new JsonArray();
        nikiResponse.add(answer);
        return obj("isError", false, "message", "Referral code applied", "user", profile(u), "nikiResponse", nikiResponse);
    }

    private JsonObject createAccessToken(StubServer.Req r) {
        User u = users.get(r.param("userId"));
        if (u == null) {
            return error("Please log in again");
        }
        String token = "at-" + UUID.randomUUID();
        accessTokens.put(token, u.userId);
        return obj("accessToken", token, "refreshToken", "rt-" + UUID.randomUUID(), "expiresIn", 86400);
    }

    // ---------------------------------------------------------------- chat

    private Session newSession(User u) {
        Session s = new Session("s-" + UUID.randomUUID().toString().substring(0, 8), u.userId);
        sessions.put(s.id, s);
        u.lastSessionId = s.id;
        return s;
    }

    private Session currentSession(User u) {
        Session s = u.lastSessionId == null ? null : sessions.get(u.lastSessionId);
        return s == null || s.ended ? newSession(u) : s;
    }

    /**
     * The data's panel key for a message: exact, else "mobile number" for a 10-digit number (typed
     * on the keypad), else the longest "prefix *" key, else fallback.
     */
    private String panelKey(String text) {
        String t = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        if (panels.has(t)) {
            return t;
        }
        if (t.matches("\\d{10}")) {
            return "mobile number";
        }
        String best = "fallback";
        int bestLength = -1;
        for (String key : panels.keySet()) {
            String prefix = key.endsWith("*") ? key.substring(0, key.length() - 1) : null;
            if (prefix != null && t.startsWith(prefix) && prefix.length() > bestLength) {
                best = key;
                bestLength = prefix.length();
            }
        }
        return best;
    }

    /** The "others" object of a reply: the panel for this text, filled in for the user/session. */
    private JsonObject others(String text, User u, Session s, Map<String, String> extra) {
        Map<String, String> vars = new HashMap<>(extra);
        vars.put("sessionId", s.id);
        vars.put("userName", u.name == null || u.name.isEmpty() ? "there" : u.name);
        vars.put("referralCode", u.referralCode);
        vars.put("lastOrderId", u.orderIds.isEmpty() ? "" : u.orderIds.get(0));
        vars.put("message", text == null ? "" : text);
        JsonObject panel = server.render(panels.get(panelKey(text)), vars).getAsJsonObject();
        JsonObject others = obj("msgId", "m" + (++msgSeq), "sessionId", s.id, "sdkMerchant", "new_niki",
                "ackColor", panel.has("ackColor") ? panel.get("ackColor") : new JsonPrimitive("#0096ff"));
        for (String key : new String[]{"ackMessage", "guideMessage", "actionPanel"}) {
            if (panel.has(key)) {
                others.add(key, panel.get(key));
            }
        }
        if (panel.has("trending") && panel.get("trending").getAsBoolean()) {
            others.add("trendingCards", trending);
        }
        return others;
    }

    /** Publishes the panel for this text on the user's channel, as PubnubReceiver reads it. */
    String publishPanel(User u, Session s, String text, Map<String, String> extra) {
        String key = panelKey(text);
        JsonObject others = others(text, u, s, extra);
        String status = panels.getAsJsonObject(key).has("statusCode")
                ? panels.getAsJsonObject(key).get("statusCode").getAsString() : "200";
        StubServer.log("chat " + u.userId + "/" + s.id + ": \"" + text + "\" -> panel \"" + key + "\" (" + status
                + ") published on channel " + u.userId);
        server.publish(u.userId, obj("statusCode", status, "sessionId", s.id, "others", others.toString()));
        if (status.equals("410")) {
            s.ended = true;
        }
        return others.get("msgId").getAsString();
    }

    private JsonObject chatError(String statusCode, String message) {
        return obj("success", false, "statusCode", statusCode, "message", message);
    }

    private JsonObject startSession(StubServer.Req r) {
        if (!StubServer.checksumOk(r, "DeviceId", "SDKMerchant", "UserId", "version")) {
            return chatError("401", "Checksum mismatch");
        }
        String userId = r.param("UserId");
        User u = users.get(userId);
        if (u == null) {
            if (userId != null) {
                server.publish(userId, obj("statusCode", "415", "sessionId", "s-none"));
            }
            return chatError("415", "Please log in again");
        }
        Session s = newSession(u);
        server.publish(u.userId, obj("statusCode", "205", "sessionId", s.id));
        String head = r.param("ChatHead");
        publishPanel(u, s, panelKey(head).equals("fallback") ? "start" : head, Map.of());
        return obj("success", true, "statusCode", "205", "sessionId", s.id, "message", "Session started");
    }

    private JsonObject publishMessage(StubServer.Req r) {
        String nextState = r.param("next_state");
        boolean ok = nextState != null ? StubServer.checksumOk(r, "sessionId")
                : StubServer.checksumOk(r, "message", "sessionId", "userId");
        if (!ok) {
            return chatError("401", "Checksum mismatch");
        }
        Session s = r.param("sessionId") == null ? null : sessions.get(r.param("sessionId"));
        String userId = r.param("userId") != null ? r.param("userId") : s != null ? s.userId : null;
        User u = userId == null ? null : users.get(userId);
        if (u == null) {
            if (userId != null) {
                server.publish(userId, obj("statusCode", "415", "sessionId", r.param("sessionId")));
            }
            return chatError("415", "Please log in again");
        }
        String token = r.param("accessToken");
        if (token != null && !u.userId.equals(accessTokens.get(token))) {
            return chatError("401", "Invalid access token");
        }
        if (s == null || s.ended || !s.userId.equals(u.userId)) {
            // The app drops a payload of another session while one is stored: the old session is
            // ended first (410 clears it), so that the new one (210) and its reply are taken.
            if (r.param("sessionId") != null) {
                server.publish(u.userId, obj("statusCode", "410", "sessionId", r.param("sessionId")));
            }
            s = newSession(u);
            server.publish(u.userId, obj("statusCode", "210", "sessionId", s.id));
        }
        String text = nextState != null ? nextState : r.param("message");
        if (nextState == null && panelKey(text).equals("fallback") && r.param("intent") != null) {
            text = r.param("intent");
        }
        Map<String, String> extra = new HashMap<>();
        extra.put("bankName", r.param("bankName"));
        if (r.param("encodedCardDetail") != null) {
            // Card details typed in the chat (Base64 JSON): a billing stand-in, so nothing is charged.
            JsonObject card = JsonParser.parseString(new String(Base64.getDecoder().decode(r.param("encodedCardDetail")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            String number = card.get("cardNumber").getAsString();
            extra.put("cardLast4", number.substring(Math.max(0, number.length() - 4)));
            StubServer.log("card ending " + extra.get("cardLast4") + " (save: " + card.get("saveCard") + ") not charged");
            text = "card payment";
        }
        String msgId = publishPanel(u, s, text, extra);
        return obj("success", true, "sessionId", s.id, "msgId", msgId);
    }

    private JsonObject feedback(StubServer.Req r) {
        int rating;
        try {
            rating = Integer.parseInt(trim(r.param("rating")));
        } catch (RuntimeException e) {
            rating = 0;
        }
        if (rating < 1 || rating > 5) {
            return obj("message", "Please choose a rating from 1 to 5");
        }
        StubServer.log("feedback " + rating + "/5 for " + r.params);
        JsonObject texts = config.getAsJsonObject("feedback");
        return obj("message", texts.get(rating >= 4 ? "good" : "bad").getAsString(),
                "iconurl", server.getBaseUrl() + "img/feedback_" + rating + ".png");
    }

    private JsonObject refreshActionPanel(StubServer.Req r) {
        User u = users.get(r.param("userId"));
        if (u == null) {
            return error("Please log in again");
        }
        return obj("isError", false, "others", others("start", u, currentSession(u), Map.of()));
    }

    // ---------------------------------------------------------------- profile, refer and earn

    private JsonObject updateProfile(StubServer.Req r) {
        if (!StubServer.checksumOk(r, "deviceId", "userId")) {
            return obj("success", false, "message", "Checksum mismatch");
        }
        User u = users.get(r.param("userId"));
        String name = trim(r.param("name"));
        String email = trim(r.param("email"));
        if (u == null) {
            return obj("success", false, "message", "Please log in again");
        } else if (name == null || name.isEmpty()) {
            return obj("success", false, "message", "Please enter your name");
        } else if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return obj("success", false, "message", "Please enter a valid e-mail address");
        }
        u.name = name;
        u.email = email;
        return obj("success", true, "message", "Profile updated", "profile", profile(u));
    }

    private JsonObject userCredit(StubServer.Req r) {
        JsonObject texts = config.getAsJsonObject("referral");
        User u = users.get(r.param("userId"));
        if (u == null) {
            return obj("IsEligible", "unavailable", "Message", texts.get("unknownUserMessage"));
        }
        String device = r.param("deviceId");
        String owner = device == null ? null : deviceOwners.get(device);
        if (owner != null && !owner.equals(u.userId)) {
            return obj("IsEligible", "false", "Code", u.referralCode, "Message", texts.get("sameDeviceMessage"));
        }
        JsonObject reply = obj("IsEligible", "true", "Code", u.referralCode, "Credit", u.credit,
                "IsLeaderBoard", texts.get("isLeaderBoard"), "LeaderBoardUrl", texts.get("leaderBoardUrl"),
                "HeaderText", texts.get("headerText"), "SummaryText", texts.get("summaryText"),
                "DetailText", texts.get("detailText"), "ShareText", texts.get("shareText"));
        return server.render(reply, Map.of("referralCode", u.referralCode, "bonus", texts.get("bonus").getAsString()))
                .getAsJsonObject();
    }
}
