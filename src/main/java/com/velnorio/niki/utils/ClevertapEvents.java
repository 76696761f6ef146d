package com.velnorio.niki.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.clevertap.android.sdk.CleverTapAPI;
import com.velnorio.niki.ApplicationLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends analytics events and profile fields to CleverTap. Most methods catch every exception, so a
 * missing instance or a failed preference read only gets logged.
 */
public class ClevertapEvents {
    private static final String TAG = ClevertapEvents.class.getSimpleName();

    public static void setClevertapUpdateTracking(Context context) {
        try {
            HashMap<String, Object> channelEvent = new HashMap<>();
            String deviceId = SharedPreferenceManager.getInstance(context).getString("device_id");
            CleverTapAPI clevertap = ApplicationLoader.getCleverTapInstance();
            channelEvent.put("timestamp", String.valueOf(System.currentTimeMillis()));
            // The version name, version code and flavor are fixed literals here. They must be
            // changed by hand to match each build, or they will report the wrong values.
            channelEvent.put("android_app_version", "3.14");
            channelEvent.put("android_app_version_code", 119);
            channelEvent.put("flavor", "release");
            channelEvent.put("GCMID", deviceId);
            clevertap.pushEvent("updated app version", channelEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addClevertapEvents(Context context, String buttonText) {
        try {
            Long tsLong = System.currentTimeMillis();
            HashMap<String, Object> channelEvent = new HashMap<>();
            CleverTapAPI clevertap = ApplicationLoader.getCleverTapInstance();
            channelEvent.put("timestamp", String.valueOf(tsLong));
            channelEvent.put("Button name", buttonText);
            channelEvent.put("SdkChannel", "pubnub");
            channelEvent.put("SdkPlatform", "mobile");
            channelEvent.put("SdkMerchant", "new_niki");
            channelEvent.put("Session Id", SharedPreferenceManager.getInstance(context).getString("session_id"));
            channelEvent.put("language", SharedPreferenceManager.getInstance(context).getString("current_langauage"));
            clevertap.pushEvent("UserTapped", channelEvent);
        } catch (Exception e) {
            Log.e(TAG, "unexpected Json exception", e);
        }
    }

    public static void addClevertapEventsWithId(Context context, String id, String buttonText) {
        try {
            Long tsLong = System.currentTimeMillis();
            HashMap<String, Object> channelEvent = new HashMap<>();
            CleverTapAPI clevertap = ApplicationLoader.getCleverTapInstance();
            channelEvent.put("timestamp", String.valueOf(tsLong));
            channelEvent.put("Button name", buttonText);
            channelEvent.put("SdkChannel", "pubnub");
            channelEvent.put("SdkPlatform", "mobile");
            channelEvent.put("SdkMerchant", "new_niki");
            channelEvent.put("Session Id", SharedPreferenceManager.getInstance(context).getString("session_id"));
            channelEvent.put("language", SharedPreferenceManager.getInstance(context).getString("current_langauage"));
            channelEvent.put("id", id);
            clevertap.pushEvent("User Tapped", channelEvent);
        } catch (Exception e) {
            Log.e(TAG, "unexpected Json exception", e);
        }
    }

    public static void rationSelectedClevertapEvents(Context context, String categoryTapped, String city) {
        try {
            Long tsLong = System.currentTimeMillis();
            HashMap<String, Object> channelEvent = new HashMap<>();
            CleverTapAPI clevertap = ApplicationLoader.getCleverTapInstance();
            channelEvent.put("timestamp", String.valueOf(tsLong));
            channelEvent.put("SdkChannel", "pubnub");
            channelEvent.put("SdkPlatform", "mobile");
            channelEvent.put("SdkMerchant", "new_niki");
            channelEvent.put("Session Id", SharedPreferenceManager.getInstance(context).getString("session_id"));
            channelEvent.put("language", SharedPreferenceManager.getInstance(context).getString("current_langauage"));
            channelEvent.put("City", city);
            channelEvent.put("RationCategoryTap", categoryTapped);
            clevertap.pushEvent("RationCategorySelected", channelEvent);
        } catch (Exception e) {
            Log.e(TAG, "unexpected Json exception", e);
        }
    }

    public static void addMixCallToActionEvents(Context context, String ctaGroup, String deepLink) {
        try {
            Long tsLong = System.currentTimeMillis();
            HashMap<String, Object> channelEvent = new HashMap<>();
            CleverTapAPI clevertap = ApplicationLoader.getCleverTapInstance();
            channelEvent.put("timestamp", String.valueOf(tsLong));
            channelEvent.put("Button name", ctaGroup);
            channelEvent.put("Source", deepLink);
            channelEvent.put("SdkChannel", "pubnub");
            channelEvent.put("SdkPlatform", "mobile");
            channelEvent.put("SdkMerchant", "new_niki");
            // A null deepLink is still stored under "Source" above. Only the "text" key is skipped
            // when deepLink is null.
            if (deepLink != null)
                channelEvent.put("text", deepLink);
            channelEvent.put("Session Id", SharedPreferenceManager.getInstance(context).getString("session_id"));
            channelEvent.put("language", SharedPreferenceManager.getInstance(context).getString("current_langauage"));
            clevertap.pushEvent("User Tapped", channelEvent);
        } catch (Exception e) {
            Log.e(TAG, "unexpected Json exception", e);
        }
    }

    public static void addClevertapUserEvents(Context context, String internetStatus) {
        try {
            HashMap<String, Object> channelEvent = new HashMap<>();
            CleverTapAPI clevertap = ApplicationLoader.getCleverTapInstance();
            channelEvent.put("timestamp", String.valueOf(System.currentTimeMillis()));
            // "Internet Status" is always "fast" here. The internetStatus argument is used only as
            // the event name.
            channelEvent.put("Internet Status", "fast");
            channelEvent.put("SdkChannel", "pubnub");
            channelEvent.put("SdkPlatform", "mobile");
            channelEvent.put("SdkMerchant", "new_niki");
            channelEvent.put("Session Id", SharedPreferenceManager.getInstance(context).getString("session_id"));
            channelEvent.put("language", SharedPreferenceManager.getInstance(context).getString("current_langauage"));
            clevertap.pushEvent(internetStatus, channelEvent);
        } catch (Exception e) {
            LogUtils.e(TAG, "unexpected Json exception");
        }
    }

    public static void addClevertapUserEvents(Context context, String internetStatus, String field) {
        try {
            HashMap<String, Object> channelEvent = new HashMap<>();
            CleverTapAPI clevertap = ApplicationLoader.getCleverTapInstance();
            channelEvent.put("timestamp", String.valueOf(System.currentTimeMillis()));
            // Unlike the two-argument overload, this one sends the real argument as "Internet
            // Status" and also uses it as the event name.
            channelEvent.put("Internet Status", internetStatus);
            channelEvent.put("SdkChannel", "pubnub");
            channelEvent.put("SdkPlatform", "mobile");
            channelEvent.put("SdkMerchant", "new_niki");
            channelEvent.put("field", field);
            channelEvent.put("Session Id", SharedPreferenceManager.getInstance(context).getString("session_id"));
            channelEvent.put("language", SharedPreferenceManager.getInstance(context).getString("current_langauage"));
            clevertap.pushEvent(internetStatus, channelEvent);
        } catch (Exception e) {
            LogUtils.e(TAG, "unexpected Json exception");
        }
    }

    public static void addCleverTapInternetEvent(Context context, String eventName, String internetStatus) {
        try {
            HashMap<String, Object> channelEvent = new HashMap<>();
            CleverTapAPI clevertap = ApplicationLoader.getCleverTapInstance();
            channelEvent.put("timestamp", String.valueOf(System.currentTimeMillis()));
            channelEvent.put("SdkChannel", "pubnub");
            channelEvent.put("SdkPlatform", "mobile");
            channelEvent.put("SdkMerchant", "new_niki");
            channelEvent.put("Internet status", internetStatus);
            channelEvent.put("Session Id", SharedPreferenceManager.getInstance(context).getString("session_id"));
            channelEvent.put("language", SharedPreferenceManager.getInstance(context).getString("current_langauage"));
            clevertap.pushEvent(eventName, channelEvent);
        } catch (Exception e) {
            LogUtils.e(TAG, "unexpected Json exception");
        }
    }

    public static void sendDeviceLanguage() {
        try {
            HashMap<String, Object> channelEvent = new HashMap<>();
            // Uses the system configuration, not the in-app language, so this reports the device
            // setting even after the user switches language in the app.
            String lang = Resources.getSystem().getConfiguration().locale.getLanguage();
            CleverTapAPI clevertap = ApplicationLoader.getCleverTapInstance();
            channelEvent.put("Device Language", lang);
            clevertap.pushEvent("Device languge", channelEvent);
        } catch (Exception e) {
            LogUtils.e(TAG, "unexpected Json exception");
        }
    }

    /**
     * Gathers and uploads the app list off the main thread. A second call while one is running
     * starts another task, and the second sync overwrites the first.
     */
    public static void updateUserAppsData(Context context) {
        new AppSyncTask().execute(context);
    }
    static class AppSyncTask extends AsyncTask<Context, Void, Void> {
        @Override
        protected Void doInBackground(Context... contexts) {
            try {
                getAppData(contexts[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    };

    /**
     * Lists only non-system apps, stores the sync flag and time, and then pushes the profile. If
     * one package fails, only that package is skipped. On any outer failure it returns null and
     * saves no sync time, so the popup's month check starts over.
     */
    private static JSONArray getAppData(Context context) {
        try{
            JSONArray packageDetails = new JSONArray();
            List<String> packageTypeList = new ArrayList<>();
            PackageManager packageManager;
            List<ApplicationInfo> installed;
            packageManager = context.getPackageManager();
            installed = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo packageInfo : installed) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Package", packageInfo.packageName);
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // getCategoryTitle is only available from API 26 (O). On older devices
                        // "category" is left out.
                        jsonObject.put("category", ApplicationInfo.getCategoryTitle(context, packageInfo.category));
                    }
                    PackageInfo pInfo = packageManager.getPackageInfo(packageInfo.packageName, 0);
                    // only apps installed by the user, system apps are skipped
                    if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        jsonObject.put("type", "installed app");
                        jsonObject.put("FID", formatDate(pInfo.firstInstallTime));
                        jsonObject.put("LUD", formatDate(pInfo.lastUpdateTime));
                        jsonObject.put("Name", pInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
                        packageTypeList.add(pInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
                        packageDetails.put(jsonObject);
                    }
                } catch (Exception e) {
                   e.printStackTrace();
                }
            }
            // Reads "Name" back from each collected object. Only user apps were added above, so
            // every entry has a "Name".
            String[] names =new String[packageDetails.length()];
            for (int index = 0; index <packageDetails.length(); index++) {
                names[index]=packageDetails.getJSONObject(index).getString("Name");
            }
            JSONObject jsonobject=new JSONObject();
            JSONArray myJSONArray = new JSONArray(Arrays.asList(names));
            jsonobject.put("InstalledApps",myJSONArray);
            LogUtils.d("updating installed app data",  "updating.....");
            SharedPreferenceManager.getInstance(context).saveData("installed_app_data",true);
            // This timestamp is what AppAccessDialog checks against its roughly 30-day window.
            SharedPreferenceManager.getInstance(context).saveData("installed_app_time",System.currentTimeMillis());
            installedAppsClevertap(myJSONArray,packageDetails ,context);
            return packageDetails;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Both arrays come from the same package list, so they have the same length.
     * packageDet.getString(i) returns each object's JSON text, not a single field.
     */
    public static void installedAppsClevertap(final JSONArray appNames,  JSONArray packageDet , Context context ) {
        try {
            HashMap<String, Object> userProfile = new HashMap<>();
            CleverTapAPI cleverTapDefaultInstance = ApplicationLoader.getCleverTapInstance();
            userProfile.put("Identity", SharedPreferenceManager.getInstance(context).getUserDetails().getUserId());
            ArrayList<String> installedAppsArrayList= new ArrayList<String>();
            for(int i=0; i<appNames.length(); i++) {
                String items = appNames.getString(i);
                installedAppsArrayList.add(items);
            }


            ArrayList<String> packageArrayList= new ArrayList<>();
            for(int i=0; i<packageDet.length(); i++) {
                String item = packageDet.getString(i);
                packageArrayList.add(item);
            }

            // The lists are cut to the first 100 entries only when both are longer than 100. With
            // 150 apps, 100 names and 100 JSON strings are sent; with 80, all 80 are sent.
            if(installedAppsArrayList.size()> 100 && packageArrayList.size()> 100 ) {
                ArrayList<String> firstHundredApps = new ArrayList<>(installedAppsArrayList.subList(0, 100));
                ArrayList<String> firstHundredPackages = new ArrayList<>(packageArrayList.subList(0, 100));
                userProfile.put("InstalledApps", firstHundredApps);
                userProfile.put("PackageDetails",firstHundredPackages);
            }else{
                userProfile.put("InstalledApps", installedAppsArrayList);
                userProfile.put("PackageDetails",packageArrayList);
            }
            cleverTapDefaultInstance.pushProfile(userProfile);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Formats in GMT to the minute, with no seconds or zone suffix. For example, 0 becomes
     * "1970-01-01T00:00". A new formatter is made on each call, since SimpleDateFormat is not
     * thread-safe.
     */
    private static String formatDate(long longdate) {
        TimeZone tz = TimeZone.getTimeZone("GMT");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
        df.setTimeZone(tz);
        return df.format(longdate);
    }

    public static void addClevertapYoutubeEvents(Context context, String internetStatus, double forwardedTime) {
        try {
            HashMap<String, Object> channelEvent = new HashMap<>();
            CleverTapAPI clevertap = ApplicationLoader.getCleverTapInstance();

            HashMap<String, Object> userProfile = new HashMap<>();
            userProfile.put("Identity", SharedPreferenceManager.getInstance(context).getUserDetails().getUserId());
            userProfile.put("Phone", SharedPreferenceManager.getInstance(context).getUserDetails().getPhoneNumber());
            userProfile.put("flavor","release");
            // The profile push (identity, phone, flavor) runs before the event, and flush() sends
            // both right away instead of waiting for CleverTap's batching.
            clevertap.pushProfile(userProfile);

            channelEvent.put("timestamp", String.valueOf(System.currentTimeMillis()));
            channelEvent.put("Internet Status", "fast");
            channelEvent.put("SdkChannel", "pubnub");
            channelEvent.put("SdkPlatform", "mobile");
            channelEvent.put("SdkMerchant", "new_niki");
            channelEvent.put("language", SharedPreferenceManager.getInstance(context).getString("current_langauage"));
            // A forwardedTime of exactly 0 is left out rather than sent as zero.
            if(forwardedTime!=0) {
                channelEvent.put("forwardedTime", forwardedTime);
            }
            clevertap.pushEvent(internetStatus, channelEvent);
            clevertap.flush();
        } catch (Exception e) {
            LogUtils.e(TAG, "unexpected Json exception");
        }
    }

    public static void tracAppOpen(Context context, String internetStatus,String salesOption) {
        try {
            HashMap<String, Object> channelEvent = new HashMap<>();
            CleverTapAPI clevertap = ApplicationLoader.getCleverTapInstance();
            channelEvent.put("timestamp", String.valueOf(System.currentTimeMillis()));
            channelEvent.put("Internet Status", "fast");
            channelEvent.put("SdkChannel", "pubnub");
            channelEvent.put("SdkPlatform", "mobile");
            channelEvent.put("SdkMerchant", "new_niki");
            // The salesOption value is reported under "campaignId", and internetStatus is the
            // event name. "Internet Status" is always "fast".
            channelEvent.put("campaignId",salesOption);
            channelEvent.put("Session Id", SharedPreferenceManager.getInstance(context).getString("session_id"));
            channelEvent.put("language", SharedPreferenceManager.getInstance(context).getString("current_langauage"));
            clevertap.pushEvent(internetStatus, channelEvent);
        } catch (Exception e) {
            LogUtils.e(TAG, "unexpected Json exception");
        }
    }

    public static void updatelangauage(Context context, String oldlang,String newlang) {
        try {
            HashMap<String, Object> channelEvent = new HashMap<>();
            CleverTapAPI clevertap = ApplicationLoader.getCleverTapInstance();
            channelEvent.put("timestamp", String.valueOf(System.currentTimeMillis()));
            channelEvent.put("Internet Status", "fast");
            channelEvent.put("SdkChannel", "pubnub");
            channelEvent.put("SdkPlatform", "mobile");
            channelEvent.put("SdkMerchant", "new_niki");
            channelEvent.put("Session Id", SharedPreferenceManager.getInstance(context).getString("session_id"));
            channelEvent.put("language", SharedPreferenceManager.getInstance(context).getString("current_langauage"));
            channelEvent.put("currentLangauage", newlang);
            channelEvent.put("oldLangauage", oldlang);
            clevertap.pushEvent("Update Language", channelEvent);
        } catch (Exception e) {
            LogUtils.e(TAG, "unexpected Json exception");
        }
    }

    public static void pushUrlErrorEvent(Context context, String url, String eventName) {
        // Unlike the other events, this timestamp is in seconds. For example, 1700000000123 ms
        // becomes "1700000000". There is no try/catch, so a failure here reaches the caller.
        String timestamp = (System.currentTimeMillis() / 1000) + "";
        HashMap<String, Object> channelEvent = new HashMap<>();
        CleverTapAPI clevertap = ApplicationLoader.getCleverTapInstance();
        channelEvent.put("timestamp", timestamp);
        channelEvent.put("url", url);
        clevertap.pushEvent(eventName, channelEvent);
    }
}
