package com.velnorio.niki.ration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.activities.ChatBaseActivity;
import com.velnorio.niki.activities.ChatCards;
import com.velnorio.niki.activities.WebViewActivity;
import com.velnorio.niki.adapters.RationProductListAdapter;
import com.velnorio.niki.models.Message;
import com.velnorio.niki.models.RationProduct;
import com.velnorio.niki.models.RationSKUList;
import com.velnorio.niki.stub.StubServer;
import com.velnorio.niki.utils.SharedPreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Groceries from the chat's card through the store and the cart to the cart page and back. */
@RunWith(RobolectricTestRunner.class)
public class GroceriesTest {
    /** The host RationActivity builds the cart page URL on; the stand-in serves its path. */
    private static final String CART_HOST = "https://tracker.example/";

    private StubServer server;
    private SharedPreferenceManager prefs;
    /** Destroyed after each test, so its observer of the shared ration LiveData does not outlive it. */
    private ActivityController<ChatBaseActivity> chat;

    @Before
    public void setUp() throws Exception {
        // Its base URL replaces CART_HOST when the cart page is fetched.
        server = TestBackend.start();
        prefs = SharedPreferenceManager.getInstance(ApplicationLoader.getInstance());
    }

    @After
    public void tearDown() {
        // Tests that never open the chat leave this null.
        if (chat != null) {
            chat.pause().stop().destroy();
        }
    }

