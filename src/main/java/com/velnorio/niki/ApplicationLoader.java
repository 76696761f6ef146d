package com.velnorio.niki;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.appsflyer.AppsFlyerLib;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velnorio.niki.database.NotificationDatabase;
import com.velnorio.niki.utils.Constants;
import com.velnorio.niki.utils.LocaleHelper;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.utils.WebServicesConstants;

import io.branch.referral.Branch;

/**
 * The Application. Sets up the outside SDKs with blank keys and their collection switched off, so
 * nothing is sent off the device, and keeps the REST base URL in step with "service_endpoint".
 */
public class ApplicationLoader extends Application {

    private static ApplicationLoader instance;
    private static RequestQueue requestQueue;

    private ImageLoader imageLoader;
    private Tracker tracker;
    private NotificationDatabase database;

    // Kept in a field: SharedPreferences holds its listeners only weakly.
    private final SharedPreferences.OnSharedPreferenceChangeListener endpointListener = (prefs, key) -> {
        if ("service_endpoint".equals(key)) {
            // When the key is removed, null is passed on as the base URL.
            WebServicesConstants.setBaseUrl(prefs.getString(key, null));
        }
    };

    public static ApplicationLoader getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: getCleverTapInstance below and every static getter read this field, and they
        // return null before onCreate.
        instance = this;
        // A new Application (as in each Robolectric test) gets its own queue.
        requestQueue = null;
        // The stored value is read once here. The listener below follows later writes of the key
        // to the Constants.NIKI_PREFERENCE file.
        WebServicesConstants.setBaseUrl(SharedPreferenceManager.getInstance(this).getString("service_endpoint"));
        getSharedPreferences(Constants.NIKI_PREFERENCE, Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(endpointListener);

        // "key_" is an empty key in the form Branch accepts; none is read from the manifest.
        Branch.getAutoInstance(this, "key_").disableTracking(true);

        CleverTapAPI.changeCredentials("TEST-000-000-000", "");
        // changeCredentials runs before the default instance is first fetched, so that instance is
        // built with those credentials.
        getCleverTapInstance().setOffline(true);

        AppsFlyerLib.getInstance().init("", null, this);
        // stop(true) follows init at once, so the SDK stays stopped for this process.
        AppsFlyerLib.getInstance().stop(true, this);

        // The manifest's Crashlytics and Analytics switches must hold collection off while
        // initializeApp starts them; the calls below only keep it off.
        // Once per process: a host that creates the Application again (each Robolectric test)
        // keeps the first FirebaseApp.
        if (FirebaseApp.getApps(this).isEmpty()) FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                .setApplicationId("1:000000000000:android:0000000000000000")
                .setProjectId("niki-local")
                .build());
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(false);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
    }

    public static CleverTapAPI getCleverTapInstance() {
        return CleverTapAPI.getDefaultInstance(instance);
    }

    public static FirebaseAnalytics getFirebaseAnalytics() {
        return FirebaseAnalytics.getInstance(instance);
    }

    /**
     * The queue is built from the Application on first use. The method is synchronized so that
     * concurrent first calls share one queue.
     */
    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(instance);
        }
        return requestQueue;
    }

    public String getCurrentLanguage() {
        return LocaleHelper.getLanguage(this);
    }

    public synchronized NotificationDatabase getDB() {
        if (database == null) {
            database = new NotificationDatabase(this);
        }
        return database;
    }

    public synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            // The opt-out is set before the first tracker exists. Later calls return that same
            // tracker and skip this step.
            analytics.setAppOptOut(true);
            tracker = analytics.newTracker("");
        }
        return tracker;
    }

    public synchronized ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                // sizeOf is not overridden, so the limit counts entries, not bytes: at most 20
                // bitmaps, with the least recently used dropped first.
                private final LruCache<String, Bitmap> cache = new LruCache<>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }

    public String getSessionId() {
        return SharedPreferenceManager.getInstance(this).getString(Constants.SESSION_ID);
    }
}
