/*
 * Decides whether the device is offline, on a slow link or on a fast one, then shows that in a
 * banner view and tells an optional listener. The banner views and the listener live in static
 * fields. A screen registers them through the two setters, and any receiver instance, including
 * one the system creates for a broadcast, reads the same ones. On each broadcast onReceive redraws
 * the banner through showInternetLayout and then calls the listener when a network is connected;
 * speed comes from isConnectedFast and its type table in isConnectionFast.
 */
package com.velnorio.niki.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.velnorio.niki.R;
import com.velnorio.niki.utils.ClevertapEvents;
import com.velnorio.niki.utils.CustomTextView;
import com.velnorio.niki.utils.LocaleHelper;
import com.velnorio.niki.utils.LogUtils;

public class InternetConnectionListener extends BroadcastReceiver {

    /**
     * These banner views are shared by every instance and stay null until setInternetLayoutViews
     * is first called; a later call replaces the earlier pair.
     */
    private static RelativeLayout internetLayout;
    private static CustomTextView internetText;

    public interface ConnectivityListener {
        void onNetworkConnected();
    }

    /**
     * Only one listener is kept: setting a new one replaces the old, and passing null stops the
     * callback.
     */
    private static ConnectivityListener connectivityListener;

    public static void setConnectivityListener(ConnectivityListener connectivityListener) {
        InternetConnectionListener.connectivityListener = connectivityListener;
    }

    public static void setInternetLayoutViews(RelativeLayout internetLay, CustomTextView internetTextView) {
        InternetConnectionListener.internetLayout = internetLay;
        InternetConnectionListener.internetText = internetTextView;
    }

    /**
     * getActiveNetworkInfo gives null when no network is active, which counts as not connected,
     * and so does a network that exists but is not yet connected.
     */
    public static boolean isNetwork(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }


    /**
     * Returns true only for an active, connected network whose type and subtype isConnectionFast
     * accepts. Every false result, including no network at all, also reports a "slow" internet
     * speed event through ClevertapEvents.
     */
    public static boolean isConnectedFast(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        boolean isFast = (info != null && info.isConnected() && isConnectionFast(info.getType(), info.getSubtype()));
        if (!isFast) {
            ClevertapEvents.addCleverTapInternetEvent(context,"Internet speed","slow");
        }
        return isFast;
    }

    /**
     * Check if there is fast connectivity
     *
     * @param type             type of connection.
     * @param subType          subType of the connection.
     * @return <code>true</code> if of type <code>TYPE_WIFI</code>, or of type <code>TYPE_MOBILE</code>
     * with a fast <code>subType</code>, otherwise <code>false</code> is returned.
     */
    public static boolean isConnectionFast(int type, int subType) {
        // Wi-Fi counts as fast whatever its subtype. Any type other than Wi-Fi or mobile falls
        // through to the final false.
        if (type == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            // The mobile subtypes HSDPA, HSPA, HSUPA, EHRPD, EVDO_B, HSPAP and LTE are fast, and
            // every other subtype, listed or not, is slow. For example, MOBILE with LTE returns
            // true, while MOBILE with UMTS returns false.
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return false;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return false;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return false;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return true;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return false;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return true;
                // Unknown
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return false;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Both views are used without a null check, so setInternetLayoutViews must have run first;
     * onReceive guards this, but direct callers must ensure it themselves. Colours and texts are
     * read from the context that LocaleHelper.onAttach returns, not from the caller's context.
     */
    public static void showInternetLayout(Context context) {
        Context mContext = LocaleHelper.onAttach(context.getApplicationContext());
        // There are three outcomes: connected and fast hides the banner, connected but slow shows
        // it green with internet_slow, and no network shows it red with no_internet.
        if (isNetwork(mContext)) {
            LogUtils.i("app", "Network " + getNetworkInfo(mContext) + " connected");
            if(InternetConnectionListener.isConnectedFast(mContext)) {
                internetLayout.setVisibility(View.GONE);

            }else{
                internetLayout.setVisibility(View.VISIBLE);
                internetLayout.setBackgroundColor(mContext.getResources().getColor(R.color.green));
                internetText.setText(mContext.getResources().getString(R.string.internet_slow));
            }
        } else {
            internetLayout.setVisibility(View.VISIBLE);
            internetLayout.setBackgroundColor(mContext.getResources().getColor(R.color.red));
            internetText.setText(mContext.getResources().getString(R.string.no_internet));

        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (internetLayout != null) {
                showInternetLayout(context);
            }
            LogUtils.d("app", "Network connectivity change");
            // The listener fires only when the broadcast carries extras and a network is connected
            // at that moment.
            if (intent.getExtras() != null) {
                if (isNetwork(context)) {
                    LogUtils.i("app", "Network " + getNetworkInfo(context) + " connected");
                    if (connectivityListener != null) {
                        connectivityListener.onNetworkConnected();
                    }
                }
            }
            if (!isNetwork(context)) {
                LogUtils.d("app", "There's no network connectivity");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
