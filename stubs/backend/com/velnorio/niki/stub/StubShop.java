/*
 * Stand-in for the app's shop endpoints (orders, promo codes, gift cards, plans, groceries and
 * the cart, location, voice uploads, Amazon Pay); a stand-in, part of StubServer, called by
 * StubApi's routing under its lock. Each reply has the shape the app's parsing code reads.
 */
package com.velnorio.niki.stub;

import static com.velnorio.niki.stub.StubApi.obj;
import static com.velnorio.niki.stub.StubApi.trim;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.velnorio.niki.stub.StubApi.Session;
import com.velnorio.niki.stub.StubApi.User;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class StubShop {

    private final StubServer server;
    private final StubApi api;
    private final SecureRandom random = new SecureRandom();
    private final JsonObject plans, grocery;
    private final JsonArray orderTemplates, giftcards, promocodes;
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final Map<String, String> orderOwners = new HashMap<>();
    private final Map<String, String[]> uploads = new HashMap<>();
    private final Map<String, JsonObject> payments = new HashMap<>();

    StubShop(StubServer server, StubApi api) {
        this.server = server;
        this.api = api;
        plans = server.data("plans.json").getAsJsonObject();
        grocery = server.data("grocery.json").getAsJsonObject();
        orderTemplates = server.data("orders.json").getAsJsonArray();
        giftcards = server.data("giftcards.json").getAsJsonArray();
        promocodes = server.data("promocodes.json").getAsJsonArray();
    }

    private void reply(StubServer.Req r, JsonObject body) throws IOException {
        server.json(r, 200, body);
    }

    /** Gives a new user a copy of the data's orders, newest first, with ids of its own. */
    void copyOrders(User u, int seq) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonElement template : orderTemplates) {
            String id = template.getAsJsonObject().get("orderId").getAsString() + "-" + seq;
            JsonObject order = server.render(template, Map.of("orderId", id)).getAsJsonObject();
            order.addProperty("orderId", id);
            copies.add(order);
        }
        copies.sort(Comparator.comparingLong((JsonObject o) -> o.get("time").getAsLong()).reversed());
        for (JsonObject order : copies) {
            String id = order.get("orderId").getAsString();
            orders.put(id, order);
            orderOwners.put(id, u.userId);
            u.orderIds.add(id);
        }
    }

    // ---------------------------------------------------------------- orders

    JsonObject orders(StubServer.Req r) {
        int page;
        try {
            page = Integer.parseInt(trim(r.param("page")));
        } catch (RuntimeException e) {
            page = 0;
        }
        if (page < 1) {
            return obj("success", false, "message", "Invalid page");
        }
        User u = api.users.get(r.param("userId"));
        List<String> ids = u == null ? List.of() : u.orderIds;
        int size = api.config.get("pageSize").getAsInt();
        int from = Math.min((page - 1) * size, ids.size());
        int to = Math.min(from + size, ids.size());
        JsonArray list = new JsonArray();
        for (String id : ids.subList(from, to)) {
            list.add(orders.get(id));
        }
        return obj("success", true, "page", page, "ordersList", list, "lastPage", to >= ids.size());
    }

    void orderDetail(StubServer.Req r) throws IOException {
        JsonObject order = orders.get(r.param("sessionId"));
        if (order == null) {
            server.json(r, 404, obj("message", "Order not found"));
        } else {
            server.json(r, 200, order);
        }
    }

    void sendInvoice(StubServer.Req r) throws IOException {
        String id = r.param("orderId");
        JsonObject order = id == null ? null : orders.get(id);
        if (order == null) {
            server.json(r, 404, obj("success", false, "message", "Order not found"));
            return;
        }
        User u = api.users.get(orderOwners.get(id));
        if (u.email == null) {
            reply(r, obj("success", false, "message", "Add your e-mail address in your profile to get invoices"));
            return;
        }
        StubServer.log("invoice for order " + id + " e-mailed to " + u.email);
        reply(r, obj("success", true, "message", "Invoice sent to " + u.email));
    }

    JsonObject updateDestination(StubServer.Req r) {
        JsonObject order = r.param("orderId") == null ? null : orders.get(r.param("orderId"));
        if (order == null) {
            return obj("success", false, "message", "Order not found");
        }
        try {
            Double.parseDouble(r.param("latitude"));
            Double.parseDouble(r.param("longitude"));
        } catch (RuntimeException e) {
            return obj("success", false, "message", "Please pick a valid location");
        }
        if ("Cancelled".equals(order.get("orderStatus").getAsString())) {
            return obj("success", false, "message", "This order is cancelled");
        }
        order.addProperty("latitude", r.param("latitude"));
        order.addProperty("longitude", r.param("longitude"));
        order.addProperty("drop", r.param("latitude") + ", " + r.param("longitude"));
        return obj("success", true, "message", "Drop location updated");
    }

    void cancelOrder(StubServer.Req r) throws IOException {
        String id = r.param("orderId");
        JsonObject order = id == null ? null : orders.get(id);
        if (order == null) {
            server.json(r, 404, obj("success", false, "message", "Order not found"));
            return;
        } else if ("Cancelled".equals(order.get("orderStatus").getAsString())) {
            reply(r, obj("success", false, "message", "Order " + id + " is already cancelled"));
            return;
        }
        order.addProperty("status", "Cancelled");
        order.addProperty("orderStatus", "Cancelled");
        if (order.has("buttons")) {
            JsonArray kept = new JsonArray();
            for (JsonElement b : order.getAsJsonArray("buttons")) {
                if (!b.getAsJsonObject().get("action").getAsString().startsWith("cancel")) {
                    kept.add(b);
                }
            }
            order.add("buttons", kept);
        }
        int charge = order.has("cancellationCharge") ? order.get("cancellationCharge").getAsInt() : 0;
        int refund = (int) Double.parseDouble(order.get("amount").getAsString()) - charge;
        StubServer.log("order " + id + " cancelled, refund Rs " + refund);
        reply(r, obj("success", true, "message", "Order " + id + " is cancelled. Rs " + refund + " will be refunded."));
    }

    // ---------------------------------------------------------------- promo codes, gift cards

    JsonArray promocodesOf(User u) {
        JsonArray list = new JsonArray();
        if (u == null) {
            return list;
        }
        for (JsonElement e : promocodes) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.remove("codes");
            JsonArray applied = u.appliedCodes.get(m.get("merchant").getAsString());
            m.add("appliedPromoCode", applied == null ? new JsonArray() : applied);
            list.add(m);
        }
        return list;
    }

    JsonObject applyPromoCode(StubServer.Req r) {
        if (!StubServer.checksumOk(r, "promocode", "sdkMerchant", "userId")) {
            return obj("status", false, "message", "Checksum mismatch");
        }
        User u = api.users.get(r.param("userId"));
        String code = trim(r.param("promocode"));
        String merchant = r.param("merchant");
        if (u == null) {
            return obj("status", false, "message", "Please log in again");
        } else if (code == null || code.isEmpty()) {
            return obj("status", false, "message", "Please enter a promo code");
        }
        for (JsonElement e : promocodes) {
            JsonObject m = e.getAsJsonObject();
            String name = m.get("merchant").getAsString();
            for (JsonElement c : m.getAsJsonArray("codes")) {
                JsonObject known = c.getAsJsonObject();
                if (!known.get("promoCode").getAsString().equalsIgnoreCase(code)) {
                    continue;
                }
                if (merchant != null && !merchant.isEmpty() && !merchant.equalsIgnoreCase(name)) {
                    return obj("status", false, "message", code + " is not valid for " + merchant);
                }
                JsonArray applied = u.appliedCodes.computeIfAbsent(name, k -> new JsonArray());
                for (JsonElement a : applied) {
                    if (a.getAsJsonObject().get("promoCode").getAsString().equalsIgnoreCase(code)) {
                        return obj("status", false, "message", code + " is already applied");
                    }
                }
                if (known.has("minAmount") && amountBelow(r.param("amount"), known.get("minAmount").getAsDouble())) {
                    return obj("status", false, "message", code + " needs an order of Rs "
                            + known.get("minAmount").getAsInt() + " or more");
                }
                applied.add(obj("promoCode", known.get("promoCode"), "description", known.get("description")));
                Session s = r.param("sessionId") == null ? null : api.sessions.get(r.param("sessionId"));
                if (s != null) {
                    s.promocode = known.get("promoCode").getAsString();
                }
                return obj("status", true, "message", known.get("promoCode").getAsString() + " applied: "
                        + known.get("description").getAsString());
            }
        }
        return obj("status", false, "message", "Promo code " + code + " is not valid");
    }

    private static boolean amountBelow(String amount, double min) {
        try {
            return Double.parseDouble(amount) < min;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private Session session(StubServer.Req r) {
        String id = r.param("sessionId");
        Session s = id == null ? null : api.sessions.get(id);
        return s == null || s.ended ? null : s;
    }

    JsonObject giftcardList(StubServer.Req r) {
        Session s = session(r);
        if (s == null) {
            return obj("message", "Your session has expired. Please start again.");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : giftcards) {
            JsonObject card = e.getAsJsonObject();
            list.add(obj("id", card.get("id"), "picture", card.get("picture"), "meta",
                    server.getBaseUrl() + "cards/giftcard_apply?id=" + card.get("id").getAsString() + "&sessionId=" + s.id));
        }
        return obj("others", obj("recommendations", list));
    }

    JsonObject giftcardApply(StubServer.Req r) {
        Session s = session(r);
        if (s == null) {
            return obj("success", false, "message", "Your session has expired. Please start again.");
        }
        for (JsonElement e : giftcards) {
            JsonObject card = e.getAsJsonObject();
            if (card.get("id").getAsString().equals(r.param("id"))) {
                s.giftcard = r.param("id");
                api.publishPanel(api.users.get(s.userId), s, "giftcard applied", Map.of(
                        "giftcardTitle", card.get("title").getAsString(), "giftcardAmount", card.get("amount").getAsString()));
                return obj("success", true, "message", card.get("title").getAsString() + " added to your order");
            }
        }
        return obj("success", false, "message", "This gift card is not available");
    }

    // ---------------------------------------------------------------- plans, groceries

    JsonObject plans(StubServer.Req r) {
        String lang = r.param("language") != null ? r.param("language") : r.headers().getFirst("lng");
        JsonObject translations = plans.getAsJsonObject("translation");
        JsonElement translation = translations.has(lang == null ? "" : lang) ? translations.get(lang) : translations.get("en");
        JsonElement tabs = server.render(plans.get("plans"), Map.of(
                "operator", r.param("operator") == null ? "" : r.param("operator"),
                "circle", r.param("circle") == null ? "your circle" : r.param("circle")));
        return obj("plans", tabs, "translation", translation);
    }

    void ration(StubServer.Req r) throws IOException {
        Session s = session(r);
        if (s == null) {
            server.json(r, 400, obj("success", false, "message", "Your session has expired. Please start again."));
            return;
        }
        s.cart = new JsonArray();
        reply(r, obj("success", true, "message", "Groceries are ready", "city", grocery.get("city")));
    }

    JsonObject groceryCategories(StubServer.Req r) {
        if (session(r) == null) {
            return obj("statusCode", 400, "statusMessage", "Your session has expired. Please start again.");
        }
        return obj("statusCode", 200, "categoryData", grocery.get("categories"), "amountLimit", grocery.get("amountLimit"),
                "city", grocery.get("city"), "ackVoice", grocery.getAsJsonObject("ackVoice").get("categories"));
    }

    JsonObject groceryProducts(StubServer.Req r) {
        if (session(r) == null) {
            return obj("statusCode", 400, "statusMessage", "Your session has expired. Please start again.");
        }
        String category = trim(r.param("categoryName"));
        for (Map.Entry<String, JsonElement> e : grocery.getAsJsonObject("products").entrySet()) {
            if (e.getKey().equalsIgnoreCase(category)) {
                String voice = grocery.getAsJsonObject("ackVoice").get("products").getAsString().replace("{{category}}", e.getKey());
                return obj("statusCode", 200, "items", e.getValue(), "ackVoice", voice);
            }
        }
        return obj("statusCode", 400, "statusMessage", "No products found in " + category);
    }

    /** The cart checkout page (RationActivity's cart URL): keeps the cart and answers in the chat. */
    void cartCheckout(StubServer.Req r) throws IOException {
        Session s = session(r);
        if (s == null) {
            server.html(r, 404, page("Cart", "<p>Your session has expired. Please start again from the chat.</p>"));
            return;
        }
        JsonArray items;
        try {
            items = JsonParser.parseString(r.param("cartItems")).getAsJsonArray();
        } catch (RuntimeException e) {
            server.html(r, 400, page("Cart", "<p>The cart could not be read.</p>"));
            return;
        }
        double total = 0;
        StringBuilder rows = new StringBuilder();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            double price = Double.parseDouble(item.get("listingPrice").getAsString());
            total += price;
            rows.append("<tr><td>").append(text(item, "itemNameConcept")).append("</td><td>").append(text(item, "quantity"))
                    .append("</td><td>Rs ").append(String.format(Locale.ROOT, "%.2f", price)).append("</td></tr>");
        }
        String totalText = String.format(Locale.ROOT, "%.2f", total);
        double limit = Double.parseDouble(grocery.get("amountLimit").getAsString());
        if (items.size() == 0 || (limit > 0 && total > limit)) {
            server.html(r, 200, page("Cart", "<p>" + (items.size() == 0 ? "Your cart is empty."
                    : "Your cart of Rs " + totalText + " is over the limit of Rs " + grocery.get("amountLimit").getAsString() + ".")
                    + "</p><button onclick=\"app.handleBackPressed()\">Back</button>"));
            return;
        }
        s.cart = items;
        api.publishPanel(api.users.get(s.userId), s, "cart checkout", Map.of("cartCount", String.valueOf(items.size()), "cartTotal", totalText));
        server.html(r, 200, page("Your cart", "<table>" + rows + "</table><p><b>Total: Rs " + totalText
                + "</b></p><p>Pay for it in the chat.</p><button onclick=\"app.handleBackPressed()\">Back to chat</button>"));
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().replace("<", "&lt;") : "";
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    // ---------------------------------------------------------------- background parts

    JsonObject locationUpdate(StubServer.Req r) {
        User u = api.users.get(r.param("userId"));
        if (u == null || r.json == null || !r.json.has("location")) {
            return obj("success", false, "message", u == null ? "Please log in again" : "Location missing");
        }
        u.location = r.json.getAsJsonObject("location");
        StubServer.log("location of " + u.userId + ": " + u.location);
        return obj("success", true);
    }

    JsonObject uploadVoiceFiles(StubServer.Req r) {
        User u = api.users.get(r.param("userId"));
        if (u == null || r.json == null || !r.json.has("sessionUpload")) {
            return obj("success", false, "message", u == null ? "Please log in again" : "Nothing to upload");
        }
        JsonArray answer = new JsonArray();
        for (JsonElement e : r.json.getAsJsonArray("sessionUpload")) {
            JsonObject entry = e.getAsJsonObject();
            String sessionId = entry.get("sessionId").getAsString();
            JsonObject urls = new JsonObject();
            for (JsonElement f : entry.getAsJsonArray("files")) {
                String file = f.getAsString();
                if (file.contains("/") || file.contains("\\") || file.startsWith(".")) {
                    continue;
                }
                String token = UUID.randomUUID().toString();
                uploads.put(token, new String[]{u.userId, sessionId, file});
                urls.addProperty(file, server.getBaseUrl() + "uploads/" + token + "/" + file);
            }
            answer.add(obj("sessionId", sessionId, "fileWiseUrl", urls));
        }
        return obj("success", true, "sessionUploadResponse", answer);
    }

    void upload(StubServer.Req r) throws IOException {
        String[] parts = r.path.split("/");
        String[] target = parts.length == 4 ? uploads.get(parts[2]) : null;
        if (!r.method.equals("PUT") || target == null || !target[2].equals(parts[3])) {
            server.json(r, 403, obj("message", "This upload URL is not valid"));
            return;
        }
        uploads.remove(parts[2]);
        Path dir = server.getUploadDir().resolve(target[0]).resolve(target[1]);
        Files.createDirectories(dir);
        Files.write(dir.resolve(target[2]), r.body);
        StubServer.log("upload kept: " + dir.resolve(target[2]) + " (" + r.body.length + " bytes)");
        reply(r, obj("success", true, "size", r.body.length));
    }

    /** A payment field from the request's parameters or, as AmazonPayHelper sends them, its headers. */
    private static String payParam(StubServer.Req r, String name) {
        return r.param(name) != null ? r.param(name) : r.headers().getFirst(name);
    }

    JsonObject amazonPayEncryption(StubServer.Req r) {
        String orderId = payParam(r, "sellerOrderId");
        String amount = payParam(r, "orderTotalAmount");
        if (orderId == null || amount == null) {
            return obj("error", true, "message", "sellerOrderId and orderTotalAmount are needed");
        }
        JsonObject order = obj("sellerOrderId", orderId, "orderTotalAmount", amount, "orderTotalCurrencyCode",
                payParam(r, "orderTotalCurrencyCode") == null ? "INR" : payParam(r, "orderTotalCurrencyCode"),
                "sessionId", payParam(r, "sessionId"), "status", "PENDING");
        payments.put(orderId, order);
        try {
            byte[] key = new byte[16];
            byte[] iv = new byte[12];
            random.nextBytes(key);
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            byte[] payload = cipher.doFinal(order.toString().getBytes(StandardCharsets.UTF_8));
            Base64.Encoder b64 = Base64.getEncoder();
            return obj("payload", b64.encodeToString(payload), "key", b64.encodeToString(key), "iv", b64.encodeToString(iv));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    JsonObject amazonPayVerification(StubServer.Req r) {
        String orderId = payParam(r, "sellerOrderId");
        JsonObject order = orderId == null ? null : payments.get(orderId);
        if (order == null) {
            return obj("verification", "false", "status", "UNKNOWN_ORDER", "message", "No such payment was started");
        }
        // A stand-in takes no money: every payment ends unpaid.
        boolean first = !order.get("status").getAsString().equals("UNPAID");
        order.addProperty("status", "UNPAID");
        Session s = order.get("sessionId").isJsonNull() ? null : api.sessions.get(order.get("sessionId").getAsString());
        if (first && s != null && !s.ended) {
            api.publishPanel(api.users.get(s.userId), s, "payment unpaid", Map.of(
                    "sellerOrderId", orderId, "amount", order.get("orderTotalAmount").getAsString()));
        }
        return obj("verification", "false", "status", "UNPAID", "sellerOrderId", orderId,
                "orderTotalAmount", order.get("orderTotalAmount"), "message", "Payment not received");
    }
}
