/*
 * Wraps android.util.Log so that each of the five levels logs only when isLogEnabled returns true
 * and the message is non-null. As written, isLogEnabled returns false, so every call here does
 * nothing.
 */
package com.velnorio.niki.utils;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String msg) {
        if (isLogEnabled() && msg != null) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isLogEnabled() && msg != null) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isLogEnabled() && msg != null) {
            Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (isLogEnabled() && msg != null) {
            Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isLogEnabled() && msg != null) {
            Log.w(tag, msg);
        }
    }

    /**
     * This is the single switch for all five methods, and returning true turns logging on
     * everywhere.
     */
    private static boolean isLogEnabled() {
        return false;
    }
}
