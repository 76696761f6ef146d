package com.velnorio.niki.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.activities.MenuActivity;
import com.velnorio.niki.activities.PastOrderActivity;
import com.velnorio.niki.utils.SharedPreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** My orders, page by page. */
@RunWith(RobolectricTestRunner.class)
public class PastOrdersTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        OrdersBackend.closeAll();
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.orderTitle)).getText().toString();
    }

    @Test
    public void ordersListedAndNextPageFetched() throws Exception {
        OrdersBackend.signIn("9876500101");
        MenuActivity menu = OrdersBackend.open(MenuActivity.class, null);
        menu.findViewById(R.id.myOrders).performClick();
        // The menu starts My orders for a result. The list screen is opened with that same intent.
        ShadowActivity.IntentForResult myOrders = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(PastOrderActivity.class.getName(), myOrders.intent.getComponent().getClassName());
        PastOrderActivity screen = OrdersBackend.open(PastOrderActivity.class, myOrders.intent);
        TestBackend.settle(2);
        RecyclerView list = screen.findViewById(R.id.pastOrdersList);
        // The first page holds 5 orders.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Prepaid recharge", title(list, 0));
        assertEquals("Success", ((TextView) list.getChildAt(0).findViewById(R.id.status)).getText().toString());
        assertFalse(screen.loading);

        // Offline, a scroll asks for nothing, and page 2 is asked for once back online.
        ConnectivityManager cm = ApplicationLoader.getInstance().getSystemService(ConnectivityManager.class);
        // A null active network is how the device reads as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        list.scrollBy(0, 10);
        // loading stays false, so the offline scroll sent no request.
        assertFalse(screen.loading);
        TestBackend.start();
        list.scrollBy(0, 3000);
        TestBackend.settle(2);
        // 5 from page 1 plus 3 from page 2 gives 8.
        assertEquals(8, list.getAdapter().getItemCount());
        list.scrollBy(0, 3000);
        TestBackend.settle(1);
        assertEquals("Restaurant deal", title(list, list.getChildCount() - 1));
        assertTrue("the last page stops paging", screen.loading);
    }

    @Test
    public void emptyOrderListShowsEmptyScreen() throws Exception {
        // Set directly, so this user has no orders and no sign-up runs.
        SharedPreferenceManager.getInstance(ApplicationLoader.getInstance()).saveData("user_id", "u-no-orders");
        PastOrderActivity screen = OrdersBackend.open(PastOrderActivity.class, null);
        TestBackend.settle(2);
        View empty = screen.findViewById(R.id.empty_screen);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No orders found", ((TextView) empty.findViewById(R.id.tvEmptyTitle)).getText().toString());

        empty.findViewById(R.id.btnEmptyButton).performClick();
        // The empty screen's button finishes with RESULT_OK for the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void serverErrorClosesTheLoader() throws Exception {
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(ApplicationLoader.getInstance());
        // Points requests at a path that answers with errors. The loader must still close, and the
        // empty screen must stay hidden, because an error is not "no orders".
        prefs.saveData("service_endpoint", TestBackend.start().getBaseUrl() + "down/");
        PastOrderActivity screen = OrdersBackend.open(PastOrderActivity.class, null);
        TestBackend.settle(2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.pastOrdersList)).getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.empty_screen).getVisibility());
    }
}
