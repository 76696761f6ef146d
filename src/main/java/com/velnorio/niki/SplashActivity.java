/*
 * Launch screen that records where the app was opened from and then routes the user. onCreate
 * reads launch extras, logs an app_open event and starts YoutubeKeyTask and KillAppService.
 * onStart refreshes the action panel when a user_id is stored and sends open analytics. onResume
 * starts a Branch session, whose callback saves link attribution to preferences, and then routes
 * at once without waiting for that callback. A logged-in user reaches ChatBaseActivity after a
 * 3000 ms delay that onPause cancels; anyone else goes straight to RegisterActivity.
 */
package com.velnorio.niki;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.appsflyer.AppsFlyerLib;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.velnorio.niki.activities.ChatBaseActivity;
import com.velnorio.niki.activities.RegisterActivity;
import com.velnorio.niki.utils.ClevertapEvents;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.webservices.KillAppService;
import com.velnorio.niki.webservices.RefreshActionPanelTask;
import com.velnorio.niki.webservices.YoutubeKeyTask;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {


    /**
     * url and action come from the launch extras and are forwarded to the chat screen only when
     * non-null.
     */
    private String url;

    private String action;

    /**
     * Bound to the main looper, so the delayed navigation runs on the UI thread and onPause can
     * cancel it along with any other pending callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            action = extras.getString("action");
            String title = extras.getString("title");
            String campId = extras.getString("campaignId");
            url = extras.getString("url");
            ClevertapEvents.tracAppOpen(this, "app_open", campId);

        }

        new YoutubeKeyTask(SplashActivity.this).execute();
        Intent startService = new Intent(SplashActivity.this, KillAppService.class);
        startService(startService);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the Branch session is started again each time the activity
        // returns to the front.
        Branch branch = Branch.getInstance();

        branch.initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    // params are the deep linked params associated with the link that the user clicked -> was re-directed to this app
                    // params will be empty if no data found
                    LogUtils.d("BranchData latest", branch.getLatestReferringParams().toString());
                    LogUtils.i("BranchData reffering", "install params = " + referringParams.toString());
                    boolean branch_session_clicked = false;
                    try {
                        // A missing +clicked_branch_link key leaves the flag false, so only a
                        // clicked link takes either branch below.
                        if (referringParams.has("+clicked_branch_link"))
                            branch_session_clicked = referringParams.getBoolean("+clicked_branch_link");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // With a stored user_id, userId and event are added to referringParams in
                    // memory only. Without one, the whole params object is saved as JSON text
                    // under jsonObjectFromBranch.
                    if (branch_session_clicked && SharedPreferenceManager.getInstance(getApplicationContext()).getString("user_id") != null) {
                        LogUtils.i("BranchTestBed", " got inside open");
                        String userId = SharedPreferenceManager.getInstance(getApplicationContext()).getString("user_id");

                        try {
                            referringParams.put("userId", userId);
                            referringParams.put("event", "open");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if (branch_session_clicked) {
                        SharedPreferenceManager.getInstance(getApplicationContext()).saveData("jsonObjectFromBranch", String.valueOf(referringParams));
                    }


                    // Each attribution key is copied in its own try, so a bad value skips only
                    // that key. ~channel goes to utm_source, ~feature to feature and ~campaign to
                    // utm_campaign; ref_code, MyParam1 and MyParam2 go to keys of their own. These
                    // are saved whether or not a link was clicked.
                    try {
                        if (referringParams.has("~channel")) {
                            String channelSource = referringParams.getString("~channel");

                            SharedPreferenceManager.getInstance(getApplicationContext()).saveData("utm_source", channelSource);
                            LogUtils.d("UTM_SOURCE", channelSource);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        if (referringParams.has("~feature")) {
                            String feature = referringParams.getString("~feature");

                            SharedPreferenceManager.getInstance(getApplicationContext()).saveData("feature", feature);
                            LogUtils.d("FEATURE", feature);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        if (referringParams.has("~campaign")) {
                            String campaignSource = referringParams.getString("~campaign");

                            SharedPreferenceManager.getInstance(getApplicationContext()).saveData("utm_campaign", campaignSource);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        if (referringParams.has("MyParam1")) {
                            String param1 = referringParams.getString("MyParam1");

                            SharedPreferenceManager.getInstance(getApplicationContext()).saveData("myParam1", param1);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        if (referringParams.has("ref_code")) {
                            String inviterCode = referringParams.getString("ref_code");
                            SharedPreferenceManager.getInstance(getApplicationContext()).saveData("branch_ref_code", inviterCode);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (referringParams.has("MyParam2")) {
                            String param2 = referringParams.getString("MyParam2");

                            SharedPreferenceManager.getInstance(getApplicationContext()).saveData("myParam2", param2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Log.i("MyApp", error.getMessage());
                }
            }
        }, this.getIntent().getData(), this);

        // Runs as soon as initSession returns, so routing does not wait for onInitFinished.
        goToDashBoard();
    }

    private void goToDashBoard() {

        // Login state rests on the is_user_logged_in flag alone; user_id is checked separately
        // below.
        if (isUserLoggedIn()) {
            // Register the user with CleverTap once
            if (SharedPreferenceManager.getInstance(this).getString("user_id") != null
                    && !SharedPreferenceManager.getInstance(this).getBoolean("first_time_open_ct")) {
                // Saving first_time_open_ct makes later launches skip this block. The phone value
                // is the stored number with +91 prepended as-is, and device_id serves both as
                // GCMID and as the FCM registration id.
                CleverTapAPI cleverTapInstance = ApplicationLoader.getCleverTapInstance();
                HashMap<String, Object> profile = new HashMap<>();
                profile.put("Identity", SharedPreferenceManager.getInstance(this).getString("user_id"));
                profile.put("Phone", "+91" + SharedPreferenceManager.getInstance(this).getString("registered_phone_number"));
                profile.put("GCMID", SharedPreferenceManager.getInstance(this).getString("device_id"));
                profile.put("flavor", "release");
                profile.put("Device Language", Resources.getSystem().getConfiguration().locale.getLanguage());
                profile.put("Login language", ApplicationLoader.getInstance().getCurrentLanguage());
                cleverTapInstance.pushFcmRegistrationId(SharedPreferenceManager.getInstance(this).getString("device_id"), true);
                cleverTapInstance.onUserLogin(profile);
                SharedPreferenceManager.getInstance(this).saveData("first_time_open_ct", true);
            }
            // Navigation waits 3000 ms and then finishes this activity, so Back does not return to
            // the splash. onPause cancels the wait; the next onResume starts it again.
            handler.postDelayed(() -> {

                // Only records whether location access is granted; nothing is requested, and the
                // chat screen starts either way.
                checkPermissions();
                Intent intent = new Intent(SplashActivity.this, ChatBaseActivity.class);

                if (url != null) {
                    intent.putExtra("url", url);
                }
                if (action != null) {
                    intent.putExtra("source", true);
                    intent.putExtra("action", action);
                }

                startActivity(intent);
                finish();
            }, 3000);


            // Runs immediately, not after the delay, on each resume of a logged-in user. Trace: a
            // stored 0 saves 119 without tracking; a stored 118 calls setClevertapUpdateTracking
            // and saves 119; 119 or more changes nothing.
            try {
                int appVersion = SharedPreferenceManager.getInstance(SplashActivity.this).getInt("app_version_number");

                if (appVersion == 0) {
                    SharedPreferenceManager.getInstance(SplashActivity.this).saveData("app_version_number", 119);
                } else if (appVersion < 119) {
                    ClevertapEvents.setClevertapUpdateTracking(SplashActivity.this);
                    SharedPreferenceManager.getInstance(SplashActivity.this).saveData("app_version_number", 119);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without login the route is immediate, so there is no delay for onPause to cancel.
            Intent intent = new Intent(SplashActivity.this, RegisterActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null removes every pending callback on this handler, which here means the
        // delayed navigation.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets the next onResume pass the new link's data to Branch
        // instead of the first launch's.
        this.setIntent(intent);
    }

    private boolean isUserLoggedIn() {

        return SharedPreferenceManager.getInstance(this).getBoolean("is_user_logged_in");
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The thread pool executor lets this refresh run alongside other AsyncTasks instead of
        // queuing on the default serial executor. onStart precedes onResume, so it starts before
        // routing.
        if (SharedPreferenceManager.getInstance(this).getString("user_id") != null)
            new RefreshActionPanelTask(this, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // AppsFlyer start and both tracker hits happen on every start, including a return from the
        // background.
        AppsFlyerLib.getInstance().start(this);
        Tracker t = ApplicationLoader.getInstance().getDefaultTracker();

        t.send(new HitBuilders.EventBuilder()
                .setCategory("App")
                .setAction("Open")
                .build());
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void checkPermissions() {

        // Before Android 6.0 permissions are granted at install, so the flag is always true there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // The flag is false only when both fine and coarse location are denied; either one
            // alone gives true.
            if ((checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                SharedPreferenceManager.getInstance(SplashActivity.this).saveData("permissionGiven", false);


            } else {
                SharedPreferenceManager.getInstance(SplashActivity.this).saveData("permissionGiven", true);
            }
        } else {
            SharedPreferenceManager.getInstance(SplashActivity.this).saveData("permissionGiven", true);
        }
    }


}
