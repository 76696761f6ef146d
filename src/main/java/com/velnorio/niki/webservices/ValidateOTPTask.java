/*
 * Submits the OTP registration payload, and on a successful reply identifies the user to the
 * analytics and attribution libraries, stores the profile and caches the first action panel.
 * doInBackground posts paramsData to the register endpoint and decodes the reply into a Response
 * with Gson; a non-error reply yields its User. The "is_registered" preference then chooses login
 * tracking when set, or signup tracking with campaign fields and a GMT signup date otherwise. Both
 * branches save "user_profile_data" and "user_id", after which handleNewMessage turns the reply's
 * "others" object into a Message stored under "firstActionPanel" and passed to addFavorite.
 * onPostExecute calls onSuccess when a User came back and onError with errorMessage otherwise.
 */
package com.velnorio.niki.webservices;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.models.ActionPanel;
import com.velnorio.niki.models.Message;
import com.velnorio.niki.models.Response;
import com.velnorio.niki.models.TrendingNow;
import com.velnorio.niki.models.User;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.ResponseListener;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.utils.WebServicesConstants;
import com.velnorio.niki.utils.WebUtils;

import io.branch.referral.Branch;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ValidateOTPTask extends AsyncTask<Void, Void, User> {
    /**
     * Gets one of onSuccess or onError on the main thread once the task finishes.
     */
    private ResponseListener responseListener;
    /**
     * Sent unchanged as the request body; the task never inspects it.
     */
    private String paramsData;
    /**
     * The server's error message, given to onError on the main thread; null when there is none.
     */
    private String errorMessage;
    private static final String TAG = ValidateOTPTask.class.getSimpleName();
    private Context context;
    /**
     * Fetched once when the task object is built, not when it runs.
     */
    CleverTapAPI cleverTapAPI = ApplicationLoader.getCleverTapInstance();

    public ValidateOTPTask(Context context, ResponseListener responseListener, String paramsData) {
        this.context = context;
        this.responseListener = responseListener;
        this.paramsData = paramsData;
    }

    @Override
    protected User doInBackground(Void... voids) {
        User user = null;
        try {
            String response = WebUtils.postServiceJSONData(WebServicesConstants.REGISTER, paramsData);
            if (response != null) {
                LogUtils.d(TAG, response);
                Gson gson = new Gson();
                Response registerResponse = null;
                registerResponse = gson.fromJson(response, Response.class);
                // A reply that cannot be parsed makes Gson throw, which the outer catch prints;
                // onPostExecute then reports onError(null).
                if (registerResponse != null && (!registerResponse.isError())) {
                    // A non-error reply is expected to carry a user; without one the getUserId
                    // call throws, the outer catch prints it and onPostExecute reports
                    // onError(null).
                    user = registerResponse.getUser();
                    // The customer id is set before the tracker is started on the next line.
                    AppsFlyerLib.getInstance().setCustomerUserId(user.getUserId());
                    AppsFlyerLib.getInstance().start(ApplicationLoader.getInstance(), "YOUR_APPSFLYER_DEV_KEY");

                    JSONObject requestFilter = new JSONObject();
                    // afEvent carries the attributes sent with the login or signup success event
                    // below.
                    HashMap<String, Object> afEvent = new HashMap<>();

                    // Whole seconds since the epoch as text, e.g. 1700000000123 ms becomes
                    // "1700000000"; the same string goes into both maps.
                    String timeStamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();

                    try {
                        requestFilter.put("timestamp", timeStamp);
                        requestFilter.put("SdkChannel", "pubnub");
                        requestFilter.put("SdkPlatform", "mobile");
                        requestFilter.put("SdkMerchant", "new_niki");
                        requestFilter.put("login language", ApplicationLoader.getInstance().getCurrentLanguage());
                        afEvent.put("timestamp", timeStamp);
                        afEvent.put("SdkChannel", "pubnub");
                        afEvent.put("SdkPlatform", "mobile");
                        afEvent.put("SdkMerchant", "new_niki");
                        afEvent.put("login language", ApplicationLoader.getInstance().getCurrentLanguage());
                    } catch (JSONException e) {
                        Log.e("RegisterActivity", "unexpected Json exception", e);
                    }


                    // Chooses login tracking when true and signup tracking otherwise; this task
                    // reads the flag but never writes it.
                    if (SharedPreferenceManager.getInstance(context).getBoolean("is_registered")) {
                        // The device language comes from the system configuration, separate from
                        // the app's chosen language used for "Login language".
                        String deviceLang = Resources.getSystem().getConfiguration().locale.getLanguage();

                        HashMap<String, Object> loginMap = new HashMap<>();
                        loginMap.put("Identity", user.getUserId());
                        // "+91" is prepended to whatever number the reply gives.
                        loginMap.put("Phone", "+91" + user.getPhoneNumber());
                        loginMap.put("GCMID", SharedPreferenceManager.getInstance(context).getString("device_id"));
                        loginMap.put("flavor", "release");
                        loginMap.put("Device Language", deviceLang);
                        loginMap.put("Login language", ApplicationLoader.getInstance().getCurrentLanguage());

                        // onUserLogin is called before pushProfile and pushEvent, so the identity
                        // is set before the profile and event are recorded.
                        cleverTapAPI.onUserLogin(loginMap);

                        // first_time_open_ct is set to true in both branches.
                        SharedPreferenceManager.getInstance(context).saveData("first_time_open_ct", true);

                        cleverTapAPI.pushProfile(loginMap);
                        cleverTapAPI.pushEvent("login successful", afEvent);

                        AppsFlyerLib.getInstance().logEvent(context, "login", null);
                        ApplicationLoader.getFirebaseAnalytics().logEvent("login", null);
                        // Language-specific events are logged only for hi, en, tn and bn; any
                        // other language gets just the generic login event.
                        if (ApplicationLoader.getInstance().getCurrentLanguage().equalsIgnoreCase("hi")) {
                            AppsFlyerLib.getInstance().logEvent(context, "login_hindi", null);
                        } else if (ApplicationLoader.getInstance().getCurrentLanguage().equalsIgnoreCase("en")) {
                            AppsFlyerLib.getInstance().logEvent(context, "login_english", null);
                        } else if (ApplicationLoader.getInstance().getCurrentLanguage().equalsIgnoreCase("tn")) {
                            AppsFlyerLib.getInstance().logEvent(context, "login_tamil", null);
                        } else if (ApplicationLoader.getInstance().getCurrentLanguage().equalsIgnoreCase("bn")) {
                            AppsFlyerLib.getInstance().logEvent(context, "login_bengali", null);
                        }

                        /**
                         * This is branch code for login
                         * **/

                        Branch.getInstance(context).userCompletedAction("Login");
                        Branch.getInstance().setIdentity(user.getUserId());
                        FirebaseCrashlytics.getInstance().setUserId(user.getUserId());

                        // The profile and id are saved after all tracking calls, so a throw in any
                        // of them skips these saves and the task reports onError.
                        SharedPreferenceManager.getInstance(context).saveData("user_profile_data", gson.toJson(user));
                        SharedPreferenceManager.getInstance(context).saveData("user_id", user.getUserId());

                    } else {
                        // The signup profile also carries the attribution values saved earlier
                        // under utm_source, utm_campaign, feature, myParam1 and myParam2.
                        HashMap<String, Object> signupMap = new HashMap<>();
                        signupMap.put("Identity", user.getUserId());
                        signupMap.put("Phone", "+91" + user.getPhoneNumber());

                        try {
                            // afEvent already holds "login language" from above, so the signup
                            // event carries both language keys with the same value.
                            requestFilter.put("timestamp", timeStamp);
                            requestFilter.put("SdkChannel", "pubnub");
                            requestFilter.put("SdkPlatform", "mobile");
                            requestFilter.put("SdkMerchant", "new_niki");
                            requestFilter.put("Signup language", ApplicationLoader.getInstance().getCurrentLanguage());
                            afEvent.put("timestamp", timeStamp);
                            afEvent.put("SdkChannel", "pubnub");
                            afEvent.put("SdkPlatform", "mobile");
                            afEvent.put("SdkMerchant", "new_niki");
                            afEvent.put("Signup language", ApplicationLoader.getInstance().getCurrentLanguage());
                        } catch (Exception e) {
                            Log.e("RegisterActivity", "unexpected Json exception", e);
                        }
                        signupMap.put("GCMID", SharedPreferenceManager.getInstance(context).getString("device_id"));
                        signupMap.put("flavor", "release");
                        signupMap.put("source", SharedPreferenceManager.getInstance(context).getString("utm_source"));
                        signupMap.put("campaign", SharedPreferenceManager.getInstance(context).getString("utm_campaign"));
                        signupMap.put("feature", SharedPreferenceManager.getInstance(context).getString("feature"));
                        signupMap.put("myparam1", SharedPreferenceManager.getInstance(context).getString("myParam1"));
                        signupMap.put("myparam2", SharedPreferenceManager.getInstance(context).getString("myParam2"));
                        signupMap.put("SdkChannel", "pubnub");
                        signupMap.put("SdkPlatform", "mobile");
                        signupMap.put("SdkMerchant", "new_niki");
                        signupMap.put("Device Language", Resources.getSystem().getConfiguration().locale.getLanguage());
                        signupMap.put("Signup language", ApplicationLoader.getInstance().getCurrentLanguage());

                        AppsFlyerLib.getInstance().logEvent(context, "sign_up", null);
                        ApplicationLoader.getFirebaseAnalytics().logEvent("sign_up", null);

                        // onUserLogin runs before the profile push, so the new identity receives
                        // the signup fields.
                        cleverTapAPI.onUserLogin(signupMap);
                        cleverTapAPI.pushProfile(signupMap);

                        SharedPreferenceManager.getInstance(context).saveData("first_time_open_ct", true);

                        cleverTapAPI.pushEvent("signup successful", afEvent);

                        // As in the login branch, only hi, en, tn and bn get a language-specific
                        // signup event.
                        if (ApplicationLoader.getInstance().getCurrentLanguage().equalsIgnoreCase("hi")) {
                            AppsFlyerLib.getInstance().logEvent(context, "signup_hindi", null);
                        } else if (ApplicationLoader.getInstance().getCurrentLanguage().equalsIgnoreCase("en")) {
                            AppsFlyerLib.getInstance().logEvent(context, "signup_english", null);
                        } else if (ApplicationLoader.getInstance().getCurrentLanguage().equalsIgnoreCase("tn")) {
                            AppsFlyerLib.getInstance().logEvent(context, "signup_tamil", null);
                        } else if (ApplicationLoader.getInstance().getCurrentLanguage().equalsIgnoreCase("bn")) {
                            AppsFlyerLib.getInstance().logEvent(context, "signup_bengali", null);
                        }

                        try {
                            // The signup date is formatted in GMT to the minute with the pattern
                            // yyyy-MM-dd'T'HH:mm, and the whole map is pushed a second time with
                            // it; a failure here only skips the date.
                            TimeZone gmtTime = TimeZone.getTimeZone("GMT");
                            DateFormat simpleDateFormatGMT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
                            simpleDateFormatGMT.setTimeZone(gmtTime);
                            signupMap.put("signup_date", simpleDateFormatGMT.format(System.currentTimeMillis()));
                            cleverTapAPI.pushProfile(signupMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        /**
                         * This is branch code for sign up
                         * **/
                        Branch.getInstance().setIdentity(user.getUserId());
                        // Here the identity is set before the completed action is recorded, the
                        // reverse of the login branch.
                        Branch.getInstance(context).userCompletedAction("Sign up");
                        FirebaseCrashlytics.getInstance().setUserId(user.getUserId());
                        SharedPreferenceManager.getInstance(context).saveData("user_profile_data", gson.toJson(user));
                        SharedPreferenceManager.getInstance(context).saveData("user_id", user.getUserId());
                    }

                    //Handling the "others" object of the response.
                    try {
                        // The raw reply is parsed again with org.json to reach "others"; failures
                        // here are caught locally, so the user is still returned and onSuccess
                        // fires.
                        JSONObject responseObject = new JSONObject(response);
                        if (responseObject.has("others")) {
                            JSONObject others = responseObject.getJSONObject("others");
                            if (others != null) {
                                // "others" must be a nested object here because getJSONObject is
                                // used, unlike RefreshActionPanelTask, which also accepts it as a
                                // string.
                                Message message = handleNewMessage(others);
                                if (message != null) {
                                    SharedPreferenceManager.getInstance(context).saveData("firstActionPanel", gson.toJson(message));
                                    SharedPreferenceManager.getInstance(context).addFavorite(context, message);
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // errorMessage stays null on this path.
                    return user;
                } else if (registerResponse != null && registerResponse.isError()) {
                    // onPostExecute gives this message to onError on the main thread, as it runs
                    // onSuccess.
                    errorMessage = registerResponse.getMessage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(User user) {
        super.onPostExecute(user);
        if (user != null) {
            // Success carries no data; the user is only available through what was saved above.
            responseListener.onSuccess();
        } else {
            // A null user, from an error reply, a null or unreadable reply or an exception, reports
            // onError; without a server message it is onError(null), so listeners must accept a
            // null message.
            responseListener.onError(errorMessage);
        }

    }

    /**
     * Builds a Message from an "others" object, stamped with the current time; it returns null for
     * a null argument or when any read throws, so a partly filled Message is never returned.
     */
    public Message handleNewMessage(JSONObject resp) {
        Message otherObject = null;
        if (resp != null) {
            try {

                otherObject = new Message();
                otherObject.setTimeStamp(System.currentTimeMillis());

                if (resp.has("sessionId")) {
                    otherObject.setSessionId(resp.getString("sessionId"));
                }


                if (resp != null) {
                    // msgId falls back to the current time in milliseconds as text when the key is
                    // absent.
                    otherObject.setMsgId(resp.has("msgId") ? resp.getString("msgId") : String.valueOf(System.currentTimeMillis()));

                    //action panel included in the functionality.
                    if (resp.has("actionPanel") && !resp.isNull("actionPanel")) {

                        JSONArray actionPanelArray = resp.getJSONArray("actionPanel");
                        otherObject.setActionalPaneldata(actionPanelArray.toString());

                        Type listType = new TypeToken<List<ActionPanel>>() {
                        }.getType();
                        List<ActionPanel> actionPanelObj = new Gson().fromJson(actionPanelArray.toString(), listType);
                        otherObject.setActionPanel(actionPanelObj);
                    }

                    //trending now panel included in the functionality.
                    if (resp.has("trendingCards") && !resp.isNull("trendingCards")) {
                        JSONArray trendingCardsArray = resp.getJSONArray("trendingCards");
                        Type listType = new TypeToken<List<TrendingNow>>() {
                        }.getType();
                        List<TrendingNow> trendingNowList = new Gson().fromJson(trendingCardsArray.toString(), listType);
                        otherObject.setTrendingNow(trendingNowList);
                    }


                    if (resp.has("ackMessage") && !resp.isNull("ackMessage")) {
                        otherObject.setAckMessage(resp.getString("ackMessage"));
                    }

                    if (resp.has("ackVoice") && !resp.isNull("ackVoice")) {
                        otherObject.setAckVoice(resp.getString("ackVoice"));
                    } else {
                        // When ackVoice is missing, required_intent is cleared here, but the next
                        // check sets it whenever its key exists, so the clearing only holds when
                        // both keys are absent.
                        otherObject.setRequired_intent(null);
                    }

                    if (resp.has("required_intent")) {
                        otherObject.setRequired_intent(resp.getString("required_intent"));
                    }

                    if (resp.has("guideMessage") && !resp.isNull("guideMessage")) {
                        otherObject.setGuideMessage(resp.getString("guideMessage"));
                    }

                    if (resp.has("mic_subtitle") && !resp.isNull("mic_subtitle")) {
                        otherObject.setMicSubtitle(resp.getString("mic_subtitle"));
                    }

                    if (resp.has("micDisable") && !resp.isNull("micDisable")) {
                        // A missing or JSON-null micDisable means false, the same rule
                        // RefreshActionPanelTask uses.
                        otherObject.setMicDisable(resp.getBoolean("micDisable"));
                    } else {
                        otherObject.setMicDisable(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return otherObject;
    }
}
