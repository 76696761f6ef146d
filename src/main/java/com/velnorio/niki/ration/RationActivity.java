/*
 * Shows ration categories in a three-column grid above a branding and help list, both filled by
 * observing GetGroceryCategoryViewModel, and speaks each category response's acknowledgement
 * through TextToSpeech unless muted. The cart items, amount and savings come from
 * SharedPreferenceManager, and the cart bar is rebuilt from them on each onResume. When tapped,
 * the bar turns the items into a URL for the caller. Choosing a category opens
 * RationProductListActivity, and its result, unless it is cart, is relayed to this activity's
 * caller through setResult and finish, as the menu's result is. Those relays, the cart tap and
 * onBackPressed also clear the amountLimit, rationCity and cart preferences.
 */
package com.velnorio.niki.ration;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.activities.MenuActivity;
import com.velnorio.niki.adapters.BrandingAdapter;
import com.velnorio.niki.adapters.RationCategoryAdapter;
import com.velnorio.niki.models.RationCategoryResponse;
import com.velnorio.niki.models.RationSKUList;
import com.velnorio.niki.receivers.InternetConnectionListener;
import com.velnorio.niki.utils.ClevertapEvents;
import com.velnorio.niki.utils.CustomTextView;
import com.velnorio.niki.utils.LocaleHelper;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.MuteLayoutUtil;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.utils.Utility;
import com.velnorio.niki.viewModels.GetGroceryCategoryViewModel;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Acts as the listener for three sources: category taps from RationCategoryAdapter, branding-item
 * taps from BrandingAdapter, and the TextToSpeech engine's initialisation callback.
 */
