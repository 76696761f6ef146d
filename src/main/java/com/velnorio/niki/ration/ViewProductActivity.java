/*
 * Shows the units and details of one RationProduct, received as the "data" extra, through
 * ViewProductViewModel and GroceryProductDeatilsAdapter. A tapped card is classed by its card
 * type. Cart cards are checked against the stored amount and weight limits and then added to the
 * cart list kept by SharedPreferenceManager. A description card shares through WhatsApp and a help
 * card opens the dialer. Every other card ends the screen, returning the card type, or "cart" for
 * cart cards, as "productaction" with RESULT_OK, which RationProductListActivity relays to its own
 * caller. A menu result is reshaped into the same form before finishing.
 */
package com.velnorio.niki.ration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.adapters.GroceryProductDeatilsAdapter;
import com.velnorio.niki.models.RationProduct;
import com.velnorio.niki.models.RationSKUList;
import com.velnorio.niki.receivers.InternetConnectionListener;
import com.velnorio.niki.utils.ClevertapEvents;
import com.velnorio.niki.utils.CustomTextView;
import com.velnorio.niki.utils.LocaleHelper;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.utils.Utility;
import com.velnorio.niki.viewModels.ViewModelFactory;
import com.velnorio.niki.viewModels.ViewProductViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Card taps come from the details adapter through onProductClicked, and speech engine readiness
 * arrives through onInit.
 */
public class ViewProductActivity extends AppCompatActivity implements GroceryProductDeatilsAdapter.itemAddedToCart, TextToSpeech.OnInitListener {

