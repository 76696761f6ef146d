/*
 * Shows a web page, whose URL comes from an intent extra, in a WebView with an optional toolbar
 * and progress bar. It hands certain links to other apps, and it closes itself when a page reaches
 * one of four fixed redirect URLs. Page script can call the "app" interface to play a video, flag
 * an open popup or go back. A file input on the page moves through checkPermissions,
 * onRequestPermissionsResult, openFileInput and onActivityResult, which share the two
 * upload-callback fields, and each step answers a still-pending callback with null before it
 * replaces it. On exit, backPressed closes a popup first, then walks back through history, then
 * sets a result whose "action" extra depends on the action the caller passed.
 */
package com.velnorio.niki.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.velnorio.niki.R;
import com.velnorio.niki.receivers.InternetConnectionListener;
import com.velnorio.niki.utils.CartDialog;
import com.velnorio.niki.utils.CustomTextView;
import com.velnorio.niki.utils.LocaleHelper;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.utils.Utility;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity type is used to view html content from internet in a webView
 */
public class WebViewActivity extends AppCompatActivity implements CartDialog.CartButtonClickedListener {

    /**
     * Locale-wrapped context set in onCreate; resources comes from it and supplies the localized
     * strings for toasts and the cart dialog.
     */
    Context context;
    Resources resources;
    /**
     * Key shared by both getIntent factories and read back in onCreate.
     */
    public static final String EXTRA_URL_STRING = "url_string";
    private String urlString;
    private WebView webView;
    private TextView title;
    /**
     * Set true only by the page through onOpenPopup, and cleared after backPressed calls
     * removePopup and in onDestroy; while true, back closes the popup instead of navigating.
     */
    private boolean popupShowing = false;
    /**
     * Caller-supplied tag: "ration" creates cartDialog and makes a final back show it, and "payu"
     * returns action "payu"; any other value, null included, returns "none", because the literal
     * is always the receiver of equalsIgnoreCase.
     */
    private String action;
    private InternetConnectionListener internetBroadcastReceiver;
    private CustomTextView internetText;
    private RelativeLayout internetLayout;
    /**
     * getRedirectHost compares the whole URL to these four, ignoring case, so the slash and
     * no-slash forms are listed separately; ".../success/" matches, but ".../success?x=1" does
     * not.
     */
    private static final String REDIRECT_HOST1 = "https://app.example/";
    private static final String REDIRECT_HOST2 = "https://app.example";
    private static final String REDIRECT_HOST3 = "https://app.example/success";
    private static final String REDIRECT_HOST4 = "https://app.example/success/";
    /**
     * Ties the chooser started in openFileInput to its branch in onActivityResult.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Pending answers for the page's file input, in the array form and the older single-Uri form;
     * each shown caller fills only one, and a field is set to null once it has been answered.
     */
    protected ValueCallback<Uri[]> multipleFileUploadCallback;
    protected ValueCallback<Uri> singleFileUploadCallback;
    /**
     * Non-null only when action is "ration", the only case in which backPressed uses it.
     */
    private CartDialog cartDialog;