    @Test
    public void groceriesFromTheChatCardToTheCartPageAndBack() throws Exception {
        Intent toStore = openStoreFromTheChat("9000000091");
        ActivityController<RationActivity> store = Robolectric.buildActivity(RationActivity.class, toStore).setup();
        waitForText(store.get(), "Rice");
        // The store saves the amount limit once it loads. The weight limit is saved only after a
        // category is tapped.
        assertEquals("2000", prefs.getString("amountLimit"));
        tap(store.get(), R.id.rvration, "Rice");
        assertEquals("25", prefs.getString("weightLimit"));
        Intent toList = shadowOf(store.get()).getNextStartedActivity();
        ActivityController<RationProductListActivity> list = Robolectric.buildActivity(RationProductListActivity.class, toList).setup();
        waitForText(list.get(), "Long grain basmati");
        tap(list.get(), R.id.rvrationProduct, "Long grain basmati");
        Intent toDetail = shadowOf(list.get()).getNextStartedActivity();
        ViewProductActivity detail = Robolectric.buildActivity(ViewProductActivity.class, toDetail).setup().get();
        tap(detail, R.id.rvProductInfo, "2.00kg");

        assertEquals(270.0, prefs.getCartAmount(detail), 0);
        // Screens built separately pass no results by themselves. Each child's result intent is
        // handed to its parent by hand, innermost first.
        shadowOf(list.get()).receiveResult(toDetail, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        // The list finishes after the product returns, passing the result on to the store.
        assertTrue(list.get().isFinishing());
        shadowOf(store.get()).receiveResult(toList, Activity.RESULT_OK, shadowOf(list.get()).getResultIntent());
        // Pause and resume before reading the cart bar, as returning to the store would.
        store.pause().resume();
        assertNotNull(ChatCards.find(store.get().findViewById(R.id.cartLayout), "₹270.0"));
        store.get().findViewById(R.id.cartLayout).performClick();
        // Tapping the cart finishes the store with a "cart" action and the page URL, and clears
        // the saved cart.
        Intent cart = shadowOf(store.get()).getResultIntent();
        assertEquals("cart", cart.getStringExtra("productaction"));
        assertNull(prefs.getString("cart"));

        // restart, result, then resume follows Android's order for a stopped screen:
        // onActivityResult runs before onResume.
        chat.restart();
        shadowOf(chat.get()).receiveResult(toStore, Activity.RESULT_OK, cart);
        chat.resume();
        Intent toPage = shadowOf(chat.get()).getNextStartedActivity();
        assertEquals("ration", toPage.getStringExtra("action"));
        // Stopped again because the web page now covers the chat.
        chat.pause().stop();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, toPage).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.payment_web_view)).getLastLoadedUrl();
        assertEquals(cart.getStringExtra("url"), url);
        // The page URL is built on CART_HOST. Swapping in the stub's base URL fetches the same
        // path, which must show the 270 total.
        assertTrue(get(url.replace(CART_HOST, server.getBaseUrl())).contains("Total: Rs 270.00"));

        page.onBackPressed();
        AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
        leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the finish the positive button posts.
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
        chat.restart();
        shadowOf(chat.get()).receiveResult(toPage, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        chat.resume();
        // Coming back from the cart page starts no further screen.
        assertNull(shadowOf(chat.get()).getNextStartedActivity());
    }

    @Test
    public void startOverInTheStoreShowsTheChatsFirstPanel() throws Exception {
        Intent toStore = openStoreFromTheChat("9000000092");
        RationActivity store = Robolectric.buildActivity(RationActivity.class, toStore).setup().get();
        tap(store, R.id.rvBranding, store.getString(R.string.restart));
        chat.restart();
        shadowOf(chat.get()).receiveResult(toStore, Activity.RESULT_OK, shadowOf(store).getResultIntent());
        chat.resume();
        ShadowLooper.idleMainLooper();
        // Starting over drops the session, and the chat shows its first panel again.
        assertNull(prefs.getString("session_id"));
        assertNotNull(ChatCards.find(chat.get().findViewById(R.id.rvActionPanel), "Mobile recharge"));
    }

    /** The cart refuses an item that would reach the amount limit, then one that would reach the weight limit. */
    @Test
    public void itemsOverTheAmountOrWeightLimitStayOutOfTheCart() {
        prefs.saveData("amountLimit", "400");
        prefs.saveData("weightLimit", "25");
        // 3.00kg stays under the weight limit of 25, so the amount limit of 400 is what refuses
        // it.
        tap(detailOf("135", "1 x 1"), R.id.rvProductInfo, "3.00kg");
        assertNull(prefs.getString("cart"));
        assertEquals("Cart limit reached", ShadowToast.getTextOfLatestToast());

        prefs.saveData("amountLimit", "2000");
        prefs.saveData("weightLimit", "10");
        // 10.00kg reaches the weight limit of 10 and is refused. 5.00kg below stays under it and
        // is added.
        tap(detailOf("345", "1 x 5"), R.id.rvProductInfo, "10.00kg");
        assertNull(prefs.getString("cart"));
        tap(detailOf("345", "1 x 5"), R.id.rvProductInfo, "5.00kg");
        assertEquals(5.0, prefs.getCartWeight(ApplicationLoader.getInstance()), 0);
    }

    @Test
    public void anUnavailableProductDoesNotOpen() throws Exception {
        signIn("9000000093");
        // Uses the session id from the first action panel saved at sign-in.
        prefs.saveData("session_id", new Gson().fromJson(prefs.getString("firstActionPanel"), Message.class).getSessionId());
        Intent toList = new Intent().putExtra("name", "Rice");
        RationProductListActivity list = Robolectric.buildActivity(RationProductListActivity.class, toList).setup().get();
        waitForText(list, "Unpolished brown rice");
        tap(list, R.id.rvrationProduct, "Unpolished brown rice");
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** A ration URL answering an error opens nothing; categories with statusCode 400 show its message. */
    @Test
    public void serverErrorsKeepTheUserWhereTheyAre() throws Exception {
        signIn("9000000094");
        // A card whose ration URL carries a session the backend answers with an error.
        prefs.saveData("actionpanel", "{\"ackMessage\":\"Groceries\",\"actionPanel\":[{\"cardType\":\"message\",\"title\":\"Open the grocery store\","
                + "\"action\":\"ration\",\"meta\":{\"getUrl\":\"" + server.getBaseUrl() + "cards/ration?sessionId=s-gone\"}}]}");
        chat = Robolectric.buildActivity(ChatBaseActivity.class).setup();
        tap(chat.get(), R.id.rvActionPanel, "Open the grocery store");
        TestBackend.settle(2);
        assertNull(shadowOf(chat.get()).getNextStartedActivity());

        prefs.saveData("session_id", "s-gone");
        RationActivity store = Robolectric.buildActivity(RationActivity.class).setup().get();
        // Waits up to 10 settles for the session message.
        for (int i = 0; i < 10 && ShadowToast.getTextOfLatestToast() == null; i++) {
            TestBackend.settle(1);
        }
        assertEquals("Your session has expired. Please start again.", ShadowToast.getTextOfLatestToast());
        // The store's list stays up behind the message.
        assertEquals(View.VISIBLE, store.findViewById(R.id.rvration).getVisibility());
    }

    @Test
    public void productReplyWithOnlyAMessageShowsIt() throws Exception {
        // An endpoint whose reply holds only a message and no products.
        prefs.saveData("service_endpoint", TestBackend.answering("{\"message\":\"The store is closed today\"}"));
        Robolectric.buildActivity(RationProductListActivity.class, new Intent().putExtra("name", "Rice")).setup();
        TestBackend.settle(2);
        assertEquals("The store is closed today", ShadowToast.getTextOfLatestToast());
    }

    /** A device that writes decimals with a comma opens a product, shown and weighed with a point. */
    @Test
    public void productOpensAndWeighsWhereTheDecimalSeparatorIsAComma() {
        Locale device = Locale.getDefault();
        // German writes decimals with a comma. The finally restores the default so later tests
        // keep their own locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            tap(detailOf("135", "1 x 1"), R.id.rvProductInfo, "3.00kg");
            assertEquals(3.0, prefs.getCartWeight(ApplicationLoader.getInstance()), 0);
        } finally {
            Locale.setDefault(device);
        }
    }

    /** A cart emptied of its items shows no cart bar. */
    @Test
    public void anEmptyCartShowsNoCartBar() {
        prefs.saveCartItems(new ArrayList<>());
        RationActivity store = Robolectric.buildActivity(RationActivity.class).setup().get();
        assertEquals(View.GONE, store.findViewById(R.id.cartLayout).getVisibility());
    }

    /** A product row rebound to a product without listing price or MRP shows none of the older prices. */
    @Test
    public void reboundProductRowShowsOnlyItsOwnPrices() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RationProductListAdapter adapter = new RationProductListAdapter(host);
        adapter.setItemsData(List.of(product("{listingPrice:'42',price:'50'}"), product("{}")));
        // One holder bound to both products in turn, as a recycler reuses it.
        RationProductListAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.price)).getText().toString());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.mrp)).getText().toString());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.saving)).getText().toString());
    }

    /** Back in landscape takes the product's video out of full screen and keeps the product open. */
    @Test
    @Config(qualifiers = "land")
    public void backInLandscapeLeavesFullScreenFirst() {
        RationProduct product = new Gson().fromJson("{itemNameConcept:'Rice',videoLink:'v1',skuList:[{skuId:'1 x 1',unit:'kg',listingPrice:'135',price:'135'}]}", RationProduct.class);
        ViewProductActivity detail = Robolectric.buildActivity(ViewProductActivity.class, new Intent().putExtra("data", product)).setup().get();
        // Lets the video's setup run before back is pressed.
        ShadowLooper.idleMainLooper();
        detail.onBackPressed();
        assertFalse(detail.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    private static RationProduct product(String sku) {
        // Wraps one SKU's JSON in a product's skuList.
        return new Gson().fromJson("{skuList:[" + sku + "]}", RationProduct.class);
    }

    /** Signs in, opens the chat and taps its way to the grocery store, which covers the chat. */
    private Intent openStoreFromTheChat(String phone) throws Exception {
        signIn(phone);
        chat = Robolectric.buildActivity(ChatBaseActivity.class).setup();
        tap(chat.get(), R.id.rvActionPanel, "Groceries");
        waitForText(chat.get(), "Open the grocery store");
        tap(chat.get(), R.id.rvActionPanel, "Open the grocery store");
        Intent toStore = waitForStarted(chat.get());
        assertEquals(RationActivity.class.getName(), toStore.getComponent().getClassName());
        // Stopped because the store now covers the chat.
        chat.pause().stop();
        return toStore;
    }

    /** Signs in and forgets the screens sign-up started (the started list is the whole app's). */
    private static void signIn(String phone) throws Exception {
        TestBackend.signIn(phone);
        // Sign-up starts screens on the application's shared list. They are drained so later
        // checks see only this test's screens.
        while (shadowOf(ApplicationLoader.getInstance()).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** The detail screen of a product with one SKU. */
    private static ViewProductActivity detailOf(String listingPrice, String skuId) {
        RationSKUList sku = new RationSKUList();
        sku.setSkuId(skuId);
        sku.setUnit("kg");
        sku.setListingPrice(listingPrice);
        sku.setPrice(listingPrice);
        List<RationSKUList> skus = new ArrayList<>();
        skus.add(sku);
        RationProduct product = new RationProduct();
        product.setItemNameConcept("Rice");
        product.setSkuList(skus);
        return Robolectric.buildActivity(ViewProductActivity.class, new Intent().putExtra("data", product)).setup().get();
    }

    /** Scrolls a list until a row shows the text, then taps that row. */
    private static void tap(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        View view = null;
        // Scrolls position by position, idling so each row binds, until a row shows the text.
        for (int i = 0; view == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            view = ChatCards.find(list, text);
        }
        assertNotNull(text, view);
        // Climbs to the direct child of the list, the row that takes the tap.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs work the click posted.
        ShadowLooper.idleMainLooper();
    }

    private static void waitForText(Activity activity, String text) throws InterruptedException {
        // Waits up to 15 settles for the text.
        for (int i = 0; i < 15 && ChatCards.find(activity.getWindow().getDecorView(), text) == null; i++) {
            TestBackend.settle(1);
        }
        assertNotNull(text, ChatCards.find(activity.getWindow().getDecorView(), text));
    }

    private static Intent waitForStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 15 && next == null; i++) {
            TestBackend.settle(1);
            next = shadowOf(activity).getNextStartedActivity();
        }
        // Null if nothing started within 15 settles.
        return next;
    }

    /** Loads a page as the cart's web view would. */
    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Requiring 200 keeps an error page from being read as the cart.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
