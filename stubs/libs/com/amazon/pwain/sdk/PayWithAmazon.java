// Stand-in for the Amazon Pay PWAIN SDK's PayWithAmazon (com.amazon.pwain.sdk), which no registry
// serves. It is a stand-in, not the library, and a billing stand-in: no money moves and nothing
// goes over the network. Every payment ends unpaid, through PWAINCallback.onPaymentFailure, unless
// a test has called setTestPaymentResult(true), in which case it ends in onPaymentSuccess.
package com.amazon.pwain.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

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
        finish(callback);
    }

    /** Resumes a payment from the bundle the app kept for it; it ends the same way as processPayment. */
    public static void resumeSignAndProcessPayment(Bundle data, PWAINCallback callback, Context context,
                                                   PWAINMerchantBackend merchantBackend,
                                                   PWAINResponseProcessor responseProcessor, Intent intent) {
        finish(callback);
    }

    /** The outcome reaches the callback later, on the main thread. */
    private static void finish(final PWAINCallback callback) {
        final boolean paid = testPaymentPaid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callback.onPaymentSuccess(new PWAINProcessPaymentResponse());
                } else {
                    callback.onPaymentFailure(new PWAINProcessPaymentResponse(),
                            new PWAINException("Payment not made: the Amazon Pay stand-in takes no payments"));
                }
            }
        });
    }
}
