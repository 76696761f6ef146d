/*
 * Static helpers for an Android chat client, with four main jobs: building the JSON bodies sent
 * when a session starts, a message is published or a state advances; fetching and storing access
 * tokens; starting share, browser, dialer and support screens; and building UPI payment-request
 * JSON, analytics hits and referral links. Each request builder signs a few of its fields by
 * sorting them into a key=value&key=value string and passing it to calculateHash, then stores the
 * result under "checksum". State is shared through SharedPreferenceManager: the builders read
 * user_id, session_id and niki_token from it, and createAccessToken writes niki_token and
 * niki_refresh_token. A publish payload therefore carries a token only after one has been stored.
 * Many methods catch every exception, print the stack trace and return null or do nothing, so
 * callers must handle a null result.
 */
package com.velnorio.niki.utils;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.activities.WebViewActivity;
import com.velnorio.niki.models.Message;
import com.velnorio.niki.models.User;
import com.velnorio.niki.webservices.NikiAccessToken;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utility {

    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network, getActiveNetworkInfo gives null and the result is false rather than an exception.
     */
    public static boolean isNetwork(Context mContext) {
    //First, check the Internet connection
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        return isConnected;
    }

    /**
     * Computes an HMAC-SHA256 of key's bytes under a fixed key and returns the 32-byte MAC as
     * Base64, which is 44 characters ending in one '='. Returns null if the algorithm or key
     * cannot be set up; a null key throws NullPointerException, which is not caught here.
     */
    public static String calculateHash(String key){
        String digest = null;
        try {
            // The literal's own bytes are the MAC key; they are not Base64-decoded first, and
            // changing them changes every checksum produced by the payload builders below.
            byte[] mac_key = "bmlraS5haS1hbmRyb2lkYXBwc2VjcmV0".getBytes();
            Mac algorithm = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(mac_key, "HmacSHA256");
            algorithm.init(secret_key);
            byte[] digestBytes = algorithm.doFinal(key.getBytes());
            // NO_WRAP keeps the digest on a single line, so it can go into a JSON field with no
            // embedded newline.
            digest = Base64.encodeToString(digestBytes, Base64.NO_WRAP);
            LogUtils.d("Hash while generating",digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return digest;
    }

    /**
     * This method converts dp unit to equivalent device specific value in pixels.
     *
     * @param dp A value in dp (Device independent pixels) unit. Which we need to convert into pixels
     */
    public static int convertDpToPixels(Context context, float dp) {
        // applyDimension multiplies dp by the display density and the cast truncates, e.g. 10dp at
        // density 2.625 gives 26.25, returned as 26.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        return px;
    }

    /**
     * Builds the session-start body: fromVoice picks medium "voice" or "text", and
     * isGooglePayMethod is stored as a JSON boolean. Only DeviceId, SDKMerchant, UserId and
     * version are signed, e.g. "DeviceId=abc&SDKMerchant=new_niki&UserId=42&version=3.14". Any
     * exception makes the method return null.
     */
    public static JSONObject getSessionParams(Context context, String chatHead, boolean fromVoice,boolean isGooglePayMethod){

        try {
            JSONObject jsonObject = new JSONObject();
            // ANDROID_ID is sent as DeviceId and is also part of the signed string, so both must
            // come from this one read.
            String android_id = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
            jsonObject.put("UserId",SharedPreferenceManager.getInstance(context).getString("user_id"));
            jsonObject.put("ChatHead",chatHead);
            jsonObject.put("DeviceId",android_id);
            jsonObject.put("internetStatus","fast");
            // The body's version and the signed version at requestParams must stay the same
            // literal, or the checksum no longer covers the value actually sent.
            jsonObject.put("version","3.14");
            jsonObject.put("Platform","mobile");
            jsonObject.put("SDKMerchant","new_niki");
            jsonObject.put("channel","pubnub");
            jsonObject.put("merchantId", "bmlraS5haS1uZXdhbmRyb2lkYXBw");

            if(fromVoice)
            jsonObject.put("medium","voice");

            else
            jsonObject.put("medium","text");
            jsonObject.put("isGPayAvailable",isGooglePayMethod);

            // TreeMap orders the keys so the signed string does not depend on insertion order; the
            // comparison is case-sensitive, so capitalised keys sort before "version".
            Map<String, String> requestParams = new TreeMap<String, String>();
            requestParams.put("UserId",SharedPreferenceManager.getInstance(context).getString("user_id"));
            requestParams.put("DeviceId",android_id);
            requestParams.put("version","3.14");
            requestParams.put("SDKMerchant","new_niki");

            StringBuffer request = new StringBuffer();
            for (Map.Entry<String, String> entry : requestParams.entrySet())
            {
                // Values are appended without URL encoding, so a value holding '&' or '=' is
                // signed as it stands, and a null user_id becomes the text "null" through string
                // concatenation.
                request.append(entry.getKey()+"="+entry.getValue()+"&");
            }
            // Drops the trailing '&' left by the loop; the length check guards the empty case,
            // though four entries are always present here.
            if (request.length() > 0 && request.charAt(request.length() - 1) == '&') {
                request.deleteCharAt(request.length() - 1);
            }
            String data = request.toString();
            // If calculateHash returns null, org.json treats put with a null value as a removal,
            // so the body then has no checksum key.
            String checksum =calculateHash(data);
            jsonObject.put("checksum",checksum);

            return jsonObject;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Posts userId, a userAgent of ANDROID_ID plus "-niki1", and merchantId to the token endpoint,
     * parses the reply with Gson, stores both tokens and returns the access token. Returns null
     * when the response is null, parsing gives null, or anything throws.
     */
    public static String createAccessToken(Context context){
        Log.d("NikiUtils","Generating accessToken");
        String nikiToken = null;
        try {
            JSONObject params = new JSONObject();
            String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            params.put("userId", SharedPreferenceManager.getInstance(context).getString("user_id"));
            params.put("userAgent", android_id + "-niki1");
            params.put("merchantId", "bmlraS5haS1uZXdhbmRyb2lkYXBw");
            String response = WebUtils.postServiceJSONData(WebServicesConstants.CREATE_ACCESS_TOKEN, params.toString());
            if (response != null){
                Gson gson = new Gson();
                NikiAccessToken nikiAccessToken =gson.fromJson(response,NikiAccessToken.class);
                if (nikiAccessToken != null){
                    // These stored values are what the publish builders read back as niki_token,
                    // so later message payloads carry this token.
                    SharedPreferenceManager.getInstance(context).saveData("niki_token", nikiAccessToken.getAccessToken());
                    SharedPreferenceManager.getInstance(context).saveData("niki_refresh_token", nikiAccessToken.getRefreshToken());
                    return nikiAccessToken.getAccessToken();
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // nikiToken is never reassigned, so this line is reached only on the failure paths and
        // returns null.
        return nikiToken;

    }

    /**
     * Adds the required_intent of the last stored message, when there is one, to a publish payload.
     * Only the last stored message is consulted.
     */
    private static void putRequiredIntent(Context context, JSONObject payload) throws JSONException {
        List<Message> favorites = SharedPreferenceManager.getInstance(context).getFavorites(context);
        if (favorites != null && !favorites.isEmpty()) {
            Message msg = favorites.get(favorites.size() - 1);
            // A message whose required_intent is null leaves the payload without that key.
            if(msg.getRequired_intent() != null)
                payload.put("required_intent",msg.getRequired_intent());
        }
    }

    /**
     * Builds the publish body for one chat message. Optional fields are added only when given: the
     * coordinates only as a pair, address and cartUpdate when non-null, and review only when true.
     * The checksum covers message, sessionId and userId, e.g. "message=hi&sessionId=s1&userId=42";
     * any exception returns null.
     */
    public static JSONObject getPublishMessageParams(Context context, String sessionId, String message, String address, String cartUpdate,String latitude,String longitude,boolean isReview,JSONObject jsonObject,boolean fromVoice)
    {
        try{
            JSONObject jsonObject1= new JSONObject();
            if(fromVoice)
            {
                jsonObject1.put("fromVoice",true);
                jsonObject1.put("medium","voice");
            }
            else {
                jsonObject1.put("medium","text");
            }
            jsonObject1.put("sessionId", sessionId);
            jsonObject1.put("message", message);
            jsonObject1.put("version","3.14");
            jsonObject1.put("merchantId", "bmlraS5haS1uZXdhbmRyb2lkYXBw");
            jsonObject1.put("sdkMerchant", "new_niki");
            jsonObject1.put("channel","pubnub");
            jsonObject1.put("userId", SharedPreferenceManager.getInstance(context).getString("user_id"));
            // Reads the token saved by createAccessToken; if none is stored and the value is null,
            // org.json leaves the key out.
            jsonObject1.put("accessToken", SharedPreferenceManager.getInstance(context).getString("niki_token"));

            if (jsonObject != null){

                try {
                    // has() guards against a missing key, and getString turns a non-string value
                    // such as true into "true"; a failure here is logged and the rest of the
                    // payload is still built.
                    if (jsonObject.has("locationChanged"))
                        jsonObject1.put("locationChanged", jsonObject.getString("locationChanged"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
            // A latitude without a longitude, or the reverse, is dropped entirely rather than sent
            // alone.
            if (latitude != null && longitude != null){
                jsonObject1.put("latitude",latitude);
                jsonObject1.put("longitude",longitude);
            }
            if(cartUpdate!=null){
                jsonObject1.put("cartUpdate",cartUpdate);
            }

            if (address != null)
                jsonObject1.put("address",address);
            if (isReview)
                jsonObject1.put("review",String.valueOf(isReview));


            // required_intent goes into the body but is not part of the signed string below.
            putRequiredIntent(context, jsonObject1);

            // Only three fields are signed, in the order message, sessionId, userId; every other
            // field in the body can change without changing the checksum.
            Map<String, String> requestParams = new TreeMap<String, String>();
            requestParams.put("userId",SharedPreferenceManager.getInstance(context).getString("user_id"));
            requestParams.put("sessionId",sessionId);
            // The raw message text is signed, e.g. "a&b" yields "message=a&b&sessionId=...", so
            // the field boundaries inside the signed string are ambiguous for such text.
            requestParams.put("message",message);
            StringBuffer request = new StringBuffer();
            for (Map.Entry<String, String> entry : requestParams.entrySet())
            {
                request.append(entry.getKey()+"="+entry.getValue()+"&");
            }
            if (request.length() > 0 && request.charAt(request.length() - 1) == '&') {
                request.deleteCharAt(request.length() - 1);
            }
            String data = request.toString();
            String checksum =calculateHash(data);
            jsonObject1.put("checksum", checksum);

            return jsonObject1;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same body and checksum as getPublishMessageParams, plus intent and entity fields. Neither of
     * them is signed, and a null intent or entity is simply omitted by org.json.
     */
    public static JSONObject getPublishMessageParamsWithIntent(Context context, String sessionId, String message, String intent, String entity, String address, String cartUpdate,String latitude,String longitude, boolean isReview, JSONObject jsonObject, boolean fromVoice)
    {
        try{
            JSONObject jsonObject1= new JSONObject();
            if(fromVoice)
            {
                jsonObject1.put("fromVoice",true);
                jsonObject1.put("medium","voice");
            }
            else {
                jsonObject1.put("medium","text");
            }
            jsonObject1.put("sessionId", sessionId);
            jsonObject1.put("message", message);
            jsonObject1.put("version","3.14");
            jsonObject1.put("merchantId", "bmlraS5haS1uZXdhbmRyb2lkYXBw");
            jsonObject1.put("sdkMerchant", "new_niki");
            jsonObject1.put("channel","pubnub");
            jsonObject1.put("userId", SharedPreferenceManager.getInstance(context).getString("user_id"));
            jsonObject1.put("accessToken", SharedPreferenceManager.getInstance(context).getString("niki_token"));
            jsonObject1.put("intent", intent);
            jsonObject1.put("entity",entity);


            if (jsonObject != null){

                try {
                    if (jsonObject.has("locationChanged"))
                        jsonObject1.put("locationChanged", jsonObject.getString("locationChanged"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
            if (latitude != null && longitude != null){
                jsonObject1.put("latitude",latitude);
                jsonObject1.put("longitude",longitude);
            }
            if(cartUpdate!=null){
                jsonObject1.put("cartUpdate",cartUpdate);
            }

            if (address != null)
                jsonObject1.put("address",address);
            if (isReview)
                jsonObject1.put("review",String.valueOf(isReview));


            putRequiredIntent(context, jsonObject1);

            Map<String, String> requestParams = new TreeMap<String, String>();
            requestParams.put("userId",SharedPreferenceManager.getInstance(context).getString("user_id"));
            requestParams.put("sessionId",sessionId);
            requestParams.put("message",message);
            StringBuffer request = new StringBuffer();
            for (Map.Entry<String, String> entry : requestParams.entrySet())
            {
                request.append(entry.getKey()+"="+entry.getValue()+"&");
            }
            if (request.length() > 0 && request.charAt(request.length() - 1) == '&') {
                request.deleteCharAt(request.length() - 1);
            }
            String data = request.toString();
            String checksum =calculateHash(data);
            jsonObject1.put("checksum", checksum);

            return jsonObject1;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Variant of the publish body that also sends jsonArray under "messages" next to the single
     * "message". For voice input it adds fileName. The checksum still covers only message,
     * sessionId and userId.
     */
    public static JSONObject getPublishMessageConfidenceParams(Context context, String sessionId, String message,JSONArray jsonArray, String address, String cartUpdate, String latitude, String longitude, boolean isReview, JSONObject jsonObject, boolean fromVoice, String fileName)
    {
        try{
            JSONObject jsonObject1= new JSONObject();
            if(fromVoice)
            {
                jsonObject1.put("fromVoice",true);
                jsonObject1.put("medium","voice");
                // fileName is sent only on the voice path; text messages never carry it, even when
                // one is passed.
                jsonObject1.put("fileName",fileName);
            }
            else {
                jsonObject1.put("medium","text");
            }
            jsonObject1.put("sessionId", sessionId);
            jsonObject1.put("message", message);
            // The array is not part of the signed string, so only the single message text is
            // covered by the checksum.
            jsonObject1.put("messages", jsonArray);
            jsonObject1.put("version","3.14");
            jsonObject1.put("merchantId", "bmlraS5haS1uZXdhbmRyb2lkYXBw");
            jsonObject1.put("sdkMerchant", "new_niki");
            jsonObject1.put("channel","pubnub");
            jsonObject1.put("userId", SharedPreferenceManager.getInstance(context).getString("user_id"));
            jsonObject1.put("accessToken", SharedPreferenceManager.getInstance(context).getString("niki_token"));

            if (jsonObject != null){

                try {
                    if (jsonObject.has("locationChanged"))
                        jsonObject1.put("locationChanged", jsonObject.getString("locationChanged"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
            if (latitude != null && longitude != null){
                jsonObject1.put("latitude",latitude);
                jsonObject1.put("longitude",longitude);
            }
            if(cartUpdate!=null){
                jsonObject1.put("cartUpdate",cartUpdate);
            }

            if (address != null)
                jsonObject1.put("address",address);
            if (isReview)
                jsonObject1.put("review",String.valueOf(isReview));


            putRequiredIntent(context, jsonObject1);

            Map<String, String> requestParams = new TreeMap<String, String>();
            requestParams.put("userId",SharedPreferenceManager.getInstance(context).getString("user_id"));
            requestParams.put("sessionId",sessionId);
            requestParams.put("message",message);
            StringBuffer request = new StringBuffer();
            for (Map.Entry<String, String> entry : requestParams.entrySet())
            {
                request.append(entry.getKey()+"="+entry.getValue()+"&");
            }
            if (request.length() > 0 && request.charAt(request.length() - 1) == '&') {
                request.deleteCharAt(request.length() - 1);
            }
            String data = request.toString();
            String checksum =calculateHash(data);
            jsonObject1.put("checksum", checksum);

            return jsonObject1;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Tries to open the URL in one named browser package first and falls back to any app that
     * handles ACTION_VIEW. A failure while building or starting the intent is printed, not thrown.
     */
    public static void openUrlInBrowser(Context context , String urlToBeLoaded){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToBeLoaded));
            // NEW_TASK lets this start from a non-Activity context such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.android.chrome");
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                // Chrome browser presumably not installed so allow user to choose instead
                intent.setPackage(null);
                // If no app at all handles the URL, this call throws ActivityNotFoundException
                // from inside the catch block; the outer handler catches it, because a sibling
                // catch clause does not.
                context.startActivity(intent);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers the URL as plain text through a system chooser titled "Share", then logs an analytics
     * event. If startActivity throws, the event is skipped and the exception is swallowed without
     * a trace.
     */
    public static void shareItem(Context mContext , String url) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, url);
            mContext.startActivity(Intent.createChooser(sendIntent, "Share"));
            ClevertapEvents.addClevertapEvents(mContext,"Share item");
        }catch (Exception e){
        }
    }

    /**
     * Puts code on the clipboard under the label "CodeCopied" and confirms with message in a long
     * toast.
     */
    public static void copyCodeToClipBoard(Context context, String code,String message){
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("CodeCopied",code);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(context,message,Toast.LENGTH_LONG).show();
    }

    public static boolean isAppInstalled(Context context, String packageName){
        try {
            PackageManager packageManager = context.getPackageManager();
            // getApplicationInfo throws NameNotFoundException when the package is not visible to
            // this app, which is mapped to false; any other exception propagates.
            packageManager.getApplicationInfo(packageName,0);
            return true;
        }
        catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Formats a millisecond epoch timestamp as a two-digit day, an English month abbreviation and
     * a four-digit year, in the device's default time zone, after a fixed prefix. Returns null if
     * formatting throws.
     */
    public static String getOfferValidity(long timeStamp){
        try {
            SimpleDateFormat sfd = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            return "Offer Valid till : "+sfd.format(timeStamp);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a readiness-check request at API version 2.0 listing UPI as the only allowed payment
     * type. The object is returned even if a put fails, so it could then be partly filled.
     */
    public static JSONObject getIsGPayReadyRequestData(){
        JSONObject isReadyToPayJson = new JSONObject();
        try {
            isReadyToPayJson.put("apiVersion", 2);
            isReadyToPayJson.put("apiVersionMinor", 0);

            JSONArray allowedPaymentMethods = new JSONArray();
            JSONObject paymentMethods = new JSONObject();
            paymentMethods.put("type", "UPI");
            allowedPaymentMethods.put(paymentMethods);
            isReadyToPayJson.put("allowedPaymentMethods", allowedPaymentMethods);
        }catch (Exception e){
            e.printStackTrace();
        }

        return isReadyToPayJson;
    }

    /**
     * Maps the server's payment fields into a payment-request JSON string: payeePayAddress to
     * payeeVpa, merchantCatCode to mcc, merchantTxnID to transactionReferenceId, and amount to a
     * final INR total. A missing required key throws JSONException, and a null data throws
     * NullPointerException at the first getString; both are caught and give null.
     */
    public static String googlePaymentData(JSONObject data){
        String payload;
        try {
            JSONObject paymentData = new JSONObject();

            paymentData.put("apiVersion", 2);
            paymentData.put("apiVersionMinor", 0);

            JSONArray allowedPaymentMethods = new JSONArray();

            JSONObject paymentMethods = new JSONObject();
            paymentMethods.put("type", "UPI");
            JSONObject param = new JSONObject();
            param.put("payeeVpa", data.getString("payeePayAddress"));
            param.put("payeeName", data.getString("payeeName"));
            param.put("mcc", data.getString("merchantCatCode"));
            // referenceUrl is a fixed literal and is not taken from data.
            param.put("referenceUrl", "https://www.merchant.com/transaction/12345");
            param.put("transactionReferenceId", data.getString("merchantTxnID"));
            if (data!=null && data.has("npciTxnId")) {
                // get() keeps the original JSON type of npciTxnId, whether number or string,
                // instead of coercing it to text.
                param.put("transactionId", data.get("npciTxnId"));
            }
            paymentMethods.put("parameters", param);
            JSONObject param1 = new JSONObject();
            param1.put("type","DIRECT");
            // DIRECT tokenization is the only tokenization type set on the payment method.
            paymentMethods.put("tokenizationSpecification", param1);
            allowedPaymentMethods.put(paymentMethods);

            paymentData.put("allowedPaymentMethods", allowedPaymentMethods);

            JSONObject transactionInfo = new JSONObject();
            transactionInfo.put("totalPriceStatus", "FINAL");
            // The amount is copied as the string it arrives as, with no rounding or currency
            // formatting.
            transactionInfo.put("totalPrice", data.getString("amount"));
            transactionInfo.put("currencyCode", "INR");
            transactionInfo.put("transactionNote", "Note");

            paymentData.put("transactionInfo", transactionInfo);
            payload = paymentData.toString();
            return payload;
        }catch (Exception e){
            e.printStackTrace();
            return null;

        }
    }

    /**
     * Builds the support page URL from the stored user and opens it. User, session, language,
     * premium and contact parameters are appended only when user details exist; otherwise the bare
     * base URL is opened.
     */
    public static void openSupportApp(Context context){
        try {
            // The base already contains a query part, so every later parameter is joined with '&'.
            String queryString = "https://support.chatapp.example/redirect?to=/";
            User user = SharedPreferenceManager.getInstance(context).getUserDetails();
          String currentLanguage = ApplicationLoader.getInstance().getCurrentLanguage();
            if (user!= null) {
                // The name and email are URL-encoded, so spaces, '&' or '#' in them stay in their
                // own parameter.
                queryString = queryString + "&name=" + Uri.encode(user.getName()) + "&phone=" + user.getPhoneNumber() + "&email="
                        + Uri.encode(user.getEmail()) + "&userId="+user.getUserId()+"&sdkMerchant=new_niki&platform=android"
                        + "&sessionId="+SharedPreferenceManager.getInstance(context).getString("session_id")+"&language="
                        + currentLanguage;
                // Calling equalsIgnoreCase on the literal means a null user type just yields false
                // instead of throwing.
                if ("premium".equalsIgnoreCase(user.getUserType()))
                {
                    queryString = queryString + "&elite=yes";
                }
                if(SharedPreferenceManager.getInstance(context).getString("contact_us") != null){
                    queryString = queryString + "&contactUs="+SharedPreferenceManager.getInstance(context).getString("contact_us");
                }
            }
            // On API levels above KITKAT the page opens in WebViewActivity inside the app; on
            // older devices it goes to an external browser through openUrlInBrowser.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                context.startActivity(WebViewActivity.getIntent(context,queryString,false));
            }
            else
            openUrlInBrowser(context,queryString);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns a JSON string with sdkMerchant, stage "prod", userId, sessionId and, when both
     * stored coordinates exist, a location object with numeric values. For example, "12.97"
     * becomes the number 12.97. A malformed coordinate makes parseDouble throw, and then the whole
     * method returns null.
     */
    public static String getParamsData(Context context){

        try {
            JSONObject params = new JSONObject();
            params.put("sdkMerchant", "new_niki");
            params.put("stage", "prod");
            params.put("userId", SharedPreferenceManager.getInstance(context).getString("user_id"));

            String lat = SharedPreferenceManager.getInstance(context).getString("lastKnownLocation_lat");
            String lng = SharedPreferenceManager.getInstance(context).getString("lastKnownLocation_long");
            if (lat != null && lng != null) {

                JSONObject locationData = new JSONObject();

                locationData.put("latitude",Double.parseDouble(lat));
                locationData.put("longitude",Double.parseDouble(lng));

                params.put("location", locationData);
            }
            params.put("sessionId", SharedPreferenceManager.getInstance(context).getString("session_id"));

            return params.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }
    /**
     * With isDirectWhatsapp true, sends the text straight to the one package set on the intent,
     * without a chooser. If that app is missing, ActivityNotFoundException is swallowed, nothing
     * opens and no event is logged. Otherwise a "Share" chooser opens and an analytics event is
     * recorded.
     */
    public static void shareWhatsApp(Context mContext , String url,boolean isDirectWhatsapp) {
        try {
            if (isDirectWhatsapp){
                try {Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                    try {
                        mContext.startActivity(sendIntent);
                    }
                    catch (ActivityNotFoundException ex)
                    {

                    }}
                catch (Exception e){
                    e.printStackTrace();
                }
            }
            else {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                mContext.startActivity(Intent.createChooser(sendIntent, "Share"));
                ClevertapEvents.addClevertapEvents(mContext,"Share notification");

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts a new thread on every call, so the preference and analytics work stays off the
     * caller's thread. Nothing is sent when no user details are stored.
     */
    public static void handleGoogleAnalyticsEvents(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    User user = SharedPreferenceManager.getInstance(context).getUserDetails();
                    if (user != null){
                        final String currentLanguage = ApplicationLoader.getInstance().getCurrentLanguage();
                        Tracker t = ApplicationLoader.getInstance().getDefaultTracker();
                        // The screen name stays set on the shared default tracker, so later hits
                        // sent through it also carry "Chat Screen".
                        t.setScreenName("Chat Screen");
                        // Sends user id, user type, the high-frequency flag and language as custom
                        // dimensions 4, 5, 6 and 9; the indices are part of what the analytics
                        // side receives.
                        t.send(new HitBuilders.ScreenViewBuilder()
                                        .setCustomDimension(4,user.getUserId())
                                        .setCustomDimension(5,user.getUserType())
                                        .setCustomDimension(6,String.valueOf(user.isHighFrequency()))
                                        .setCustomDimension(9,currentLanguage)
                                        .build()
                        );

                        // Firebase gets the same four values as user properties; the
                        // high-frequency flag is sent as the text "true" or "false".
                        FirebaseAnalytics firebaseAnalytics = ApplicationLoader.getFirebaseAnalytics();
                        firebaseAnalytics.setUserProperty("IsHighFrequency",String.valueOf(user.isHighFrequency()));
                        firebaseAnalytics.setUserProperty("UserID", user.getUserId());
                        firebaseAnalytics.setUserProperty("UserType",user.getUserType());
                        firebaseAnalytics.setUserProperty("NikiPreferredLanguage", currentLanguage);
                    }

                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Decodes a Base64 X.509 SubjectPublicKeyInfo and builds an RSA public key from it, returning
     * null when the key spec is invalid. Input that is not valid Base64 makes Base64.decode throw
     * IllegalArgumentException, which is not caught here.
     */
    public static PublicKey getPublicKey(String base64PublicKey){
        PublicKey publicKey = null;
        try{
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(base64PublicKey.getBytes(), Base64.NO_WRAP));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publicKey = keyFactory.generatePublic(keySpec);
            return publicKey;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Encrypts text's bytes with RSA and PKCS#1 v1.5 padding in a single block. For a 2048-bit
     * key, input may be at most 256 - 11 = 245 bytes, with longer input throwing
     * IllegalBlockSizeException, and the output is always 256 bytes. Random padding makes repeated
     * calls on the same text give different ciphertexts.
     */
    public static byte[] encrypt(String text, String publicKey) throws BadPaddingException, IllegalBlockSizeException, InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException {
        byte[] cipherText = null;

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, Utility.getPublicKey(publicKey));
        cipherText = cipher.doFinal(text.getBytes());
        return cipherText;
    }

    /**
     * Builds the body that moves a session to nextState with bankName. Only the session id is
     * signed, e.g. the string "sessionId=s1", so next_state and bankName are not covered by the
     * checksum.
     */
    public static JSONObject nextStateParams(Context context, String nextState, String bankName) {
        try {
            JSONObject object = new JSONObject();
            object.put("sessionId", SharedPreferenceManager.getInstance(context).getString("session_id"));
            object.put("next_state",nextState);
            object.put("bankName",bankName);

            Map<String, String> requestParams = new TreeMap<String, String>();
            requestParams.put("sessionId",SharedPreferenceManager.getInstance(context).getString("session_id"));

            StringBuffer request = new StringBuffer();
            for (Map.Entry<String, String> entry : requestParams.entrySet())
            {
                request.append(entry.getKey()+"="+entry.getValue()+"&");
            }
            if (request.length() > 0 && request.charAt(request.length() - 1) == '&') {
                request.deleteCharAt(request.length() - 1);
            }
            String data = request.toString();
            String checksum =calculateHash(data);
            object.put("checksum", checksum);

            return object;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Starts from a built-in default id and replaces it with the stored per-language id when the
     * stored language is "en" or "hi"; that stored id is returned as is, even if it is null. A
     * null stored language throws NullPointerException to the caller.
     */
    public static String getReferralVideoId(Context context){
        String videoYouTubeId = "jCxTSIUHgHw";
        String currentLang = SharedPreferenceManager.getInstance(context).getString("current_langauage");
        if (currentLang.equalsIgnoreCase("en")){
            videoYouTubeId = SharedPreferenceManager.getInstance(context).getString("EnglishReferralVideo");
        }
        else if (currentLang.equalsIgnoreCase("hi")){
            videoYouTubeId = SharedPreferenceManager.getInstance(context).getString("HindiReferralVideo");
        }

        return videoYouTubeId;
    }

    /**
     * Same selection as getReferralVideoId, with its own default and the intro-video preference
     * keys.
     */
    public static String getIntroVideoId(Context context){
        String videoYouTubeId = "qYc3OSRZz48";
        String currentLang = SharedPreferenceManager.getInstance(context).getString("current_langauage");
        if (currentLang.equalsIgnoreCase("en")){
            videoYouTubeId = SharedPreferenceManager.getInstance(context).getString("EnglishIntroVideo");
        }
        else if (currentLang.equalsIgnoreCase("hi")){
            videoYouTubeId = SharedPreferenceManager.getInstance(context).getString("HindiIntroVideo");
        }

        return videoYouTubeId;
    }
    /**
     * Builds a referral link whose metadata carries the code, with channel "invite" and alias
     * "Niki" plus the code. The result arrives later in the callback, so refer_link is not yet
     * written when this method returns.
     */
    public static void generateShareLink(String referalCode,final Context context) {

        try {
            BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                    .addContentMetadata("ref_code",referalCode)
                    .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
            LinkProperties linkProperties = new LinkProperties()
                    .setFeature("Referral")
                    .setChannel("invite")
                    .setAlias("Niki" + referalCode);

            branchUniversalObject.listOnGoogleSearch(context);
            branchUniversalObject.generateShortUrl(context, linkProperties,
                    new Branch.BranchLinkCreateListener() {
                        @Override
                        public void onLinkCreate(String url, BranchError error) {
                            if (error == null) {
                                LogUtils.i("MyApp",
                                        "got my Branch link to share: " + url);
                                // On success the generated short URL replaces any earlier
                                // refer_link value.
                                SharedPreferenceManager.getInstance(context).saveData("refer_link",url);
                            }
                            else{
                                LogUtils.i("MyApp",
                                        "error in generating link: " + url + "error " + error.toString());
                                // On any error a fixed fallback URL is stored, so refer_link holds
                                // some link once the callback has run.
                                SharedPreferenceManager.getInstance(context).saveData("refer_link"," https://app.chatapp.example/referral");

                            }

                        }
                    });

            // Records a view of this content object; it runs right after the link request and does
            // not wait for the callback.
            branchUniversalObject.registerView();
        }
        catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Keeps exactly one of the two views visible: true shows the loader and hides the list, false
     * does the reverse.
     */
    public static void showLoader(boolean showHide,RelativeLayout relativeLayout,RecyclerView recyclerView){
        if (showHide) {
            relativeLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        else{
           relativeLayout.setVisibility(View.GONE);
           recyclerView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns the stored limit as a raw string; parsing it, and handling a missing value, is left
     * to the caller.
     */
    public static String getWeightLimit(Context mContext){
        return SharedPreferenceManager.getInstance(mContext).getString("weightLimit");
    }
    public static String getAmountLimit(Context mContext){
        return SharedPreferenceManager.getInstance(mContext).getString("amountLimit");
    }

    /**
     * setCancelable(false) stops the back key and outside taps from closing the dialog, so only
     * the OK button dismisses it.
     */
    public static void createAlertDialogWithoutTitle(Context context,String message) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setMessage(message)
                .setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call, so no call
     * permission is needed. No NEW_TASK flag is added, so the context should be an Activity.
     */
    public static void openDialer(Context context){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:01234567890"));
        context.startActivity(intent);
    }
}