    private RationProduct product;
    private ViewProductViewModel viewModel;
    private GroceryProductDeatilsAdapter adapter;
    private AudioManager audioManager;
    private TextToSpeech textToSpeech;
    /**
     * Set only in onInit, after the engine starts and accepts the language.
     */
    private boolean isSpeechOK = false;
    private static final int MENU_ACTIVITY = 2;
    private final String PACKAGE = "com.velnorio.niki";
    private final String EARCON_STRAT = "[start]";
    private final String EARCON_END_VOICE = "[end_voice]";
    private final String EARCON_ERROR = "[error]";
    private InternetConnectionListener internetBroadcastReceiver;
    private Context context;
    private Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_product);

        try {
            if (getIntent().getExtras() != null) {
                // product stays null when the intent has no extras, and is handed to
                // ViewModelFactory as it is.
                product = (RationProduct) getIntent().getSerializableExtra("data");
            }
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init() {
        context = LocaleHelper.onAttach(getBaseContext());
        resources = context.getResources();
        internetBroadcastReceiver = new InternetConnectionListener();
        // The engine starts asynchronously, and onInit receives the outcome.
        textToSpeech = new TextToSpeech(this, this, "com.google.android.tts");
        audioManager();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(internetBroadcastReceiver, intentFilter);
        CustomTextView internetText = findViewById(R.id.internetText);
        RelativeLayout internetLayout = findViewById(R.id.internetLayout);
        InternetConnectionListener.setInternetLayoutViews(internetLayout, internetText);
        RecyclerView recyclerView;
        recyclerView = findViewById(R.id.rvProductInfo);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GroceryProductDeatilsAdapter(this);
        recyclerView.setAdapter(adapter);

        // The view model is built from the product, and getProducts then supplies the unit cards.
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(product)).get(ViewProductViewModel.class);
        setData();

        // A class-qualified setter, so this activity becomes the adapter's statically held click
        // listener.
        GroceryProductDeatilsAdapter.setListener(ViewProductActivity.this);
    }

    private void audioManager() {
        try {
            audioManager = ((AudioManager) getSystemService(AUDIO_SERVICE));
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData() {
        viewModel.getProducts().observe(this, new Observer<List<RationSKUList>>() {
            @Override
            public void onChanged(List<RationSKUList> items) {
                adapter.setItemsData(items);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // In landscape, back leaves full screen rather than closing.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            adapter.removeFullScreen();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the connectivity receiver registered in init, then stops and shuts down the
        // speech engine.
        unregisterReceiver(internetBroadcastReceiver);
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            String language = ApplicationLoader.getInstance().getCurrentLanguage();
            // The same setup as RationProductListActivity.onInit. A missing or unsupported
            // language disables speech. Otherwise, tones are registered and the progress callbacks
            // only log.
            int result = textToSpeech.setLanguage(new Locale(language, "IND"));

            if ((result == TextToSpeech.LANG_MISSING_DATA) || (result == TextToSpeech.LANG_NOT_SUPPORTED)) {
                isSpeechOK = false;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    AudioAttributes aa = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
                    textToSpeech.setAudioAttributes(aa);
                }

                isSpeechOK = true;
                textToSpeech.addSpeech(EARCON_STRAT, PACKAGE, R.raw.starttone);
                textToSpeech.addSpeech(EARCON_END_VOICE, PACKAGE, R.raw.endtone);
                textToSpeech.addSpeech(EARCON_ERROR, PACKAGE, R.raw.badnetwork);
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
    public void onProductClicked(RationSKUList chooseUnits) {
        // A cart card is added only if it fits within the limits. The screen then returns "cart"
        // either way, and a refused add shows just the limit toast before finishing.
        if (isItemClickedCartItem(chooseUnits.getCardType()).equalsIgnoreCase("cart")) {
            cartItemClicked(chooseUnits);
            sendResultBackToActivity("cart");
        } else {
            sendResultBackToActivity(chooseUnits.getCardType());
        }
    }

    /**
     * Matching is case-insensitive. Description shares a string resource through WhatsApp, passing
     * whether that package is installed. Help opens the dialer, and both keep this screen open.
     * Anything else, including "cart" and "Restart", becomes productaction in the result and the
     * screen finishes.
     */
    private void sendResultBackToActivity(String cardType) {
        if (cardType.equalsIgnoreCase("description")) {
            ClevertapEvents.addClevertapEvents(ViewProductActivity.this, "Shareproduct");
            Utility.shareWhatsApp(this, resources.getString(R.string.whastapp_ration_share), Utility.isAppInstalled(this, "com.whatsapp"));
        } else {
            if ("help".equalsIgnoreCase(cardType)) {
                Utility.openDialer(this);
            } else {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("productaction", cardType);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        }
    }

    /**
     * Maps a card type, ignoring case, to "item" for HELP or RESTART, to "description" for
     * DESCRIPTION, and to "cart" for everything else. Unknown types are therefore handled as cart
     * items. For example, "Help" gives "item" and "Milk" gives "cart".
     */
    private String isItemClickedCartItem(String cardType) {
        String type;
        if (cardType.equalsIgnoreCase("HELP") || cardType.equalsIgnoreCase("RESTART")) {
            type = "item";
        } else if (cardType.equalsIgnoreCase("DESCRIPTION")) {
            type = "description";
        } else {
            type = "cart";
        }
        return type;
    }

    private void cartItemClicked(RationSKUList chooseUnits) {

        // Both limits must pass, using the card's listing price and quantity text against the
        // current cart totals.
        if (withinAmountLimit(chooseUnits.getListingPrice()) && withinWeightLimit(chooseUnits.getQuantity())) {
            ClevertapEvents.addClevertapEventsWithId(ViewProductActivity.this, chooseUnits.getSkuId(), "Units Selected");
            // If a "cart" string is stored, the saved list is loaded and appended to. Otherwise, a
            // new one-item list is saved. appendItemsToCart adds without looking for an equal
            // entry, so choosing the same unit twice stores it twice.
            if (SharedPreferenceManager.getInstance(this).getString("cart") != null) {
                appendItemsToCart(chooseUnits);
            } else {
                addItemToCart(chooseUnits);
            }
        } else {
            Toast.makeText(context, resources.getString(R.string.limit_reached), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the saved list, adds the unit and writes the whole list back.
     */
    private void appendItemsToCart(RationSKUList chooseUnits) {
        List<RationSKUList> list = SharedPreferenceManager.getInstance(this).getCartItems(this);
        list.add(chooseUnits);
        SharedPreferenceManager.getInstance(this).saveCartItems(list);
    }

    /**
     * Starts a fresh list holding only this unit.
     */
    private void addItemToCart(RationSKUList chooseUnits) {
        List<RationSKUList> list = new ArrayList<>();
        list.add(chooseUnits);
        SharedPreferenceManager.getInstance(this).saveCartItems(list);
    }

    // True when there is no limit (missing or zero) or the item still fits under it.
    private boolean withinAmountLimit(String rupees) {
        // The comparison is strict. With a limit of 1000, a cart total of 900 and a price of
        // "100", 900 + 100 < 1000 is false, so the add is refused. The limit and the price are
        // parsed as doubles, and non-numeric text throws NumberFormatException.
        if (Utility.getAmountLimit(this) != null) {
            double total = Double.parseDouble(Utility.getAmountLimit(ViewProductActivity.this));
            return total == 0 || (SharedPreferenceManager.getInstance(this).getCartAmount(this) + Double.parseDouble(rupees) < total);
        } else return true;
    }

    // True when there is no limit (missing or zero) or the item still fits under it.
    private boolean withinWeightLimit(String quantity) {
        if (Utility.getWeightLimit(this) != null) {
            double total = Double.parseDouble(Utility.getWeightLimit(ViewProductActivity.this));
            // A quantity with no digits weighs 0, as in getCartWeight. For example, "2 x 500 g"
            // yields 500, not 1000.
            String number = getQuantity(quantity);
            // With a limit of 5, a cart weight of 3 and a quantity of "1.5 kg", 3 + 1.5 < 5 holds
            // and the add is accepted. A quantity of "2 kg" gives 5 < 5, which is refused.
            return total == 0 || (SharedPreferenceManager.getInstance(this).getCartWeight(this) + (number == null ? 0 : Double.parseDouble(number)) < total);
        } else return true;

    }

    // Returns the last number found in the text, or null if there is none.
    private String getQuantity(String quantity) {

        // Matches whole numbers or decimals such as "1.5". Each find overwrites number, so the
        // last match wins: "500 g pack of 2" yields "2".
        Pattern pattern = Pattern.compile("(\\d+(?:\\.\\d+)?)");
        Matcher matcher = pattern.matcher(quantity);
        String number = null;
        while (matcher.find()) {
            number = matcher.group(1);
        }
        return number;
    }

    /**
     * A menu result is rewritten with productaction "menu" plus its action and isLanguageChanged
     * extras. This is the same shape that RationProductListActivity.sendMenuItems builds, so the
     * list screen's "menu" branch forwards it again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MENU_ACTIVITY && resultCode == Activity.RESULT_OK) {
            String isLanguageChanged = data.getStringExtra("isLanguageChanged");
            String action = data.getStringExtra("action");
            Intent returnIntent = new Intent();
            returnIntent.putExtra("productaction", "menu");
            returnIntent.putExtra("action", action);
            returnIntent.putExtra("isLanguageChanged", isLanguageChanged);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
    }
}
