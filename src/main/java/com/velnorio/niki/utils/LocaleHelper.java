package com.velnorio.niki.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Applies the app language, kept under the preference key "current_langauage" (spelled so),
 * English until one is chosen.
 */
public class LocaleHelper {

    private static final String SELECTED_LANGUAGE = "current_langauage";
    private static final String DEFAULT_LANGUAGE = "en";

    public static Context onAttach(Context context) {
        // Use the returned context in place of the given one; the given one keeps its old
        // language.
        return setLocale(context, getLanguage(context));
    }

    public static String getLanguage(Context context) {
        String language = SharedPreferenceManager.getInstance(context).getString(SELECTED_LANGUAGE);
        // Nothing saved yet reads as null, which means English.
        return language == null ? DEFAULT_LANGUAGE : language;
    }

    /**
     * Returns a context whose resources use the given language; it does not save the language.
     */
    public static Context setLocale(Context context, String language) {
        // Works on a copy so the source context's configuration stays as it was.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }
}
