/*
 * Stand-in for the app's backend (the REST service behind WebServicesConstants and the PubNub
 * service that carries chat replies). It is a stand-in: one small JDK HTTP server on 127.0.0.1 that
 * keeps its state in memory and reads its data (action panels, orders, groceries, plans, gift
 * cards, promo codes) from the plain JSON files in stubs/data.
 *
 * This file: start/stop, HTTP plumbing, routing, data files, pages, images, the checksum check.
 * StubApi.java and StubShop.java hold the app's endpoints; the nested class Pubnub the PubNub part.
 */
package com.velnorio.niki.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class StubServer {

    /** The HMAC key of Utility.calculateHash: the UTF-8 bytes of this literal as written. */
    private static final byte[] HASH_KEY = "bmlraS5haS1hbmRyb2lkYXBwc2VjcmV0".getBytes(StandardCharsets.UTF_8);

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Path dataDir;
    private final Path uploadDir;
    private final Pubnub pubnub;
    private final StubApi api;

    private StubServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        this.uploadDir = Files.createTempDirectory("stub-uploads");
        this.pubnub = new Pubnub(this);
        this.api = new StubApi(this);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port) with the data in stubs/data. */
    public static StubServer start(int port) throws IOException {
        return start(port, Paths.get(System.getProperty("stub.data", "stubs/data")));
    }

    public static StubServer start(int port, Path dataDir) throws IOException {
        StubServer server = new StubServer(port, dataDir);
        // Started from a daemon thread, so the server's dispatcher thread is a daemon too and a
        // test JVM can end without calling stop().
        Thread starter = new Thread(server.http::start, "stub-backend-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        log("listening on " + server.baseUrl + " (data " + dataDir.toAbsolutePath() + ", uploads " + server.uploadDir + ")");
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/": the app's service_endpoint. */
    public String getBaseUrl() {
        return baseUrl;
    }

    /** Where the files PUT to the upload URLs are kept: <dir>/<userId>/<sessionId>/<file>. */
    public Path getUploadDir() {
        return uploadDir;
    }

    /** The OTP last made for a phone number (also printed in the log), or null. */
    public String otpFor(String phoneNumber) {
        return api.otpFor(phoneNumber);
    }

    /** The location LOCATION_UPDATE last kept for a user, as JSON, or null. */
    public String locationOf(String userId) {
        return api.locationOf(userId);
    }

    /** Publishes a message on a PubNub channel, as the backend does with chat replies. */
    public void publish(String channel, JsonObject message) {
        pubnub.publish(channel, message);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println("Stub backend base URL: " + server.getBaseUrl());
        System.out.println("PubNub: http (no SSL), origin 127.0.0, domain 1:" + server.getPort() + ", cache busting off");
        new CountDownLatch(1).await();
    }

    static void log(String line) {
        System.out.println("[stub-backend] " + line);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    /** One request: method, path, query, body and the parameters of all three. */
    static final class Req {
        final HttpExchange exchange;
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final byte[] body;
        JsonObject json;

        Req(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            URI uri = exchange.getRequestURI();
            this.path = uri.getPath();
            parseForm(uri.getRawQuery(), params);
            try (InputStream in = exchange.getRequestBody()) {
                this.body = in.readAllBytes();
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try {
                    json = JsonParser.parseString(text).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            params.putIfAbsent(e.getKey(), e.getValue().getAsString());
                        }
                    }
                } catch (RuntimeException e) {
                    json = null;
                }
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(text, params);
            }
        }

        String param(String name) {
            return params.get(name);
        }

        Headers headers() {
            return exchange.getRequestHeaders();
        }
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.putIfAbsent(decode(key), decode(value));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private void handle(HttpExchange exchange) {
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI();
        try {
            Req req = new Req(exchange);
            String lng = exchange.getRequestHeaders().getFirst("lng");
            log(line + (lng != null ? " [lng " + lng + "]" : "") + (req.body.length > 0 && req.json != null ? " " + req.json : ""));
            route(req);
        } catch (IOException e) {
            log(line + ": I/O error, no reply sent (client gone?): " + e);
        } catch (Throwable t) {
            log(line + " failed: " + t);
            try {
                JsonObject error = new JsonObject();
                error.addProperty("message", "Stand-in backend error: " + t);
                send(exchange, 500, "application/json; charset=utf-8", error.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            exchange.close();
        }
    }

    private void route(Req req) throws IOException {
        String p = req.path;
        if (p.startsWith("/api/")) {
            api.handleApi(p.substring("/api/".length()), req);
        } else if (p.startsWith("/subscribe/") || p.startsWith("/time/") || p.startsWith("/v2/presence/")) {
            pubnub.handle(req);
        } else if (p.startsWith("/cards/") || p.startsWith("/orders/") || p.startsWith("/uploads/")
                || p.equals("/Tracking/groceryCartNew")) {
            api.handleOther(req);
        } else if (p.startsWith("/pages/")) {
            servePage(req, p.substring("/pages/".length()));
        } else if (p.startsWith("/img/") && p.endsWith(".png")) {
            serveImage(req, p.substring("/img/".length(), p.length() - 4));
        } else {
            notFound(req);
        }
    }

    void json(Req req, int status, JsonElement body) throws IOException {
        send(req.exchange, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    void html(Req req, int status, String page) throws IOException {
        send(req.exchange, status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    void notFound(Req req) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("message", "Not found: " + req.path);
        json(req, 404, error);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        log("  -> " + status + " " + (type.startsWith("application/json") && bytes.length < 600
                ? new String(bytes, StandardCharsets.UTF_8) : bytes.length + " bytes " + type));
    }

    // ---------------------------------------------------------------- data, pages, images

    /** A data file's JSON, with {{base}} replaced by this server's base URL. */
    JsonElement data(String file) {
        try {
            String text = new String(Files.readAllBytes(dataDir.resolve(file)), StandardCharsets.UTF_8);
            return JsonParser.parseString(text.replace("{{base}}", baseUrl));
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data missing: " + dataDir.resolve(file), e);
        }
    }

    /** Replaces each {{name}} by its value, JSON-escaped, in a JSON text. */
    JsonElement render(JsonElement template, Map<String, String> vars) {
        String text = gson.toJson(template);
        for (Map.Entry<String, String> v : vars.entrySet()) {
            String quoted = gson.toJson(v.getValue() == null ? "" : v.getValue());
            text = text.replace("{{" + v.getKey() + "}}", quoted.substring(1, quoted.length() - 1));
        }
        return JsonParser.parseString(text);
    }

    private void servePage(Req req, String name) throws IOException {
        Path file = dataDir.resolve("pages").resolve(name).normalize();
        if (name.contains("/") || !Files.isRegularFile(file)) {
            notFound(req);
            return;
        }
        String page = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{{base}}", baseUrl);
        html(req, 200, page);
    }

    /** A small PNG for an image name: a tile in a colour taken from the name. */
    private void serveImage(Req req, String name) throws IOException {
        int size = name.contains("bill") ? 320 : 96;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, size, size);
        g.setColor(Color.getHSBColor((name.hashCode() & 0xFF) / 255f, 0.55f, 0.85f));
        g.fillRoundRect(size / 8, size / 8, size * 3 / 4, size * 3 / 4, size / 5, size / 5);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        send(req.exchange, 200, "image/png", out.toByteArray());
    }

    // ---------------------------------------------------------------- checksum

    /** Base64(HMAC-SHA256) of a "k=v&k=v" string, as Utility.calculateHash makes it. */
    static String calculateHash(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(HASH_KEY, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Checks the request's checksum over the signed fields (sorted by name, "k=v" joined by "&").
     * True when it matches or when a signed field is missing from the request (then nothing can
     * be checked); false when it is absent or does not match.
     */
    static boolean checksumOk(Req req, String... signedFields) {
        TreeMap<String, String> signed = new TreeMap<>();
        for (String field : signedFields) {
            if (req.param(field) == null) {
                return true;
            }
            signed.put(field, req.param(field));
        }
        StringBuilder data = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            if (data.length() > 0) {
                data.append('&');
            }
            data.append(e.getKey()).append('=').append(e.getValue());
        }
        String expected = calculateHash(data.toString());
        boolean ok = expected.equals(req.param("checksum"));
        if (!ok) {
            log("  checksum refused for \"" + data + "\": got " + req.param("checksum") + ", expected " + expected);
        }
        return ok;
    }

    // ---------------------------------------------------------------- PubNub

    /**
     * The part of PubNub's HTTP API that the app's client (com.pubnub:pubnub-android
     * 3.7.4) uses. The client sends:
     *   GET /subscribe/<sub_key>/<channel[,channel]>/0/<timetoken>?uuid=..&pnsdk=..   (long poll)
     *   GET /time/0
     *   GET /v2/presence/sub_key/<sub_key>/channel/<channel>/leave?uuid=..            (unsubscribe)
     * A subscribe answers [[message, ...], "<timetoken>"] (with a third element, the channel of each
     * message joined by ",", when more than one channel is asked for), as soon as a message newer than
     * the timetoken is published, or with no messages after HOLD_MILLIS.
     */
    static final class Pubnub {

        /**
         * An idle subscribe is answered with no messages after 15 seconds in this stub, while
         * PubNub's own servers hold it for several minutes before answering empty.
         */
        private static final long HOLD_MILLIS = 15_000;
        private static final int KEEP_PER_CHANNEL = 100;

        private static final class Published {
            final long timetoken;
            final String channel;
            final JsonObject message;
            boolean delivered;

            Published(long timetoken, String channel, JsonObject message) {
                this.timetoken = timetoken;
                this.channel = channel;
                this.message = message;
            }
        }

        private final StubServer server;
        private final Map<String, List<Published>> channels = new HashMap<>();
        private long lastTimetoken;

        Pubnub(StubServer server) {
            this.server = server;
        }

        /** PubNub timetokens: 1/10 microsecond units since the epoch, strictly increasing here. */
        private long nextTimetoken() {
            lastTimetoken = Math.max(lastTimetoken + 1, System.currentTimeMillis() * 10_000L);
            return lastTimetoken;
        }

        synchronized void publish(String channel, JsonObject message) {
            List<Published> list = channels.computeIfAbsent(channel, c -> new ArrayList<>());
            list.add(new Published(nextTimetoken(), channel, message));
            if (list.size() > KEEP_PER_CHANNEL) {
                list.remove(0);
            }
            log("pubnub publish on channel " + channel + ": " + message);
            notifyAll();
        }

        void handle(Req req) throws IOException {
            String[] parts = req.path.substring(1).split("/");
            if (parts[0].equals("time")) {
                JsonArray reply = new JsonArray();
                synchronized (this) {
                    reply.add(new JsonPrimitive(nextTimetoken()));
                }
                server.json(req, 200, reply);
            } else if (parts[0].equals("subscribe") && parts.length == 5) {
                // The subscribe key in parts[1] is never read, so any key is accepted in this
                // stub, unlike PubNub, which refuses an unknown subscribe key with an error.
                subscribe(req, parts[2].split(","), parts[4]);
            } else if (parts[0].equals("v2") && parts.length >= 6) {
                // leave (and heartbeat, should the app set an interval): nothing is kept per uuid
                JsonObject reply = new JsonObject();
                reply.addProperty("status", 200);
                reply.addProperty("message", "OK");
                reply.addProperty("action", parts[parts.length - 1]);
                reply.addProperty("service", "Presence");
                server.json(req, 200, reply);
            } else {
                server.notFound(req);
            }
        }

        private void subscribe(Req req, String[] names, String timetoken) throws IOException {
            long since;
            try {
                since = Long.parseLong(timetoken);
            } catch (NumberFormatException e) {
                JsonObject error = new JsonObject();
                error.addProperty("message", "Invalid Timetoken");
                error.addProperty("error", true);
                server.json(req, 400, error);
                return;
            }
            JsonArray messages = new JsonArray();
            List<String> from = new ArrayList<>();
            long replyToken;
            synchronized (this) {
                if (since == 0) {
                    // The first subscribe only learns where to start. Messages published before it
                    // that no subscriber has fetched yet (a reply racing the subscription) are kept
                    // for the next poll by starting just before the oldest of them.
                    long oldestUndelivered = Long.MAX_VALUE;
                    for (String name : names) {
                        for (Published p : channels.getOrDefault(name, List.of())) {
                            if (!p.delivered) {
                                oldestUndelivered = Math.min(oldestUndelivered, p.timetoken);
                            }
                        }
                    }
                    replyToken = oldestUndelivered == Long.MAX_VALUE ? nextTimetoken() : oldestUndelivered - 1;
                } else {
                    long deadline = System.currentTimeMillis() + HOLD_MILLIS;
                    List<Published> newer = newer(names, since);
                    while (newer.isEmpty() && System.currentTimeMillis() < deadline) {
                        try {
                            wait(Math.max(1, deadline - System.currentTimeMillis()));
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            break;
                        }
                        newer = newer(names, since);
                    }
                    replyToken = since;
                    for (Published p : newer) {
                        p.delivered = true;
                        messages.add(p.message);
                        from.add(p.channel);
                        replyToken = Math.max(replyToken, p.timetoken);
                    }
                }
            }
            JsonArray reply = new JsonArray();
            reply.add(messages);
            reply.add(new JsonPrimitive(String.valueOf(replyToken)));
            if (names.length > 1) {
                reply.add(new JsonPrimitive(String.join(",", from)));
            }
            server.json(req, 200, reply);
        }

        private List<Published> newer(String[] names, long since) {
            List<Published> found = new ArrayList<>();
            for (String name : names) {
                for (Published p : channels.getOrDefault(name, List.of())) {
                    if (p.timetoken > since) {
                        found.add(p);
                    }
                }
            }
            found.sort((a, b) -> Long.compare(a.timetoken, b.timetoken));
            return found;
        }
}
}
