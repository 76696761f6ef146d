package com.velnorio.niki.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever broadcast and hands the message's 4-digit code to the listener set
 * with setSmsListener.
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

    /**
     * Matches exactly four digits with no digit on either side. In "code 1234." it matches 1234,
     * while a six-digit run such as 123456 never matches.
     */
    private static final Pattern OTP = Pattern.compile("(?<!\\d)(\\d{4})(?!\\d)");

    /**
     * Static, so only the most recently set listener hears codes. Setting null stops delivery.
     */
    private static SMSListener smsListener;

    public interface SMSListener {
        void onSmsReceived(String otp);
    }

    public static void setSmsListener(SMSListener listener) {
        smsListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        // Timeouts and other failed statuses end here with no callback.
        if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS || message == null) {
            return;
        }
        Matcher matcher = OTP.matcher(message);
        // Only the first four-digit run is passed on. With no listener set, the code is dropped.
        if (matcher.find() && smsListener != null) {
            smsListener.onSmsReceived(matcher.group(1));
        }
    }
}