public class RationActivity extends AppCompatActivity implements RationCategoryAdapter.OnItemClick, TextToSpeech.OnInitListener, BrandingAdapter.ProductItem {
    private RecyclerView rvCategoryList;
    /**
     * Request codes that let onActivityResult tell a product-list result from a menu result, so
     * they must stay distinct.
     */
    private final static int LIST_ACTIVITY_REQUEST_CODE = 0;
    private final static int MENU_ACTIVITY = 1;
    private RationCategoryAdapter adapter;
    private BrandingAdapter brandingAdapter;
    private GetGroceryCategoryViewModel viewModel;
    private ImageView mute;
    private RelativeLayout progressBar;
    private Resources resources;
    private Context context;
    /**
     * Becomes true only in onInit once the engine accepts a language. Until then, or after a
     * failed init, the speech helpers receive false.
     */
    private boolean isSpeechOK = false;
    private InternetConnectionListener internetBroadcastReceiver;
    private AudioManager audioManager;
    private TextToSpeech textToSpeech;
    /**
     * The three earcon keys below are bound to raw tone resources under this package name in
     * onInit, so they can be played only after a successful init.
     */
    private final String PACKAGE = "com.velnorio.niki";
    private final String EARCON_STRAT = "["+"start"+"]";
    private RecyclerView rvBranding;
    private final String EARCON_END_VOICE = "["+"end_voice"+"]";
    private final String EARCON_ERROR = "["+"error"+"]";
    private RelativeLayout cartLayout;
    private CustomTextView cartAmount,cartsavings,cartWeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ration);
        init();
    }

    private void init() {
        // The engine initialises asynchronously and reports to onInit, so isSpeechOK may still be
        // false when onResume or the first category response tries to speak.
        textToSpeech = new TextToSpeech(this, this, "com.google.android.tts");
        // Resources from this locale-attached context, not the activity's own, supply the cart
        // strings and the mic layout.
        context = LocaleHelper.onAttach(getBaseContext());
        resources = context.getResources();
        cartAmount=findViewById(R.id.cartAmount);
        cartWeight=findViewById(R.id.cartWeight);
        cartsavings=findViewById(R.id.cartsavings);
        // Order matters here: initInternetLayout finds progressBar, which showLoader below needs,
        // and initRecyclerView creates the view model before setData and showErrorMessage observe
        // it.
        initInternetLayout();
        audioManager();
        initMuteLayout();
        initToolbar();
        initRecyclerView();
        Utility.showLoader(true, progressBar, rvCategoryList);
        setData();
        showErrorMessage();
        setAdapterListeners();
    }

    private void setAdapterListeners() {
        // The category adapter's listener is set through a static method on the adapter class, not
        // on the adapter instance built in initRecyclerView.
        RationCategoryAdapter.setListener(this);
    }

    private void initInternetLayout() {
        internetBroadcastReceiver = new InternetConnectionListener();
        // Registered here for connectivity changes and unregistered in onDestroy, so the two calls
        // must stay paired.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(internetBroadcastReceiver, intentFilter);
        progressBar = findViewById(R.id.progressBar);
        CustomTextView internetText = findViewById(R.id.internetText);
        // The banner views go to InternetConnectionListener through a static setter, not to the
        // receiver instance created above.
        InternetConnectionListener.setInternetLayoutViews(findViewById(R.id.internetLayout), internetText);
    }

    private void initMuteLayout() {
        ImageView mic, menu;
        mic = findViewById(R.id.mic);
        menu = findViewById(R.id.menu);
        mute = findViewById(R.id.mute);
        mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSpeechOK is read at click time, so a tap made after onInit succeeds passes
                // true.
                MuteLayoutUtil.muteIconClicked(RationActivity.this, mute, audioManager, isSpeechOK, textToSpeech);
            }
        });
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RationActivity.this, MenuActivity.class);
                // The menu's answer returns under MENU_ACTIVITY and, on RESULT_OK, goes through
                // sendMenuItems.
                startActivityForResult(intent, MENU_ACTIVITY);
            }
        });
        MuteLayoutUtil.disableMicLayout(context, resources, mic, true);
        MuteLayoutUtil.muteFuntionality(context, mute);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        CustomTextView title = toolbar.findViewById(R.id.title);
        title.setText("Niki");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow removes only weightLimit and cart, then finishes without
                // setResult, so the caller receives RESULT_CANCELED.
                SharedPreferenceManager.getInstance(RationActivity.this).removeData("weightLimit");
                SharedPreferenceManager.getInstance(RationActivity.this).removeData("cart");
                finish();
            }
        });
    }

    private void initRecyclerView() {
        cartLayout = findViewById(R.id.cartLayout);
        rvCategoryList = findViewById(R.id.rvration);
        // Three category tiles per row, while the branding list below scrolls vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvCategoryList.setLayoutManager(gridLayoutManager);
        adapter = new RationCategoryAdapter(this);
        rvCategoryList.setAdapter(adapter);
        brandingAdapter = new BrandingAdapter(this,this);
        rvBranding = findViewById(R.id.rvBranding);
        rvBranding.setLayoutManager(new LinearLayoutManager(this));
        rvBranding.setAdapter(brandingAdapter);
        // The view model is scoped to this activity, so its data survives configuration changes.
        // setData and showErrorMessage depend on it being assigned here.
        viewModel = ViewModelProviders.of(this).get(GetGroceryCategoryViewModel.class);
    }

    private void audioManager() {
        try {
            audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE); // initialise audio manager
            // While this screen is in front, the volume keys adjust the music stream.
            this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the return from the product list, so cart changes made
        // there show at once.
        showCartLayout();
        MuteLayoutUtil.muteFuntionality(this, mute);
        // Replays the prompt stored under category and messageID in preferences. If onInit has not
        // yet succeeded, isSpeechOK is still false at this point.
        if (!MuteLayoutUtil.checkIfMute(RationActivity.this)) {
            MuteLayoutUtil.onSpeakMessage(RationActivity.this, audioManager, isSpeechOK,
                    textToSpeech, SharedPreferenceManager.getInstance(RationActivity.this).getString("category") ,  SharedPreferenceManager.getInstance(RationActivity.this).getString("messageID"));
        }
        super.onResume();
    }

    private void setData() {
        // Each category response saves amountLimit and the city to preferences, where itemClicked
        // later reads rationCity. It then hides the loader, fills the grid and speaks the
        // acknowledgement unless muted.
        viewModel.getcategories().observe(this, new Observer<RationCategoryResponse>() {
            @Override
            public void onChanged(RationCategoryResponse response) {
                SharedPreferenceManager.getInstance(RationActivity.this).saveData("amountLimit", response.getAmountLimit());
                SharedPreferenceManager.getInstance(RationActivity.this).saveData("rationCity",response.getCity());
                Utility.showLoader(false, progressBar, rvCategoryList);
                adapter.setItemsdata(response.getCategoryData());
                if (!MuteLayoutUtil.checkIfMute(RationActivity.this))
                    MuteLayoutUtil.onSpeakMessage(RationActivity.this, audioManager, isSpeechOK, textToSpeech, response.getAckVoice(), response.getMsgId());
            }
        });
        // Branding and help items arrive separately and only refill the lower list, without
        // touching the loader.
        viewModel.getBrandingAndHelpCategories().observe(this, new Observer<List<RationSKUList>>() {
            @Override
            public void onChanged(List<RationSKUList> rationSKULists) {
                brandingAdapter.setItemsData(rationSKULists);
            }
        });
    }

    private void showErrorMessage() {
        viewModel.getErrorMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String errorMessage) {
                // The loader is hidden on error too; otherwise the spinner would stay over the
                // grid when no categories arrive.
                Utility.showLoader(false, progressBar, rvCategoryList);
                Toast.makeText(RationActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in initInternetLayout. The engine is then stopped and shut
        // down so it releases its service connection.
        unregisterReceiver(internetBroadcastReceiver);
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void itemClicked(String name) {
        // The city comes from the rationCity preference written by the category observer.
        ClevertapEvents.rationSelectedClevertapEvents(this,name,SharedPreferenceManager.getInstance(this).getString("rationCity"));
        Intent intent = new Intent(this, RationProductListActivity.class);
        intent.putExtra("name", name);
        // The answer is handled under LIST_ACTIVITY_REQUEST_CODE in onActivityResult.
        startActivityForResult(intent, LIST_ACTIVITY_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LIST_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            // Traced by action. Menu is relayed through sendMenuItems. Help opens the dialer and
            // is still relayed below, because it is not cart. Restart is relayed by
            // sendResultBackToActivity and again below with the same extra. Cart does nothing, so
            // this screen stays open and onResume refreshes the bar. Any other value is relayed,
            // and the preferences are cleared.
            String action = data.getStringExtra("productaction");
            if (action.equalsIgnoreCase("menu")) {
                sendMenuItems(data);
                return;
            }
            if ("restart".equalsIgnoreCase(action) || "help".equalsIgnoreCase(action)) {
                sendResultBackToActivity(action);
            }
            if(!action.equalsIgnoreCase("cart")) {
                Intent intent = new Intent();
                intent.putExtra("productaction", action);
                setResult(RESULT_OK, intent);
                SharedPreferenceManager.getInstance(RationActivity.this).removeData("amountLimit");
                SharedPreferenceManager.getInstance(RationActivity.this).removeData("rationCity");
                SharedPreferenceManager.getInstance(RationActivity.this).removeData("cart");
                finish();
            }
        }else if (requestCode == MENU_ACTIVITY && resultCode == RESULT_OK){
            // A menu result is relayed only on RESULT_OK; otherwise this screen simply stays.
            sendMenuItems(data);
        }
    }

    /**
     * Serves both a direct menu result and a product-list result whose action is menu. It copies
     * action and isLanguageChanged into a productaction=menu result, clears the three ration
     * preferences and finishes.
     */
    private void sendMenuItems(Intent data) {
        String isLanguageChanged = data.getStringExtra("isLanguageChanged");
        String action = data.getStringExtra("action");
        Intent intent = new Intent();
        intent.putExtra("productaction", "menu");
        intent.putExtra("action", action);
        intent.putExtra("isLanguageChanged", isLanguageChanged);
        setResult(RESULT_OK, intent);
        SharedPreferenceManager.getInstance(RationActivity.this).removeData("amountLimit");
        SharedPreferenceManager.getInstance(RationActivity.this).removeData("rationCity");
        SharedPreferenceManager.getInstance(RationActivity.this).removeData("cart");
        finish();
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes by default, but the removals below still run
        // because finish only schedules the close.
        super.onBackPressed();
        SharedPreferenceManager.getInstance(this).removeData("amountLimit");
        SharedPreferenceManager.getInstance(RationActivity.this).removeData("rationCity");
        SharedPreferenceManager.getInstance(RationActivity.this).removeData("cart");
        finish();
    }

    private void showCartLayout() {
        List<RationSKUList> cart= SharedPreferenceManager.getInstance(this).getCartItems(this);
        // The bar shows only for a cart holding at least one item.
        if (cart!=null && cart.size()>0) {
            cartLayout.setVisibility(View.VISIBLE);
            // A fresh listener is attached on each resume while the cart has items, replacing the
            // previous one.
            addClickListenerToCart();
            double amount=SharedPreferenceManager.getInstance(RationActivity.this).getCartAmount(this);
            double cartweight=SharedPreferenceManager.getInstance(RationActivity.this).getCartWeight(this);
            double savings=SharedPreferenceManager.getInstance(this).getCartSavings(this);
            // Totals are written only when both amount and weight are non-zero.
            if(amount!=0.0 && cartweight!=0.0) {
                cartAmount.setText(resources.getString(R.string.Rs, String.valueOf(amount)));
                // The cartWeight view is filled with the item count, so a three-item cart puts 3
                // into cart_text.
                cartWeight.setText(resources.getString(R.string.cart_text,String.valueOf(cart.size())));
                cartsavings.setText(resources.getString(R.string.savings,String.valueOf(savings)));
            }
        } else {
            // The listener is removed so a hidden, empty bar cannot send a cart result.
            cartLayout.setOnClickListener(null);
            cartLayout.setVisibility(View.GONE);
        }
    }

    private void addClickListenerToCart() {
        cartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the caller gets productaction=cart with the URL and this screen
                // closes. An exception is only printed, which leaves the screen open.
                try {
                    ClevertapEvents.addClevertapEvents(RationActivity.this, "ViewCart");
                    String url = genearteUrl();
                    Intent intent = new Intent();
                    intent.putExtra("productaction", "cart");
                    intent.putExtra("url", url);
                    setResult(RESULT_OK, intent);
                    SharedPreferenceManager.getInstance(RationActivity.this).removeData("amountLimit");
                    SharedPreferenceManager.getInstance(RationActivity.this).removeData("rationCity");
                    SharedPreferenceManager.getInstance(RationActivity.this).removeData("cart");
                    finish();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the cart URL from the session id, the language and the cart items. Only the items
     * JSON is URL-encoded, so [{ becomes %5B%7B. A null JSON string makes URLEncoder throw, which
     * is caught, and null is returned.
     */
    private String genearteUrl() {
        String sessionId=ApplicationLoader.getInstance().getSessionId();
        String lang=ApplicationLoader.getInstance().getCurrentLanguage();
        List<RationSKUList> items=SharedPreferenceManager.getInstance(this).getCartItems(this);
        String url=null;
        String cartItems;
        try {
            cartItems = convertToJsonArray(items);
            url = "https://tracker.example/Tracking/groceryCartNew?sessionId="+sessionId+"&lang="+lang+"&cartItems="+ URLEncoder.encode(cartItems,"utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Serialises the list with Gson as an ArrayList of RationSKUList, then parses and reprints it
     * through JSONArray. Any failure returns null.
     */
    private String convertToJsonArray(List<RationSKUList> items) {
        String data=null;
        try {
            Gson gson=new Gson();
            String cartItems= gson.toJson(items, new TypeToken<ArrayList<RationSKUList>>(){}.getType());
            JSONArray array=new JSONArray(cartItems);
            data=array.toString();
        }catch(Exception e){
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            String lang = ApplicationLoader.getInstance().getCurrentLanguage();
            int result = 0;
            result = textToSpeech.setLanguage(new Locale(lang, "IND"));
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                isSpeechOK = false;
            } else {
                // Audio attributes exist only from Lollipop onward, so earlier devices keep the
                // engine's default routing.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    AudioAttributes attributes=new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
                    textToSpeech.setAudioAttributes(attributes);
                }
                isSpeechOK = true;
                // Maps each earcon key to a raw tone so that later speak calls can play it by key.
                textToSpeech.addSpeech(EARCON_STRAT, PACKAGE, R.raw.starttone);
                textToSpeech.addSpeech(EARCON_END_VOICE, PACKAGE, R.raw.endtone);
                textToSpeech.addSpeech(EARCON_ERROR, PACKAGE, R.raw.badnetwork);
                // Progress callbacks arrive off the main thread, so each one is posted to the UI
                // thread, where it only logs.
                textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.d("Voice", "onStart() speech");
                            }
                        });

                    }

                    @Override
                    public void onDone(String utteranceId) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.d("Voice", "OnDone() speech");
                            }
                        });

                    }

                    @Override
                    public void onError(String utteranceId) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.d("Voice", "onError() speech");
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
    protected void onStop() {
        // Speech stops when the screen leaves view, but the engine is kept for onResume, and
        // shutdown waits for onDestroy.
        if(textToSpeech!=null && textToSpeech.isSpeaking())
            textToSpeech.stop();
        super.onStop();
    }
    private void sendResultBackToActivity(String action) {
        // Matching ignores case. Help opens the dialer and leaves this screen open. Restart
        // returns productaction as spelled and finishes without clearing preferences. Any other
        // value does nothing.
        if("Help".equalsIgnoreCase(action)){
            ClevertapEvents.addClevertapEvents(this, "Need Help");
            Utility.openDialer(RationActivity.this);
        }else if("Restart".equalsIgnoreCase(action)){
            ClevertapEvents.addClevertapEvents(this, "Let's start over");
            Intent intent = new Intent();
            intent.putExtra("productaction", action);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onProductClicked(RationSKUList item) {
        // A branding card's type is used as the action, so only help or restart cards react to
        // taps.
        sendResultBackToActivity( item.getCardType());
    }
}
