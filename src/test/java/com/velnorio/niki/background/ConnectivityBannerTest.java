package com.velnorio.niki.background;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.activities.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The banner of a screen that registers InternetConnectionListener follows the network. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityBannerTest {

    /**
     * A null active network stands for no connection, EDGE for a slow one and HSPA for one fast
     * enough to hide the banner.
     */
    @Test
    public void bannerIsHiddenOnAFastNetworkAndNamesASlowOrMissingOne() throws Exception {
        TestBackend.start();
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View banner = screen.findViewById(R.id.internetLayout);
        TextView text = screen.findViewById(R.id.internetText);
        assertEquals(View.GONE, banner.getVisibility());

        networkChanges(null);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("No internet", text.getText().toString());

        networkChanges(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Your internet is slow", text.getText().toString());

        networkChanges(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_HSPA, true, NetworkInfo.State.CONNECTED));
        assertEquals(View.GONE, banner.getVisibility());

        // After a backend restart, re-sending whatever network is then active must leave the
        // banner hidden.
        TestBackend.start();
        networkChanges(ApplicationLoader.getInstance().getSystemService(ConnectivityManager.class).getActiveNetworkInfo());
        assertEquals(View.GONE, banner.getVisibility());
    }

    /**
     * Sets the active network, then broadcasts CONNECTIVITY_ACTION as the system would when it
     * changes.
     */
    private static void networkChanges(NetworkInfo network) {
        ApplicationLoader app = ApplicationLoader.getInstance();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts reach receivers through the main looper, so the banner only updates once it
        // is idled.
        ShadowLooper.idleMainLooper();
    }
}
