package com.velnorio.niki.utils;

import com.amazon.pwain.sdk.PWAINResponseProcessor;

/**
 * Handed to the Amazon Pay SDK (PayWithAmazon.processPayment / resumeSignAndProcessPayment) with
 * each payment; the app gives it no behaviour of its own.
 */
public class ResponseProcessor implements PWAINResponseProcessor {
}
