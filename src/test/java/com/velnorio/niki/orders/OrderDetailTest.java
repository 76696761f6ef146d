package com.velnorio.niki.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.activities.ChatBaseActivity;
import com.velnorio.niki.activities.ChatCards;
import com.velnorio.niki.activities.OrderDetailActivity;
import com.velnorio.niki.activities.PastOrderActivity;
import com.velnorio.niki.activities.WebViewActivity;
import com.velnorio.niki.adapters.DealsListAdapter;
import com.velnorio.niki.databinding.OrderHeaderBinding;
import com.velnorio.niki.models.Deal;
import com.velnorio.niki.models.OrderDetail;
import com.velnorio.niki.models.OrderDetailHeader;
import com.velnorio.niki.utils.WebServicesConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** An order's detail, its footer buttons, send invoice and support. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    /**
     * Each test starts from the backend started here. The same call later in a test gives the
     * backend's base URL.
     */
    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        // Destroys every screen a test opened through OrdersBackend.open, so no screen outlives
        // its test.
        OrdersBackend.closeAll();
    }

    private static OrderDetailActivity open(String orderId) throws Exception {
        Intent intent = new Intent(ApplicationLoader.getInstance(), OrderDetailActivity.class).putExtra("orderId", orderId);
        // settle(2) lets the detail request answer before any view is read.
        OrderDetailActivity screen = OrdersBackend.open(OrderDetailActivity.class, intent);
        TestBackend.settle(2);
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A view of the screen's bottom bar (the order header holds hidden views of the same ids). */
    private static View bottomBar(Activity screen, int id) {
        // The content root's last child is the bottom bar. The order header repeats these ids in
        // hidden views, so a plain screen.findViewById could return the header's copy.
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        return root.getChildAt(root.getChildCount() - 1).findViewById(id);
    }

    /** The footer button (icon and label) whose label is the given name, scrolled to. */
    private static View button(Activity screen, String name) {
        ((RecyclerView) screen.findViewById(R.id.recycler_view)).scrollBy(0, 5000);
        // The scroll above brings the footer row, the list's last, into view so actionIconsLayout
        // can be found.
        ViewGroup icons = screen.findViewById(R.id.actionIconsLayout);
        for (int i = 0; i < icons.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) icons.getChildAt(i);
            // Child 1 of each item is the label and child 0 the icon. contentEquals compares with
            // the CharSequence directly.
            if (name.contentEquals(((TextView) item.getChildAt(1)).getText())) {
                return item;
            }
        }
        // Naming the missing label makes a changed footer fail with a readable message.
        throw new AssertionError("no button " + name);
    }

    @Test
    public void tappedOrderShowsHeaderAndFooter() throws Exception {
        // The support URL checked at the end must carry this same number.
        OrdersBackend.signIn("9876500201");
        PastOrderActivity orders = OrdersBackend.open(PastOrderActivity.class, null);
        TestBackend.settle(2);
        ((RecyclerView) orders.findViewById(R.id.pastOrdersList)).getChildAt(0).performClick();
        // The first row's tap starts the detail screen. Its orderId extra is reused so the detail
        // opens exactly as the app would open it.
        Intent tapped = shadowOf(orders).getNextStartedActivity();

        OrderDetailActivity screen = open(tapped.getStringExtra("orderId"));
        assertEquals("RECHARGE Order", text(screen, R.id.title));
        assertEquals("Success", text(screen, R.id.orderStatus));
        assertEquals("Order ID: " + tapped.getStringExtra("orderId"), text(screen, R.id.orderId));
        assertEquals("Operator: Airtel", text(screen, R.id.operator));
        assertNotNull(button(screen, "Email support"));
        assertEquals("₹199", text(screen, R.id.totalAmountPaid));
        // Read through bottomBar, since the header holds a hidden view with the same id.
        assertEquals(View.VISIBLE, bottomBar(screen, R.id.ordersBottomlayout).getVisibility());

        bottomBar(screen, R.id.support).performClick();
        Intent support = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), support.getComponent().getClassName());
        // The '&' on both sides makes the number a whole query parameter in the middle of the URL,
        // not a prefix of another value.
        assertTrue(support.getStringExtra("url_string").contains("&phone=9876500201&"));
    }

    @Test
    public void chatCardOpensTheLastOrder() throws Exception {
        // This user's first-page recharge order, which the chat card must open.
        String recharge = OrdersBackend.orderOf(OrdersBackend.signIn("9876500206"), "RECHARGE");
        ChatBaseActivity chat = OrdersBackend.open(ChatBaseActivity.class, null);
        TestBackend.settle(1);
        RecyclerView cards = chat.findViewById(R.id.rvActionPanel);
        // Scrolls the card row into view so find can see it.
        cards.scrollBy(0, 5000);
        View card = ChatCards.find(cards, "My last order");
        // find returns the view showing the text. The click listener sits on one of its ancestors,
        // so climb until one has it.
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(recharge, next.getStringExtra("orderId"));
    }

    @Test
    public void footerButtonsActByAction() throws Exception {
        String cab = OrdersBackend.orderOf(OrdersBackend.signIn("9876500202"), "CAB");
        OrderDetailActivity screen = open(cab);
        ShadowActivity shadow = shadowOf(screen);

        button(screen, "Call driver").performClick();
        // The driver's numbers come up in a dialog. Tapping one dials it.
        Dialog numbers = ShadowDialog.getLatestDialog();
        assertEquals("9000000002", ((TextView) numbers.findViewById(R.id.phone2)).getText().toString());
        numbers.findViewById(R.id.phone2).performClick();
        Intent dial = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000002", dial.getDataString());

        button(screen, "Track ride").performClick();
        // The track page is built on the backend's base URL with the cab's order id.
        assertEquals(TestBackend.start().getBaseUrl() + "pages/track.html?orderId=" + cab,
                shadow.getNextStartedActivity().getStringExtra("url_string"));

        button(screen, "Show on map").performClick();
        // Map coordinates are written with six decimals.
        assertEquals("geo:12.971600,77.641200", shadow.getNextStartedActivity().getDataString());

        button(screen, "Cancel ride").performClick();
        // settle(2) lets the cancel request answer before the toast is read.
        TestBackend.settle(2);
        assertEquals("Order " + cab + " is cancelled. Rs 340 will be refunded.", ShadowToast.getTextOfLatestToast());
        // Checks the backend's own record, not just the toast.
        assertEquals("Cancelled", OrdersBackend.detail(cab).getString("orderStatus"));
    }

    @Test
    public void busCancelAsksFirstAndEmailWritesToSupport() throws Exception {
        String bus = OrdersBackend.orderOf(OrdersBackend.signIn("9876500203"), "BUS");
        OrderDetailActivity screen = open(bus);

        // Unlike the cab, a bus cancel first asks for confirmation. No request is sent until Yes
        // is tapped.
        button(screen, "Cancel ticket").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.want_to_cancel_bus_ticket),
                ((TextView) confirm.findViewById(R.id.tvMessage)).getText().toString());
        confirm.findViewById(R.id.btnYes).performClick();
        TestBackend.settle(2);
        assertEquals("Order " + bus + " is cancelled. Rs 1030 will be refunded.", ShadowToast.getTextOfLatestToast());

        // Reopened so the status comes fresh from the backend.
        OrderDetailActivity again = open(bus);
        assertEquals("Cancelled", text(again, R.id.orderStatus));
        button(again, "Email support").performClick();
        // The mail goes through a chooser, so the send intent sits inside the started intent's
        // EXTRA_INTENT.
        Intent mail = shadowOf(again).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@shopmate.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void updateDestinationSendsThePickedPlace() throws Exception {
        String cab = OrdersBackend.orderOf(OrdersBackend.signIn("9876500204"), "CAB");
        OrderDetailActivity screen = open(cab);

        button(screen, "Change drop").performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // 111 is the request code the screen expects back with the picked place.
        assertEquals(111, picker.requestCode);
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("latitude", 12.9352).putExtra("longitude", 77.6245));
        TestBackend.settle(2);
        assertEquals("Drop location updated", ShadowToast.getTextOfLatestToast());
        // The backend stores the drop as "lat, lng".
        assertEquals("12.9352, 77.6245", OrdersBackend.detail(cab).getString("drop"));
    }

    /** A header fills its own row's views, even after the header of another row was built. */
    @Test
    public void eachHeaderFillsItsOwnRow() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderHeaderBinding first = OrderHeaderBinding.inflate(LayoutInflater.from(host));
        OrderHeaderBinding second = OrderHeaderBinding.inflate(LayoutInflater.from(host));
        OrderDetailHeader header = new OrderDetailHeader(first);
        // Built after the first header. If a header kept the last built row's views, setData on
        // the first header would fill this row instead.
        new OrderDetailHeader(second);
        // Gson's fromJson(String) reads leniently, so single quotes and unquoted names parse.
        header.setData(host, new Gson().fromJson("{domain:'RECHARGE',orderId:'REC1'}", OrderDetail.class));
        assertEquals("Order ID: REC1", first.orderId.getText().toString());
        assertEquals("", second.orderId.getText().toString());
    }

    /** A deal row reused for a deal without name, price or quantity shows none of the older deal's. */
    @Test
    public void reusedDealRowShowsOnlyItsOwnDeal() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DealsListAdapter deals = new DealsListAdapter(host);
        deals.updateDeals(new Gson().fromJson("[{offerName:'Dinner for two',price:'299',quantity:2},{saving:'Save 50'}]",
                new TypeToken<List<Deal>>() {}.getType()));
        ListView list = new ListView(host);
        // Row 0 is built fresh. It is then handed back as convertView for deal 1, which has no
        // name, price or quantity.
        View row = deals.getView(0, null, list);
        // Proves the row was reused rather than rebuilt.
        assertSame(row, deals.getView(1, row, list));
        assertEquals("", ((TextView) row.findViewById(R.id.dealName)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.dealPrice)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.dealQuantity)).getText().toString());
    }

    @Test
    public void sendInvoiceRequestsTheOrdersInvoice() throws Exception {
        String hotel = OrdersBackend.orderOf(OrdersBackend.signIn("9876500205"), "HOTEL");
        OrderDetailActivity screen = open(hotel);

        bottomBar(screen, R.id.sendInvoice).performClick();
        List<String> queued = new ArrayList<>();
        // The predicate records each URL and then returns false. add gives true, and true && false
        // is false, so nothing is cancelled and the queue is only read.
        ApplicationLoader.getRequestQueue().cancelAll((Request<?> request) -> queued.add(request.getUrl()) && false);
        // Exactly one request is queued: the invoice URL ending in the order id.
        assertEquals(List.of(WebServicesConstants.SEND_INVOICE + hotel), queued);
        assertEquals(screen.getString(R.string.invoice_has_been_sent), ShadowToast.getTextOfLatestToast());
    }
}
