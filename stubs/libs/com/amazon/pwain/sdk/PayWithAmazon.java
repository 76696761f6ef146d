// Stand-in for the Amazon Pay PWAIN SDK's PayWithAmazon (com.amazon.pwain.sdk), which no registry
// serves. It is a stand-in, not the library, and a billing stand-in: no money moves. Like the SDK
// it has the merchant backend sign the order (the backend's headers carry it) and verify it, but
// it opens no payment page, so every payment ends unpaid, through PWAINCallback.onPaymentFailure,
// unless a test has called setTestPaymentResult(true), in which case it ends in onPaymentSuccess.
package com.amazon.pwain.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class PayWithAmazon {

    private static volatile boolean testPaymentPaid;

    private PayWithAmazon() {
    }

    /** For tests only: true makes the following payments end paid; false (the default) unpaid. */
    public static void setTestPaymentResult(boolean paid) {
        testPaymentPaid = paid;
    }

    public static void processPayment(PWAINMerchantBackend merchantBackend, Context context, PWAINCallback callback,
                                      PWAINResponseProcessor responseProcessor, Intent intent) {
        // Context, response processor and intent are ignored here, unlike the SDK, which needs
        // them to open and read the payment page.
        finish(merchantBackend, callback);
    }

    /** Resumes a payment from the bundle the app kept for it; it ends the same way as processPayment. */
    public static void resumeSignAndProcessPayment(Bundle data, PWAINCallback callback, Context context,
                                                   PWAINMerchantBackend merchantBackend,
                                                   PWAINResponseProcessor responseProcessor, Intent intent) {
        // The saved bundle is ignored too, so a resumed payment signs and verifies the order
        // afresh.
        finish(merchantBackend, callback);
    }

    /**
     * Off the main thread: the sign URL signs the order, the verify URL checks it; the outcome
     * reaches the callback on the main thread. A sign answer without a "payload" is a merchant
     * backend error, an unreachable backend a network failure.
     */
    private static void finish(final PWAINMerchantBackend backend, final PWAINCallback callback) {
        final boolean paid = testPaymentPaid;
        new Thread(() -> {
            Runnable outcome;
            try {
                String signed = call(backend, backend.signUrl);
                if (!new JSONObject(signed).has("payload")) {
                    outcome = () -> callback.onMerchantBackendError(signed);
                } else {
                    call(backend, backend.verifyUrl);
                    outcome = paid ? () -> callback.onPaymentSuccess(new PWAINProcessPaymentResponse())
                            : () -> callback.onPaymentFailure(new PWAINProcessPaymentResponse(),
                            new PWAINException("Payment not made: the Amazon Pay stand-in takes no payments"));
                }
            } catch (IOException e) {
                outcome = callback::onNetworkUnavailable;
            } catch (Exception e) {
                outcome = () -> callback.onMerchantBackendError(String.valueOf(e.getMessage()));
            }
            new Handler(Looper.getMainLooper()).post(outcome);
        }, "pwain-stand-in").start();
    }

    private static String call(PWAINMerchantBackend backend, Uri uri) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(uri.toString()).openConnection();
        con.setRequestMethod(backend.requestMethod.name());
        for (Map.Entry<String, String> header : backend.headers.entrySet()) {
            con.setRequestProperty(header.getKey(), header.getValue());
        }
        con.setDoOutput(true);
        con.getOutputStream().close();
        try (InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
