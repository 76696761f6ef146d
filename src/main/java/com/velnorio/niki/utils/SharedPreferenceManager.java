package com.velnorio.niki.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.models.Message;
import com.velnorio.niki.models.RationSKUList;
import com.velnorio.niki.models.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's one preference file (Constants.NIKI_PREFERENCE). Missing keys read as null, false or 0.
 * Lists and maps are stored as Gson JSON: the favorites under "favorites", the cart under "cart",
 * the pending voice files (file name to session id) under "voice_files".
 */
public class SharedPreferenceManager {

    private static final String FAVORITES = "favorites";
    private static final String VOICE_FILES = "voice_files";

    private static SharedPreferenceManager instance;

    private final Context context;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private SharedPreferenceManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(Constants.NIKI_PREFERENCE, Context.MODE_PRIVATE);
    }

    /**
     * Works from a field initializer too, where an activity has no base context yet: the
     * Application is used whenever it exists.
     */
    public static synchronized SharedPreferenceManager getInstance(Context context) {
        // The Application is preferred even when an activity is passed, so every caller shares one
        // preference file handle.
        Context app = ApplicationLoader.getInstance();
        if (app == null) {
            app = context.getApplicationContext();
        }
        // A different Application, as each Robolectric test creates, gets a fresh instance instead
        // of one bound to the old context.
        if (instance == null || instance.context != app) {
            instance = new SharedPreferenceManager(app);
        }
        return instance;
    }

    public void saveData(String key, String value) {
        // apply() writes to disk in the background, but later reads through this instance see the
        // new value at once.
        preferences.edit().putString(key, value).apply();
    }

    public void saveData(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void saveData(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void saveData(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void removeData(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * The user saved as JSON under Constants.USER_PROFILE_DATA, or null when none is saved.
     */
    public User getUserDetails() {
        String json = getString(Constants.USER_PROFILE_DATA);
        // A user is only returned if one was saved as JSON under this key before.
        return json == null ? null : gson.fromJson(json, User.class);
    }

    /**
     * Appends without checking, so saving the same message twice stores it twice; the stored order
     * is the saving order.
     */
    public void addFavorite(Context context, Message message) {
        List<Message> favorites = getFavorites(context);
        if (favorites == null) {
            favorites = new ArrayList<>();
        }
        favorites.add(message);
        saveData(FAVORITES, gson.toJson(favorites));
    }

    /**
     * The saved messages, oldest first, or null when none is saved.
     */
    public List<Message> getFavorites(Context context) {
        String json = getString(FAVORITES);
        return json == null ? null : gson.fromJson(json, new TypeToken<ArrayList<Message>>() {}.getType());
    }

    /**
     * File name to session id of every voice file still to upload, or null when none is saved.
     */
    public HashMap<String, String> getVoiceMapData() {
        // Gson rebuilds the whole map on each call, so changes to the returned map are lost unless
        // saved back.
        String json = getString(VOICE_FILES);
        return json == null ? null : gson.fromJson(json, new TypeToken<HashMap<String, String>>() {}.getType());
    }

    public void removeVoiceFile(String fileName) {
        HashMap<String, String> voiceFiles = getVoiceMapData();
        if (voiceFiles != null) {
            voiceFiles.remove(fileName);
            // The map is written back even when fileName was not in it.
            saveData(VOICE_FILES, gson.toJson(voiceFiles));
        }
    }

    /**
     * The cart saved under Constants.CART, or null when there is none.
     */
    public List<RationSKUList> getCartItems(Context context) {
        String json = getString(Constants.CART);
        return json == null ? null : gson.fromJson(json, new TypeToken<ArrayList<RationSKUList>>() {}.getType());
    }

    public void saveCartItems(List<RationSKUList> items) {
        // Serialized with the declared list type, the same type getCartItems reads back.
        saveData(Constants.CART, gson.toJson(items, new TypeToken<ArrayList<RationSKUList>>() {}.getType()));
    }

    /**
     * Sum of the items' listing prices.
     */
    public double getCartAmount(Context context) {
        // With no saved cart the amount is 0. Every listing price must parse as a double.
        double amount = 0;
        List<RationSKUList> items = getCartItems(context);
        if (items != null) {
            for (RationSKUList item : items) {
                amount += Double.parseDouble(item.getListingPrice());
            }
        }
        return round(amount);
    }

    /**
     * Sum of the items' quantities, each the last number in its text ("3.00kg" counts 3).
     */
    public double getCartWeight(Context context) {
        double weight = 0;
        List<RationSKUList> items = getCartItems(context);
        if (items != null) {
            // Keeps the last number in the text: "2 x 500g" counts 500, "1.5 kg" counts 1.5. Text
            // with no digits adds nothing.
            Pattern pattern = Pattern.compile("(\\d+(?:\\.\\d+)?)");
            for (RationSKUList item : items) {
                Matcher matcher = pattern.matcher(item.getQuantity());
                String number = null;
                while (matcher.find()) {
                    number = matcher.group(1);
                }
                if (number != null) {
                    weight += Double.parseDouble(number);
                }
            }
        }
        return round(weight);
    }

    /**
     * Sum over the items of price (MRP) minus listing price.
     */
    public double getCartSavings(Context context) {
        double savings = 0;
        List<RationSKUList> items = getCartItems(context);
        if (items != null) {
            for (RationSKUList item : items) {
                // Price 120 with listing price 99.5 adds 20.5. A listing price above the price
                // lowers the total.
                savings += Double.parseDouble(item.getPrice()) - Double.parseDouble(item.getListingPrice());
            }
        }
        return round(savings);
    }

    private static double round(double value) {
        // Rounds to two decimals: 12.3456 becomes 1234.56, then 1235, then 12.35.
        return Math.round(value * 100) / 100.0;
    }
}
