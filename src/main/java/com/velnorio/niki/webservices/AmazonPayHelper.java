/*
 * Starts Amazon Pay payments through the PWAIN SDK, and resumes a payment when the app is reopened
 * by a new intent. Both entry points build a PWAINMerchantBackend with the same encryption and
 * verification URLs and the POST method, and they differ only in their headers. amazonPay copies
 * every key of the given JSON object into a string map, while the resume path sends an empty map.
 * Both give the SDK the one static pwainCallback and a new ResponseProcessor, so results from
 * either path arrive at the same callback.
 */
package com.velnorio.niki.webservices;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.amazon.pwain.sdk.PWAINCallback;
import com.amazon.pwain.sdk.PWAINException;
import com.amazon.pwain.sdk.PWAINMerchantBackend;
import com.amazon.pwain.sdk.PWAINProcessPaymentResponse;
import com.amazon.pwain.sdk.PayWithAmazon;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.ResponseProcessor;
import com.velnorio.niki.utils.WebServicesConstants;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AmazonPayHelper {

    private static final String TAG = AmazonPayHelper.class.getSimpleName();

    /**
     * Hands the SDK the bundle stored under "data" in the intent extras. If the intent carries no
     * extras, bundle is null and the getBundle call throws, because nothing here catches it.
     */
    public static void initAmazonAfterReload(Context context, Intent intent){
        LogUtils.d(TAG, "onNewIntent() AMAZON PAY RESUME CALLED");
        PWAINMerchantBackend.RequestMethod requestMethod = PWAINMerchantBackend.RequestMethod.POST;
        HashMap header = new HashMap<>();
        PWAINMerchantBackend merchantBackend =
                new PWAINMerchantBackend(Uri.parse(WebServicesConstants.AMAZON_PAY_ENCRYPTION_URL), header,
                        Uri.parse(WebServicesConstants.AMAZON_PAY_VERIFICATION_URL), requestMethod);
        Bundle bundle = intent.getExtras();
        PayWithAmazon.resumeSignAndProcessPayment(bundle.getBundle("data"), pwainCallback, context,
                merchantBackend, new ResponseProcessor(), intent);
    }
    /**
     * Each JSON value is read with getString and sent as a header. If copying fails partway, the
     * error is printed and the headers copied so far are still used.
     */
    public static void amazonPay(Context context, Intent intent, JSONObject stringJSONObject){
        try {
            PWAINMerchantBackend.RequestMethod requestMethod = PWAINMerchantBackend.RequestMethod.POST;

            Map<String, String> header = new HashMap();
            try{
                Iterator<String> iteratorObj = stringJSONObject.keys();
                String keyStr = "";
                while (iteratorObj.hasNext()) {
                    keyStr = iteratorObj.next();
                    header.put(keyStr, stringJSONObject.getString(keyStr));
                }
            }catch(Exception e){
                e.printStackTrace();
            }

            PWAINMerchantBackend merchantBackend =
                    new PWAINMerchantBackend(Uri.parse(WebServicesConstants.AMAZON_PAY_ENCRYPTION_URL), header,
                            Uri.parse(WebServicesConstants.AMAZON_PAY_VERIFICATION_URL), requestMethod);
            // Errors from processPayment are logged here under the tag "main", so they never reach
            // the outer catch. That catch only sees failures from building the backend.
            try {
                PayWithAmazon.processPayment(merchantBackend, context,
                        pwainCallback, new ResponseProcessor(), intent);
            }catch (Exception e){
                Log.d("main","exception caught",e);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static PWAINCallback pwainCallback = new PWAINCallback() {
        @Override
        public void onPaymentSuccess(PWAINProcessPaymentResponse pwainProcessPayResp) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onNetworkUnavailable() {

        }

        @Override
        public void onMobileSDKError(String errorCode) {

        }

        @Override
        public void onMerchantBackendError(String errorCode) {

        }

        @Override
        public void onPaymentFailure(PWAINProcessPaymentResponse pwainProcPayResp, PWAINException exception) {

        }

        @Override
        public void onPaymentValidationFailure(
                PWAINProcessPaymentResponse pwainProcPayResp) {

        }
    };
}
