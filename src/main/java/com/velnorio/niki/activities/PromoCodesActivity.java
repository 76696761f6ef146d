/*
 * Lists promo codes fetched from the server and lets the user apply one through an entry panel.
 * onCreate reads an optional amount, then init binds the views and starts GetPromoCodes to fill
 * the adapter. If a promocodeData extra carries merchant and promocode, init also opens the panel
 * prefilled. The adapter calls onAuthCalled, which stores merchant, domain and subdomain for the
 * later Apply, and Apply builds a checksummed request that ApplyProCode posts off the main thread.
 * A successful reply shows the server message in green and finishes with RESULT_OK a second later;
 * a failure shows it in red and leaves the panel open.
 */
package com.velnorio.niki.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.velnorio.niki.R;
import com.velnorio.niki.adapters.PromocodeAdater;
import com.velnorio.niki.models.Promocode;
import com.velnorio.niki.utils.CustomTextView;
import com.velnorio.niki.utils.LocaleHelper;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.utils.Utility;
import com.velnorio.niki.utils.WebServicesConstants;
import com.velnorio.niki.utils.WebUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class PromoCodesActivity extends AppCompatActivity implements PromocodeAdater.Listener {

    private RecyclerView listPromoCodes;
    private CustomTextView btnAvailableOffers;
    private PromocodeAdater promoCodesAdapter;
    private LinearLayout promoCodeContainer;
    private Button cancelApplyPromoPopup;
    private CustomTextView promoMessage;
    /**
     * Null until onAuthCalled runs. When the panel is opened from the promocodeData extra, domain
     * and subDomain stay null.
     */
    private String merchant, domain, subDomain;
    /**
     * Set only by a successful apply reply and never cleared. redirectToChat finishes the screen
     * only when it is true.
     */
    private boolean isChatRedirectRequired = false;
    private ProgressDialog progressDialog;
    private EditText edtPromoCode;
    private Button btnApplyPromo;

    // Payment related rules
    private String amount;
    /**
     * Sent with every apply request next to amount.
     */
    private boolean isGPayAvailable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promocode);
        try {
            // Without extras, or without an "amount" key, amount stays null and is sent that way.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                amount = extras.getString("amount");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        init();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    private void init() {

        //custom fonts
        Typeface robotoMedium = Typeface.createFromAsset(getAssets(), "fonts/RobotoMedium.ttf");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CustomTextView toolbartitle = findViewById(R.id.title);
        toolbartitle.setText(R.string.offersPromocode);

        listPromoCodes = findViewById(R.id.listPromoCodes);
        listPromoCodes.setLayoutManager(new LinearLayoutManager(this));
        promoCodesAdapter = new PromocodeAdater(this);
        listPromoCodes.setAdapter(promoCodesAdapter);

        btnAvailableOffers = findViewById(R.id.btnAvailableOffers);
        btnAvailableOffers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent offersIntent = new Intent(PromoCodesActivity.this, WebActivity.class);
                // The offers page that AppConfigTask keeps, else the fixed one.
                String offersPage = SharedPreferenceManager.getInstance(PromoCodesActivity.this).getString("promoCodePage");
                offersIntent.putExtra(WebActivity.EXTRA_URL_STRING, offersPage != null ? offersPage : "https://shop.example/offers/");
                startActivity(offersIntent);
            }
        });

        // Registers this activity through the adapter class's static setter, in addition to the
        // instance given to its constructor.
        PromocodeAdater.setListener(this);
        promoCodeContainer = findViewById(R.id.promoCodeContainer);
        cancelApplyPromoPopup = findViewById(R.id.cancelApplyPromoPopup);
        cancelApplyPromoPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires afterTextChanged, which hides the message and
                // releases the button's pressed look.
                promoCodeContainer.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtPromoCode.getWindowToken(), 0);
                promoMessage.setText("");
                promoMessage.setVisibility(View.GONE);
                edtPromoCode.setText("");

            }
        });

        edtPromoCode = findViewById(R.id.edtPromoCode);
        btnApplyPromo = findViewById(R.id.btnApplyPromo);
        btnApplyPromo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses whatever merchant, domain and subdomain the last onAuthCalled stored.
                appLyPromoCode(edtPromoCode.getText().toString().trim(), merchant, domain, subDomain);
            }
        });

        promoMessage = findViewById(R.id.promoMessage);
        edtPromoCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The pressed state is only a visual cue. Apply still works on an empty field, and
                // appLyPromoCode rejects it there.
                if (editable != null && editable.length() == 0) {
                    promoMessage.setText("");
                    promoMessage.setVisibility(View.GONE);
                    btnApplyPromo.setPressed(false);
                } else {
                    btnApplyPromo.setPressed(true);
                }
            }
        });



        promoMessage.setTypeface(robotoMedium);
        edtPromoCode.setTypeface(robotoMedium);
        cancelApplyPromoPopup.setTypeface(robotoMedium);
        btnApplyPromo.setTypeface(robotoMedium);

        try {
            // The panel opens only when both keys are present, with null domain and subdomain.
            // Malformed JSON is caught and printed, and the screen carries on.
            String promocodeData = getIntent().getStringExtra("promocodeData");
            if(promocodeData != null) {
                JSONObject promocodeDataJSON = new JSONObject(promocodeData);
                if(promocodeDataJSON.has("merchant") && promocodeDataJSON.has("promocode")) {
                    String merchant = promocodeDataJSON.getString("merchant");
                    String promocode = promocodeDataJSON.getString("promocode");
                    onAuthCalled(merchant, null, null, promocode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



        // The list fetch starts even if the panel is already open from the extra.
        getPromocodes();
    }

    /**
     * Fetches the list on a background thread and hands it to the adapter on the main thread.
     */
    private class GetPromoCodes extends AsyncTask<Void, Void, List<Promocode>> {

        @Override
        protected List<Promocode> doInBackground(Void... voids) {

            HashMap<String, String> params = new HashMap<>();
            params.put("userId", SharedPreferenceManager.getInstance(PromoCodesActivity.this).getString("user_id"));

            // A null response, or one Gson cannot parse as a list, leaves the list empty.
            String promocodes = WebUtils.getServiceData(WebServicesConstants.GET_PROMOCODES, params);
            LogUtils.d("Promocodes", promocodes);
            if (promocodes != null) {
                Type type = new TypeToken<List<Promocode>>() {
                }.getType();
                try {
                    return new Gson().fromJson(promocodes, type);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }

            // No response or a parse failure returns null.
            return null;
        }

        @Override
        protected void onPostExecute(List<Promocode> promocodes) {
            super.onPostExecute(promocodes);
            // Null and empty results leave the adapter's current items untouched.
            if (promocodes != null && promocodes.size() > 0)
                promoCodesAdapter.setItemsData(promocodes);
        }
    }

    private void getPromocodes() {
        try {
            GetPromoCodes promoCodes = new GetPromoCodes();
            promoCodes.execute();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Posts the apply request on a background thread and shows the result on the main thread.
     */
    private class ApplyProCode extends AsyncTask<JSONObject, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(JSONObject... jsonObjects) {
            try {
                // Any failure here, including a reply that is not a JSON object, yields null.
                String response = WebUtils.postServiceJSONData(WebServicesConstants.APPLY_PROMO_CODE, String.valueOf(jsonObjects[0]));
                LogUtils.d("Promo Response", response);
                if (response != null) {
                    return new JSONObject(response);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // With a null reply no message is shown. redirectToChat is still called, but acts only
            // if an earlier apply succeeded.
            if (jsonObject != null) {
                try {
                    // Replies missing "status" or "message" get the generic localized error text
                    // instead of a server message.
                    if (jsonObject.has("status") && jsonObject.has("message")) {
                        if (jsonObject.getBoolean("status")) {
                            promoMessage.setVisibility(View.VISIBLE);
                            promoMessage.setText(jsonObject.getString("message"));
                            promoMessage.setTextColor(Color.parseColor("#15D300"));
                            isChatRedirectRequired = true;
                        } else {
                            promoMessage.setVisibility(View.VISIBLE);
                            promoMessage.setText(jsonObject.getString("message"));
                            promoMessage.setTextColor(Color.parseColor("#FE6D5D"));
                        }
                    } else {
                        Resources resources = LocaleHelper.onAttach(getBaseContext()).getResources();
                        promoMessage.setVisibility(View.VISIBLE);
                        promoMessage.setText(resources.getString(R.string.error_in_promocode));
                        promoMessage.setTextColor(Color.parseColor("#FE6D5D"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            redirectToChat();
        }
    }

    private void appLyPromoCode(final String promocode, String merchant, String domain, String subDomain) {
        try {
            // At least two characters after trimming are needed. For example, "A" only shows the
            // enter-promocode toast, while "AB" is sent.
            if (promocode.trim().length() > 1) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", SharedPreferenceManager.getInstance(this).getString("user_id"));
                jsonObject.put("merchant", merchant);
                jsonObject.put("sessionId", SharedPreferenceManager.getInstance(this).getString("session_id"));

                jsonObject.put("promocode", promocode.trim());
                jsonObject.put("domain", domain);
                jsonObject.put("subdomain", subDomain);
                jsonObject.put("version", "3.14");
                // android_id
                String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                jsonObject.put("deviceId", android_id);
                jsonObject.put("sdkMerchant", "new_niki");
                jsonObject.put("platform", "mobile");
                jsonObject.put("channel", "pubnub");
                jsonObject.put("latitude", SharedPreferenceManager.getInstance(this).getString("lastKnownLocation_lat"));
                jsonObject.put("longitude", SharedPreferenceManager.getInstance(this).getString("lastKnownLocation_long"));
                jsonObject.put("merchantId", "bmlraS5haS1uZXdhbmRyb2lkYXBw");

                //Add support for payment related rules
                jsonObject.put("isGPayAvailable", isGPayAvailable);
                jsonObject.put("amount", amount);

                // Add checksum validation
                Map<String, String> map = new TreeMap<>();
                map.put("userId", SharedPreferenceManager.getInstance(this).getString("user_id"));
                map.put("sdkMerchant", "new_niki");
                map.put("promocode", promocode.trim());

                StringBuffer hashInput = new StringBuffer();
                String key, value;
                for (Map.Entry entry : map.entrySet()) {
                    key = (String) entry.getKey();
                    value = (String) entry.getValue();
                    hashInput.append(key + "=" + value + "&");

                }
                // Strips the separator left after the last pair. The check guards an empty buffer.
                if (hashInput.length() > 0 && hashInput.charAt(hashInput.length() - 1) == '&') {
                    hashInput.deleteCharAt(hashInput.length() - 1);
                }
                // The digest comes from Utility.calculateHash and travels with the same three
                // values it was built from.
                jsonObject.put("checksum", Utility.calculateHash(hashInput.toString()));
                ApplyProCode applyCode = new ApplyProCode();
                applyCode.execute(jsonObject);
            } else {
                Resources resources = LocaleHelper.onAttach(getBaseContext()).getResources();
                Toast.makeText(this, resources.getString(R.string.enter_promocode), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // A failure while building the request is only printed, so nothing is sent and no
            // message appears.
            e.printStackTrace();
        }
    }

    private void redirectToChat() {
        if (isChatRedirectRequired) {
            // The one-second delay on the main looper leaves the success message visible before
            // the activity returns RESULT_OK with an empty intent.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }, 1000);
        }
    }


    @Override
    public void onShowTooltip(View view) {

    }

    @Override
    public void onAuthCalled(String merchant, String domain, String subDomain, String promocode) {

        this.merchant = merchant;
        this.domain = domain;
        this.subDomain = subDomain;
        promoCodeContainer.setVisibility(View.VISIBLE);
        Resources resources = LocaleHelper.onAttach(getBaseContext()).getResources();
        edtPromoCode.setHint(resources.getString(R.string.enter_promocode));
        if (promocode != null)
            edtPromoCode.setText(promocode);
        else
            edtPromoCode.setText("");
        edtPromoCode.requestFocus();
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edtPromoCode, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
        }
    }

    @Override
    public void onAppliedPromoCodeClicked() {

    // Only hides the panel, leaving the typed code and any message in place.
    promoCodeContainer.setVisibility(View.GONE);
    }
}
