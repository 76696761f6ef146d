/*
 * Opens the URL passed in EXTRA_URL_STRING in a WebView with JavaScript and DOM storage enabled,
 * under a toolbar with a back arrow. A WebChromeClient drives the progress bar, and a
 * WebViewClient reports each finished page and each load error through
 * ClevertapEvents.pushUrlErrorEvent. The WebView state is saved in onSaveInstanceState and
 * restored in onCreate, so a recreated activity resumes its page instead of reloading the URL.
 */
package com.velnorio.niki.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.velnorio.niki.R;
import com.velnorio.niki.utils.ClevertapEvents;
import com.velnorio.niki.utils.LocaleHelper;

public class WebActivity extends AppCompatActivity {
    /**
     * Callers put the page address under this key, and it is read once in onCreate.
     */
    public static final String EXTRA_URL_STRING = "url_string";
    String urlString;

    private WebView webView;
    private TextView title;
    private static final String PAYMENT_REDIRECT_HOST = "redirect.example";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {



        // Window features must be requested before any content is set, so this call comes before
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        final ProgressBar progressBar = findViewById(R.id.progress_bar_webview);
        // The bar is determinate, and the chrome client below moves it from 0 to 100.
        progressBar.setIndeterminate(false);

        // The value is null when the extra is missing.
        urlString = getIntent().getStringExtra(EXTRA_URL_STRING);


        Toolbar toolbar;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        title = toolbar.findViewById(R.id.title);
        title.setText("Lumo");
        toolbar.setNavigationIcon(R.drawable.ic_back_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.payment_web_view);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // A fresh start loads the URL. On recreation the history and page saved in
        // onSaveInstanceState are restored instead.
        if (savedInstanceState == null) {
            webView.loadUrl(urlString);
        } else {
            webView.restoreState(savedInstanceState);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                // On API 12 and later the bar fades out at 100 and returns to full opacity for any
                // lower value. Older releases toggle its visibility instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    if (progress == 100) {
                        progressBar.animate().alpha(0);
                    } else {
                        progressBar.setAlpha(1);
                    }
                } else {
                    if (progress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                try {

                    // Load failures are reported with the label "url failed", and any exception
                    // from reporting is only printed.
                    ClevertapEvents.pushUrlErrorEvent(WebActivity.this, failingUrl, "url failed");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // The page title goes to the activity title, while the toolbar's title
                    // TextView keeps its fixed text.
                    setTitle(view.getTitle());

                    ClevertapEvents.pushUrlErrorEvent(WebActivity.this, url, "url loaded");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                // The default behaviour lets the WebView load every link itself.
                return super.shouldOverrideUrlLoading(view, url);

            }


        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView's back/forward state so that onCreate can restore it.
        webView.saveState(outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