    public WebViewActivity() {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here lets the activity's resources follow the locale chosen
        // through LocaleHelper.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_PROGRESS);// Must be called before setContentView
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This has to run before any WebView exists, so it comes before setContentView
            // inflates the layout.
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.activity_webview);
        context = LocaleHelper.onAttach(getBaseContext());
        resources = context.getResources();
        internetText = findViewById(R.id.internetText);
        internetLayout = findViewById(R.id.internetLayout);
        final ProgressBar progressBar = findViewById(R.id.progress_bar_webview);
        // Determinate mode lets the 0–100 values from onProgressChanged show as a fill level.
        progressBar.setIndeterminate(false);
        urlString = getIntent().getStringExtra(EXTRA_URL_STRING);
        action = getIntent().getStringExtra("action");
        if ("ration".equalsIgnoreCase(action)) {
            cartDialog = new CartDialog(this);
        }
        // Defaults to true, so the toolbar and progress bar stay visible unless the caller passes
        // false.
        boolean isHeader = getIntent().getBooleanExtra("isHeader", true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        title = toolbar.findViewById(R.id.title);
        // Placeholder title; onPageFinished replaces it with the result of getDomainName for each
        // loaded page.
        title.setText("Shopmate");
        toolbar.setNavigationIcon(R.drawable.ic_back_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar arrow takes the same path as the system back key.
                backPressed();
            }
        });
        // Registered here and unregistered in onDestroy, so the two calls must stay paired; the
        // static setter hands the listener this screen's banner views.
        internetBroadcastReceiver = new InternetConnectionListener();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(internetBroadcastReceiver, intentFilter);
        InternetConnectionListener.setInternetLayoutViews(internetLayout, internetText);
        if (!isHeader) {
            toolbar.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
        webView = findViewById(R.id.payment_web_view);
        // Script is required, because page code calls the "app" interface and backPressed runs
        // javascript:removePopup().
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Page script reaches the inner class as window.app, for example app.playVideo(id) or
        // app.handleBackPressed().
        webView.addJavascriptInterface(new WebViewJavaScriptInterface(this), "app");

        // A fresh launch loads the extra URL, while a recreated activity restores the saved
        // back/forward list instead of reloading it.
        if (null == savedInstanceState) {
            webView.loadUrl(urlString);
        } else {// restore the state of the webView
            webView.restoreState(savedInstanceState);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // At 100 the bar fades to transparent rather than being removed, and the next load
                // below 100 sets its alpha back to 1.
                progressBar.setProgress(progress);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    if (progress == 100)
                        progressBar.animate().alpha(0);
                    else
                        progressBar.setAlpha(1f);
                } else {
                    if (progress == 100)
                        progressBar.setVisibility(View.INVISIBLE);
                    else
                        progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Shows a fixed toast and then lets the default handling deal with the alert via
                // super.
                Toast.makeText(WebViewActivity.this, "Alert", Toast.LENGTH_LONG).show();
                return super.onJsAlert(view, url, message, result);
            }

            // These overloads are not overrides; each one chains down to the three-argument form,
            // which sends the single-Uri callback to checkPermissions with multiple selection off.
            public void openFileChooser(ValueCallback<Uri> singleFileUploadCallback) {
                openFileChooser(singleFileUploadCallback, null);
            }

            public void openFileChooser(ValueCallback<Uri> singleFileUploadCallback, String acceptType) {
                openFileChooser(singleFileUploadCallback, acceptType, null);
            }

            public void
            openFileChooser(ValueCallback<Uri> singleFileUploadCallback, String acceptType, String capture) {
                checkPermissions(singleFileUploadCallback, null, false);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> multipleFileUploadCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {

                // Returning true takes ownership of the callback, and the WebView waits for it to
                // be answered, which onActivityResult or onRequestPermissionsResult does; multiple
                // selection follows the page's mode, and below API 21 false gives the default
                // handling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    checkPermissions(null, multipleFileUploadCallback, (fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE));
                    return true;
                }
                return false;
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // Shows the error text and swaps in a blank page, so the failed page is not left
                // on screen.
                Toast.makeText(WebViewActivity.this, description, Toast.LENGTH_SHORT).show();
                view.loadUrl("about:blank");
            }


            // When the page is finished redirecting automatically it will return in this override method.
            @Override
            public void onPageFinished(final WebView view, final String url) {
                try {
                    JSONObject data = new JSONObject();
                    String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                    try {
                        data.put("timestamp", timeStamp);
                        data.put("url", url);
                    } catch (JSONException e) {
                        Log.e("RegisterActivity", "unexpected Json exception", e);
                    }
                    // The toolbar shows a host name only for the payment host that getDomainName
                    // keeps, and the fixed title otherwise.
                    title.setText(getDomainName(url));
                    // Reaching a redirect URL finishes the activity directly, without any
                    // setResult call on this path.
                    if (getRedirectHost(url)) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Process the new url request and then handle them accordingly.
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                try {
                    // These are substring tests, not scheme tests, so "tel:" anywhere in the URL,
                    // even in a query string, opens the dialer.
                    if (url.contains("tel:")) {
                        Uri telUri = Uri.parse(url);
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, telUri);
                        startActivity(callIntent);
                        return true;
                    } else if (url.contains("maps/search/?") || url.contains("whatsapp:") || url.contains("upi:") || url.contains("forms") || url.contains("t.me")) {
                        // Handed to another app; if nothing can open it, startActivity throws and
                        // a toast appears instead, and true is returned either way so the WebView
                        // does not load it.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            Toast.makeText(WebViewActivity.this, resources.getString(R.string.toast_whatsapp), Toast.LENGTH_LONG).show();
                            return true;
                        }
                    } else if (url.contains("chat.whatsapp.") || url.contains("action=orderDetail&meta=") || url.contains("link_click_id")) {
                        // These matches open outside the WebView through Utility, and the WebView
                        // does not load them.
                        Utility.openUrlInBrowser(WebViewActivity.this, url);
                        return true;
                    }
                    // A redirect match finishes the activity but still falls through to super,
                    // which lets the WebView go on with the load; an exception is logged and also
                    // falls through.
                    if (getRedirectHost(url)) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }


    /**
     * Builds the launch intent without an action extra, so the activity sees a null action and
     * returns "none" on back.
     */
    public static Intent getIntent(Context context, String urlString, boolean isHeader) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL_STRING, urlString);
        intent.putExtra("isHeader", isHeader);
        return intent;
    }

    /**
     * Same as the other factory, plus the action tag that controls the back result and the cart
     * dialog.
     */
    public static Intent getIntent(Context context, String urlString, String action, boolean isHeader) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL_STRING, urlString);
        intent.putExtra("isHeader", isHeader);
        intent.putExtra("action", action);
        return intent;
    }

    @Override
    public void cartButtonClicked(boolean isYesButtonSelected) {
        // "Yes" returns action "none" and closes; "No" leaves the user on the current page.
        if (isYesButtonSelected) {
            Intent intent = new Intent();
            intent.putExtra("action", "none");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The WebView calls these methods on its own background thread, which is why handleBackPressed
     * posts its work to the UI thread.
     */
    public class WebViewJavaScriptInterface {
        private Context context;

        public WebViewJavaScriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void playVideo(String videoId) {
            // The player key is read from shared preferences under "youtube"; the intent asks to
            // start at 0 ms with autoplay on and lightbox off, and its request code 333 is matched
            // in onActivityResult.
            String key = SharedPreferenceManager.getInstance(WebViewActivity.this).getString("youtube");
            Intent i = YouTubeStandalonePlayer.createVideoIntent(WebViewActivity.this, key, videoId, 0, true, false);
            startActivityForResult(i, 333);
        }

        @JavascriptInterface
        public void onOpenPopup() {
            LogUtils.d("*********", "onOpenPopup()");
            popupShowing = true;
        }

        @JavascriptInterface
        public void handleBackPressed() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unlike backPressed, this path finishes without setting a result and ignores
                    // popupShowing.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the player does not return OK, its returned result says whether the error can be
        // fixed by the user, and only then is the player's dialog shown.
        if (requestCode == 333 && resultCode != RESULT_OK) {
            YouTubeInitializationResult initializationResult = YouTubeStandalonePlayer.getReturnedInitializationResult(data);
            if (initializationResult.isUserRecoverableError()) {
                initializationResult.getErrorDialog(this, 0).show();
            }
        }

        if (requestCode == FILECHOOSER_RESULTCODE) {

            try {
                if (resultCode == RESULT_OK && data != null) {
                    if (singleFileUploadCallback != null) {
                        // The single-Uri form takes the primary data Uri, which may be null.
                        singleFileUploadCallback.onReceiveValue(data.getData());
                        singleFileUploadCallback = null;
                    } else if (multipleFileUploadCallback != null) {
                        Uri[] dataUris = null;
                        try {
                            // A single pick comes back as the data string and a multi-pick as
                            // ClipData with one Uri per item; for example, three files give a
                            // three-element array, and if neither is present the array stays null.
                            if (data.getDataString() != null) {
                                dataUris = new Uri[]{Uri.parse(data.getDataString())};
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    if (data.getClipData() != null) {
                                        final int numSelectedFiles = data.getClipData().getItemCount();
                                        dataUris = new Uri[numSelectedFiles];
                                        for (int i = 0; i < numSelectedFiles; i++) {
                                            dataUris[i] = data.getClipData().getItemAt(i).getUri();
                                        }
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                        // The array callback is answered even when null, so the page's input is
                        // freed.
                        multipleFileUploadCallback.onReceiveValue(dataUris);
                        multipleFileUploadCallback = null;
                    }

                } else {
                    // A cancel or missing data still answers null, because the WebView will not
                    // open another chooser until the pending callback gets a value.
                    if (singleFileUploadCallback != null) {
                        singleFileUploadCallback.onReceiveValue(null);
                        singleFileUploadCallback = null;
                    } else if (multipleFileUploadCallback != null) {
                        multipleFileUploadCallback.onReceiveValue(null);
                        multipleFileUploadCallback = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any callback still waiting is answered with null before the new ones are stored, and then a
     * chooser for any openable content is opened, with multi-select requested on API 18 and later.
     */
    protected void openFileInput(final ValueCallback<Uri> singleFileUploadCallback, final ValueCallback<Uri[]> multipleFileUploadCallback, boolean allowMultiple) {
        try {
            if (this.singleFileUploadCallback != null) {
                this.singleFileUploadCallback.onReceiveValue(null);
            }
            this.singleFileUploadCallback = singleFileUploadCallback;

            if (this.multipleFileUploadCallback != null) {
                this.multipleFileUploadCallback.onReceiveValue(null);
            }

            this.multipleFileUploadCallback = multipleFileUploadCallback;

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "Choose Image"), FILECHOOSER_RESULTCODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving the WebView into the bundle pairs with the restoreState calls in onCreate and
        // onRestoreInstanceState.
        super.onSaveInstanceState(outState);
        LogUtils.d("*********", "onSaveInstanceState()");
        // save the state of the webView
        webView.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils.d("*********", "onRestoreInstanceState()");
        // restore the state of the webView
        webView.restoreState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        backPressed();
    }

    private void backPressed() {
        try {
            // Order matters: an open popup closes first, then history goes back, and only with no
            // history does the activity exit, so a user on the third page presses back twice
            // before the exit branch runs.
            if (popupShowing) {
                // restores the main page from the popup
                LogUtils.d("*********", "removePopup()");
                // Runs the page's own removePopup function through a javascript: URL, which
                // depends on script being enabled in onCreate.
                webView.loadUrl("javascript:removePopup()");
                popupShowing = false;
            } else if (webView.canGoBack()) {
                webView.goBack();
            } else {
                // For "payu" with no history, RESULT_OK carries action "payu" and
                // super.onBackPressed finishes; for "ration" the method returns after showing the
                // dialog and leaves the exit to cartButtonClicked.
                if ("payu".equalsIgnoreCase(action)) {
                    Intent intent = new Intent();
                    intent.putExtra("action", "payu");
                    setResult(RESULT_OK, intent);
                } else if ("ration".equalsIgnoreCase(action)) {
                    cartDialog.createCartDialog(this, resources.getString(R.string.cart_dialog_title), resources.getString(R.string.yes), resources.getString(R.string.no));
                    return;
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("action", "none");
                    setResult(RESULT_OK, intent);
                }
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(internetBroadcastReceiver);
        popupShowing = false;
        super.onDestroy();
    }

    public static String getDomainName(String url) throws URISyntaxException {
        try {
            URI uri = new URI(url);
            String domain = uri.getHost();
            if (domain.startsWith("www.")) {
                domain = domain.substring(4);
            }
            if (domain != null && domain.contains("secure.payu.in")){
                return domain;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "Shopmate";
    }

    /**
     * Exact whole-URL comparison that ignores case, with no prefix or host match, so query strings
     * or fragments prevent a match.
     */
    private boolean getRedirectHost(String url) {
        return (url.equalsIgnoreCase(REDIRECT_HOST1) || url.equalsIgnoreCase(REDIRECT_HOST2) || url.equalsIgnoreCase(REDIRECT_HOST3) || url.equalsIgnoreCase(REDIRECT_HOST4));
    }

    /**
     * On API 23 and later, a missing storage-read permission is requested and the callbacks are
     * parked in the fields, and any earlier ones are answered null first;
     * onRequestPermissionsResult then resumes, while in every other case the chooser opens at
     * once.
     */
    private void checkPermissions(final ValueCallback<Uri> singleFileUploadCallback,
                                  final ValueCallback<Uri[]> multipleFileUploadCallback,
                                  final boolean allowMultiple) {
        try {
            List<String> permissionsSync = new ArrayList<String>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionsSync.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (permissionsSync.size() > 0) {
                    requestPermissions(permissionsSync.toArray(new String[permissionsSync.size()]), 4);

                    if (this.singleFileUploadCallback != null) {
                        this.singleFileUploadCallback.onReceiveValue(null);
                    }

                    this.singleFileUploadCallback = singleFileUploadCallback;

                    if (this.multipleFileUploadCallback != null) {
                        this.multipleFileUploadCallback.onReceiveValue(null);
                    }

                    this.multipleFileUploadCallback = multipleFileUploadCallback;
                } else {
                    openFileInput(singleFileUploadCallback, multipleFileUploadCallback, allowMultiple);
                }
            } else {

                openFileInput(singleFileUploadCallback, multipleFileUploadCallback, allowMultiple);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once storage is granted the waiting file input gets its chooser; otherwise it gets null.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The parked callbacks are copied and the fields cleared first, because openFileInput
            // answers any non-null field with null before storing, which would otherwise cancel
            // the very callback being resumed.
            ValueCallback<Uri> single = singleFileUploadCallback;
            ValueCallback<Uri[]> multiple = multipleFileUploadCallback;
            singleFileUploadCallback = null;
            multipleFileUploadCallback = null;
            openFileInput(single, multiple, false);
        } else if (singleFileUploadCallback != null) {
            singleFileUploadCallback.onReceiveValue(null);
            singleFileUploadCallback = null;
        } else if (multipleFileUploadCallback != null) {
            multipleFileUploadCallback.onReceiveValue(null);
            multipleFileUploadCallback = null;
        }
    }
}
