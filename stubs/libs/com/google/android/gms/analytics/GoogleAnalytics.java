// Stand-in for Google Analytics (play-services-analytics). The only served version that has this
// API (8.4.0) cannot run beside the play-services-basement the other Google libraries need, so
// this small replacement keeps the hits on the device and sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private boolean appOptOut;

    /**
     * Ignores the context, unlike the library.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    boolean isAppOptOut() {
        return appOptOut;
    }
}
