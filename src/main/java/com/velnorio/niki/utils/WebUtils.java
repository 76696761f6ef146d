package com.velnorio.niki.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Blocking HTTP calls for the REST endpoints. Each returns the response body, or null when the
 * call fails or the status is not 2xx; call them off the main thread.
 */
public class WebUtils {

    private static final String TAG = WebUtils.class.getSimpleName();

    /**
     * GET with the params (may be null) as a URL-encoded query.
     */
    public static String getServiceData(String url, HashMap<String, String> params) {
        // Sends no Accept header.
        return execute(withParams(url, params), "GET", null, null);
    }

    /**
     * GET that asks for JSON, with the params (may be null) as a URL-encoded query.
     */
    public static String getServiceJSONData(String url, HashMap<String, String> params) {
        return execute(withParams(url, params), "GET", "application/json", null);
    }

    /**
     * POST of a JSON body.
     */
    public static String postServiceJSONData(String url, String jsonBody) {
        return execute(url, "POST", "application/json", jsonBody);
    }

    /**
     * The params as "key=value&..." with keys and values URL-encoded (UTF-8); a null value is sent
     * empty.
     */
    public static String getParams(HashMap<String, String> params) {
        StringBuilder query = new StringBuilder();
        try {
            // A null map throws inside the try. The failure is printed and an empty string is
            // returned, as is the part built so far on any later failure.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                // A null value becomes "key=".
                String value = entry.getValue() == null ? "" : entry.getValue();
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return query.toString();
    }

    private static String withParams(String url, HashMap<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        // Joins with "&" when the URL already carries a query, such as the grocery URLs.
        return url + (url.contains("?") ? "&" : "?") + getParams(params);
    }

    private static String execute(String url, String method, String contentType, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            // 15 s to connect and 30 s per read. A timeout lands in the catch and returns null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (contentType != null) {
                // One content type sets Accept and, when there is a body, Content-Type too.
                connection.setRequestProperty("Accept", contentType);
            }
            // Only a non-null body switches on output; a null body sends no payload.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType + "; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Reading the status sends the request and waits for the reply.
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                LogUtils.e(TAG, method + " " + url + " returned " + status);
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream response = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    response.write(buffer, 0, read);
                }
                // Decoded as UTF-8 whatever charset the server declares.
                return response.toString("UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early null returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
