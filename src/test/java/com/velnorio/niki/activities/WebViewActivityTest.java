package com.velnorio.niki.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Web pages from the chat's weblink and chromeweblink cards, their links, JS bridge and back. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private StubServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @Test
    public void weblinkCardOpensThePageAndBackReturnsToTheChat() throws Exception {
        String help = backend.getBaseUrl() + "pages/help.html";
        ChatBaseActivity chat = ChatCards.showing(card("Help centre", "weblink", help));
        ChatCards.tap(chat, "Help centre");
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        WebView web = page.findViewById(R.id.payment_web_view);
        // The card's address is loaded into the screen's WebView as given.
        assertEquals(help, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        assertEquals("Shopmate", ((TextView) page.findViewById(R.id.title)).getText().toString());

        page.onBackPressed();
        assertTrue(page.isFinishing());
        // Back finishes with action "none", and the chat opens nothing further on that result.
        assertEquals("none", shadowOf(page).getResultIntent().getStringExtra("action"));
        shadowOf(chat).receiveResult(open, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void chromeweblinkCardOpensTheBrowser() throws Exception {
        String pay = backend.getBaseUrl() + "pages/pay.html";
        ChatBaseActivity chat = ChatCards.showing(card("Pay on the website", "chromeweblink", pay));
        ChatCards.tap(chat, "Pay on the website");
        Intent open = shadowOf(chat).getNextStartedActivity();
        // A chromeweblink card skips WebViewActivity and hands the address to a browser as
        // ACTION_VIEW data.
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse(pay), open.getData());
    }

    @Test
    public void linksAreRoutedByTheirKind() {
        WebViewActivity page = page(backend.getBaseUrl() + "pages/help.html", null);
        WebView web = page.findViewById(R.id.payment_web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // True means the WebView does not load the link; a tel: link goes to the dialer instead.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:01234567890"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(page).getNextStartedActivity().getAction());
        assertTrue(client.shouldOverrideUrlLoading(web, "https://maps.example/maps/search/?api=1&query=12.9,77.6"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
        // This group link is sent to Chrome by its package name.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://chat.whatsapp.com/abc"));
        assertEquals("com.android.chrome", shadowOf(page).getNextStartedActivity().getPackage());

        // Other pages from the backend load inside the WebView and start nothing.
        assertFalse(client.shouldOverrideUrlLoading(web, backend.getBaseUrl() + "pages/offers.html"));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
        // A success address closes the page; the returned value is not checked.
        client.shouldOverrideUrlLoading(web, "https://app.example/success");
        assertTrue(page.isFinishing());
    }

    @Test
    public void javascriptBridgePlaysVideosAndClosesPopupsAndThePage() {
        WebViewActivity page = page(backend.getBaseUrl() + "pages/help.html", null);
        WebView web = page.findViewById(R.id.payment_web_view);
        // The page's script reaches the app through the interface named "app".
        WebViewActivity.WebViewJavaScriptInterface app = (WebViewActivity.WebViewJavaScriptInterface) shadowOf(web).getJavascriptInterface("app");

        app.playVideo("enIntro00001");
        // playVideo starts "vnd.youtube:" plus the id, for a result.
        assertEquals(Uri.parse("vnd.youtube:enIntro00001"), shadowOf(page).getNextStartedActivityForResult().intent.getData());

        // While a popup is open, back calls removePopup() in the page instead of closing the
        // screen.
        app.onOpenPopup();
        page.onBackPressed();
        assertEquals("javascript:removePopup()", shadowOf(web).getLastLoadedUrl());
        assertFalse(page.isFinishing());

        // handleBackPressed steps back in the page history while there is one, and only then
        // closes the screen.
        shadowOf(web).setCanGoBack(true);
        app.handleBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(web).setCanGoBack(false);
        app.handleBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void backFromABankPageReturnsPayu() {
        // The action given when opening comes back on back, here "payu" in place of "none".
        WebViewActivity page = page(backend.getBaseUrl() + "pages/pay.html", "payu");
        page.onBackPressed();
        assertEquals("payu", shadowOf(page).getResultIntent().getStringExtra("action"));
    }

    @Test
    public void webActivityLoadsItsPage() {
        String offers = backend.getBaseUrl() + "pages/offers.html";
        Intent intent = new Intent(ApplicationLoader.getInstance(), WebActivity.class).putExtra(WebActivity.EXTRA_URL_STRING, offers);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.payment_web_view);
        assertEquals(offers, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        assertFalse(page.isFinishing());
    }

    private static WebViewActivity page(String url, String action) {
        Intent intent = WebViewActivity.getIntent(ApplicationLoader.getInstance(), url, action, true);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /**
     * The title doubles as the postback, and no text is escaped, so titles and URLs must not
     * contain quotes.
     */
    private static String card(String title, String action, String url) {
        return "{\"cardType\":\"message\",\"title\":\"" + title + "\",\"action\":\"" + action + "\",\"postback\":\"" + title
                + "\",\"meta\":{\"getUrl\":\"" + url + "\"}}";
    }
}
