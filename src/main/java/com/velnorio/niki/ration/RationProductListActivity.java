/*
 * Shows the ration products of one category, named by the "name" extra, in a list backed by
 * GetGroceryProductViewModel, next to a second list of branding and help cards, and reads the
 * response's acknowledgement aloud through TextToSpeech unless muted. onCreate runs init, which
 * builds the views and the view model before setData and showErrorMessage attach their LiveData
 * observers, so the view model must exist before either observer is added. Tapping a product opens
 * ViewProductActivity for a result. That outcome, or a menu result, is relayed to this activity's
 * own caller through setResult before it finishes. The "weightLimit" preference is cleared on the
 * toolbar back, back button and onActivityResult exits.
 */
package com.velnorio.niki.ration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.activities.MenuActivity;
import com.velnorio.niki.adapters.BrandingAdapter;
import com.velnorio.niki.adapters.RationProductListAdapter;
import com.velnorio.niki.models.GroceryProductResponse;
import com.velnorio.niki.models.RationProduct;
import com.velnorio.niki.models.RationSKUList;
import com.velnorio.niki.receivers.InternetConnectionListener;
import com.velnorio.niki.utils.ClevertapEvents;
import com.velnorio.niki.utils.CustomTextView;
import com.velnorio.niki.utils.LocaleHelper;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.MuteLayoutUtil;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.utils.Utility;
import com.velnorio.niki.viewModels.GetGroceryProductViewModel;
import com.velnorio.niki.viewModels.ViewModelFactory;

import java.util.List;
import java.util.Locale;

/**
 * Product rows and branding cards reach this activity through two onProductClicked overloads, told
 * apart only by argument type, while onInit receives the speech engine's readiness.
 */
public class RationProductListActivity extends AppCompatActivity implements RationProductListAdapter.ProductClicked,
        TextToSpeech.OnInitListener, BrandingAdapter.ProductItem {
    private TextToSpeech textToSpeech;
    private GetGroceryProductViewModel viewModel;
    /**
     * Set only in onInit, and true only when the engine started and accepted the language. It is
     * passed by value to MuteLayoutUtil, so a call made before onInit has run passes false.
     */
    private boolean isSpeechOK = false;
    /**
     * Request codes that onActivityResult uses to tell a product-view result from a menu result.
     */
    private static final int VIEW_ACTIVITY_REQUEST_CODE = 1;
    private static final int MENU_ACTIVITY = 2;
    /**
     * Package name handed to addSpeech so the engine can find the raw tone resources.
     */
    private final String PACKAGE = "com.velnorio.niki";
    private static RationProductListActivity activity;
    /**
     * Texts that onInit registers as sounds. When one of these strings is spoken, its raw tone
     * plays instead of synthesized words.
     */
    private final String EARCON_STRAT = "[start]";
    private final String EARCON_END_VOICE = "[end_voice]";
    private final String EARCON_ERROR = "[error]";
    private RationProductListAdapter adapter;
    private Context context;
    private Resources resources;
    private RecyclerView rvProductList;
    private String categoryname;
    private RelativeLayout progressBar;
    private InternetConnectionListener internetBroadcastReceiver;
    private ImageView mute;
    private BrandingAdapter brandingAdapter;
    private AudioManager audioManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_ration);
        // Keeps the static handle that getInstance returns. It is overwritten by each new
        // instance, so only the newest one is reachable, and cleared when that one is destroyed.
        activity = this;

        // Any exception during setup is printed and swallowed, leaving the activity open with only
        // the views set up before the failure.
        try {
            if (getIntent().getExtras() != null) {
                categoryname = getIntent().getExtras().getString("name");
            }
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static RationProductListActivity getInstance() {
        return activity;
    }

    private void init() {

        // The engine starts asynchronously and reports back through onInit, so speech is not ready
        // right after this line.
        textToSpeech = new TextToSpeech(this, this, "com.google.android.tts");
        // MuteLayoutUtil later receives this wrapped context and its resources instead of the
        // activity itself.
        context = LocaleHelper.onAttach(getBaseContext());
        resources = context.getResources();
        initInternetLayout();
        audioManager();
        initMuteLayout();
        initToolbar();

        initRecyclerView();
        // The loader is shown before the observers attach, and either the products observer or the
        // error observer hides it again.
        Utility.showLoader(true, progressBar, rvProductList);
        setData();
        showErrorMessage();

        // A class-qualified setter, so the listener is held statically and the last activity to
        // call it receives product-row clicks.
        RationProductListAdapter.setListener(RationProductListActivity.this);
    }

    private void initInternetLayout() {
        internetBroadcastReceiver = new InternetConnectionListener();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(internetBroadcastReceiver, intentFilter);
        progressBar = findViewById(R.id.progressBar);
        CustomTextView internetText = findViewById(R.id.internetText);
        RelativeLayout internetLayout = findViewById(R.id.internetLayout);
        // The banner views are handed to the receiver through a static setter. The receiver is
        // unregistered again in onDestroy.
        InternetConnectionListener.setInternetLayoutViews(internetLayout, internetText);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        CustomTextView toolbarTitle = toolbar.findViewById(R.id.title);
        toolbarTitle.setText("Niki");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored weight limit before leaving, as the back button and the result
                // paths also do.
                SharedPreferenceManager.getInstance(RationProductListActivity.this).removeData("weightLimit");
                finish();
            }
        });
    }

    private void initMuteLayout() {
        ImageView mic = findViewById(R.id.mic);
        ImageView menu = findViewById(R.id.menu);
        mute = findViewById(R.id.mute);
        mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSpeechOK is read when the icon is tapped, so a tap before onInit completes
                // passes false.
                MuteLayoutUtil.muteIconClicked(RationProductListActivity.this, mute, audioManager, isSpeechOK, textToSpeech);
            }
        });

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startMenuActivity = new Intent(RationProductListActivity.this, MenuActivity.class);
                // The result comes back to onActivityResult under MENU_ACTIVITY and is forwarded
                // by sendMenuItems.
                startActivityForResult(startMenuActivity, MENU_ACTIVITY);
            }
        });
        MuteLayoutUtil.disableMicLayout(context, resources, mic, true);
        MuteLayoutUtil.muteFuntionality(context, mute);
    }

    private void audioManager() {
        try {
            audioManager = ((AudioManager) getSystemService(AUDIO_SERVICE));
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRecyclerView() {
        rvProductList = findViewById(R.id.rvrationProduct);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvProductList.setLayoutManager(linearLayoutManager);
        adapter = new RationProductListAdapter(this);
        rvProductList.setAdapter(adapter);

        RecyclerView rvBranding = findViewById(R.id.rvBranding);
        brandingAdapter = new BrandingAdapter(this, this);
        RecyclerView.LayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        rvBranding.setLayoutManager(linearLayoutManager2);
        rvBranding.setAdapter(brandingAdapter);

        // The factory receives the category name, which is null when the intent carried no extras.
        // ViewModelProviders returns the existing instance across configuration changes instead of
        // creating a new one.
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(categoryname)).get(GetGroceryProductViewModel.class);
    }

    private void setData() {
        // Observed with this activity as lifecycle owner, so updates are delivered only while it
        // is started and the observer is removed on destroy.
        viewModel.getProducts().observe(this, new Observer<GroceryProductResponse>() {
            @Override
            public void onChanged(GroceryProductResponse groceryProductResponse) {
                Utility.showLoader(false, progressBar, rvProductList);
                adapter.setItemsData(groceryProductResponse.getItems());
                // The acknowledgement voice and message id come from the response. They are passed
                // on only when not muted, and isSpeechOK is still false if onInit has not run yet.
                if (!MuteLayoutUtil.checkIfMute(RationProductListActivity.this)) {
                    MuteLayoutUtil.onSpeakMessage(RationProductListActivity.this, audioManager, isSpeechOK, textToSpeech, groceryProductResponse.getAckVoice(), groceryProductResponse.getMsgId());
                }
            }
        });

        // Branding and help cards arrive on their own LiveData and leave the loader untouched.
        viewModel.getBrandingAndHelpAttributes().observe(this, new Observer<List<RationSKUList>>() {
            @Override
            public void onChanged(List<RationSKUList> rationSKUList) {

                brandingAdapter.setItemsData(rationSKUList);
            }
        });
    }

    /**
     * Each error string the view model posts hides the loader and appears as a short toast, so a
     * failed load never leaves the spinner running.
     */
    private void showErrorMessage() {
        viewModel.getErrorMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Utility.showLoader(false, progressBar, rvProductList);
                Toast.makeText(RationProductListActivity.this, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        // Unregisters the receiver registered in initInternetLayout, then stops and shuts down the
        // speech engine before the activity is torn down.
        unregisterReceiver(internetBroadcastReceiver);
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onProductClicked(RationProduct rationProduct) {
        // Logs the selection with the product's grocery item id before the detail screen opens.
        ClevertapEvents.addClevertapEventsWithId(RationProductListActivity.this, rationProduct.getGroceryItemId(), "Product Selected");
        Intent startProductViewActivity = new Intent(this, ViewProductActivity.class);
        startProductViewActivity.putExtra("data", rationProduct);
        // The product travels as the "data" extra, which ViewProductActivity reads with
        // getSerializableExtra.
        startActivityForResult(startProductViewActivity, VIEW_ACTIVITY_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled detail screen leaves this list open.
        if (requestCode == VIEW_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            String action = data.getStringExtra("productaction");
            // A "menu" action means the detail screen relayed a menu choice, so it is forwarded
            // again with its extras. Any other action, such as "cart" or "Restart", is passed up
            // unchanged as productaction and this activity finishes too.
            if (action.equalsIgnoreCase("menu")) {
                sendMenuItems(data);
            } else {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("productaction", action);
                setResult(Activity.RESULT_OK, returnIntent);
                SharedPreferenceManager.getInstance(this).removeData("weightLimit");
                finish();
            }
        } else if (requestCode == MENU_ACTIVITY && resultCode == Activity.RESULT_OK) {
            sendMenuItems(data);
        }
    }

    /**
     * Copies action and isLanguageChanged from the menu result into a new result tagged
     * productaction "menu". The caller therefore sees the same shape whether the menu result
     * reached here directly or through the detail screen.
     */
    private void sendMenuItems(Intent data) {
        String isLanguageChanged = data.getStringExtra("isLanguageChanged");
        String action = data.getStringExtra("action");
        Intent returnIntent = new Intent();
        returnIntent.putExtra("productaction", "menu");
        returnIntent.putExtra("action", action);
        returnIntent.putExtra("isLanguageChanged", isLanguageChanged);
        setResult(Activity.RESULT_OK, returnIntent);
        SharedPreferenceManager.getInstance(RationProductListActivity.this).removeData("weightLimit");
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SharedPreferenceManager.getInstance(this).removeData("weightLimit");
        finish();
    }

    /**
     * Called by the engine once the TextToSpeech created in init is ready, or has failed.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            String language = ApplicationLoader.getInstance().getCurrentLanguage();
            // The language code comes from ApplicationLoader, paired with country "IND". A
            // missing-data or unsupported result from setLanguage leaves speech disabled.
            int result = textToSpeech.setLanguage(new Locale(language, "IND"));

            if ((result == TextToSpeech.LANG_MISSING_DATA) || (result == TextToSpeech.LANG_NOT_SUPPORTED)) {
                isSpeechOK = false;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // On API 21 and above, speech output is tagged as voice communication with
                    // speech content.
                    AudioAttributes aa = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
                    textToSpeech.setAudioAttributes(aa);
                }

                isSpeechOK = true;
                textToSpeech.addSpeech(EARCON_STRAT, PACKAGE, R.raw.starttone);
                textToSpeech.addSpeech(EARCON_END_VOICE, PACKAGE, R.raw.endtone);
                textToSpeech.addSpeech(EARCON_ERROR, PACKAGE, R.raw.badnetwork);
                // Progress callbacks arrive off the main thread, so each one posts its log call to
                // the UI thread. They only log and change no state.
                textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    public void onStart(String utteranceId) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.d("Voice", "onStart() speech");
                            }
                        });

                    }

                    public void onError(String utteranceId) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.d("Voice", "onError() speech");
                            }
                        });
                    }

                    public void onDone(String utteranceId) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.d("Voice", "onDone() speech");
                            }
                        });
                    }
                });
            }
        } else {
            isSpeechOK = false;
        }
    }

    @Override
    protected void onResume() {
        // On every resume, the mute icon is refreshed and, unless muted, the stored "product" text
        // with id "messageIDProduct" is passed to MuteLayoutUtil again. This can run before
        // onInit, while isSpeechOK is still false.
        MuteLayoutUtil.muteFuntionality(this, mute);
        if (!MuteLayoutUtil.checkIfMute(this)) {
            MuteLayoutUtil.onSpeakMessage(this, audioManager, isSpeechOK, textToSpeech, SharedPreferenceManager.getInstance(this).getString("product"), SharedPreferenceManager.getInstance(this).getString("messageIDProduct"));
        }
        super.onResume();
    }

    /**
     * Matching is case-insensitive. Help logs an event and opens the dialer while keeping this
     * screen. Restart returns the card type as productaction and finishes. Any other card type
     * does nothing.
     */
    private void sendIntentBackToCallingActivity(String cardType) {

        if ("Help".equalsIgnoreCase(cardType)) {
            ClevertapEvents.addClevertapEvents(RationProductListActivity.this, "Need Help");
            Utility.openDialer(RationProductListActivity.this);

        } else if ("Restart".equalsIgnoreCase(cardType)) {
            ClevertapEvents.addClevertapEvents(RationProductListActivity.this, "Let's start over");
            Intent returnIntent = new Intent();
            returnIntent.putExtra("productaction", cardType);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }

    }

    /**
     * Only the card's type is used. The branding card is not treated as a product.
     */
    @Override
    public void onProductClicked(RationSKUList rationProduct) {
        sendIntentBackToCallingActivity(rationProduct.getCardType());
    }
}
