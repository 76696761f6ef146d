/*
 * Shows one text field, set up by the "keypad" extra, and returns the entered text to the calling
 * activity as the "phoneNumber" result extra. onCreate reads the extras before building the views,
 * because the view setup branches on the mode string. Each mode sets a length cap, sometimes a
 * numeric keyboard, and its own checks and toast messages. A connectivity receiver is registered
 * while the views are built and unregistered in onDestroy. Input is submitted by the send button,
 * which also needs a network connection, or by the keyboard's Done action.
 */
package com.velnorio.niki.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velnorio.niki.R;
import com.velnorio.niki.receivers.InternetConnectionListener;
import com.velnorio.niki.utils.CustomTextView;
import com.velnorio.niki.utils.LocaleHelper;
import com.velnorio.niki.utils.Utility;

/**
 * This activity is used to display numeric keypad for returning user input(phone number).
 */


public class OpenKeypadActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView btnSendNumber;
    private EditText etPhone;
    private CustomTextView tvAcknowledgementMsg;
    private CustomTextView tvGuidanceMsg;
    /**
     * Both messages come from the extras, except in "refer" mode, where localized resource strings
     * replace them.
     */
    private String ackMessage, guidanceMessage;
    /**
     * inputType is the "keypad" extra. It selects the length cap, the keyboard type and the
     * validation branch.
     */
    private String inputType, voiceMessage;
    /**
     * Registered in initViews and unregistered in onDestroy, so the two calls must stay paired.
     */
    private InternetConnectionListener internetBroadcastReceiver;
    private RelativeLayout internetLayout;
    private CustomTextView internetText;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_keypad);
        // Must run before initViews, which reads inputType and the two message fields.
        getExtras();
        initViews();
    }

    /**
     * This is method is used to get data from extras and it is bind into corresponded variable.
     */

    private void getExtras() {
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                ackMessage = bundle.getString("ackMessage");
                guidanceMessage = bundle.getString("guidanceMessage");
                voiceMessage = bundle.getString("voice");
                inputType = bundle.getString("keypad");

                // Strings are resolved through the LocaleHelper context, so the referral texts
                // follow the app's chosen locale rather than any caller-supplied text.
                if (inputType.equalsIgnoreCase("refer")) {
                    Context context = LocaleHelper.onAttach(getBaseContext());
                    Resources resources = context.getResources();
                    ackMessage = resources.getString(R.string.ack);
                    guidanceMessage = resources.getString(R.string.guidance);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is method is used to initialize all views declared globally.
     */

    private void initViews() {
        try {
            internetBroadcastReceiver = new InternetConnectionListener();
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registered on the activity's own context, so onDestroy must unregister this same
            // instance.
            registerReceiver(internetBroadcastReceiver, intentFilter);

            internetText = findViewById(R.id.internetText);
            internetLayout = findViewById(R.id.internetLayout);
            // Passes the banner views to the listener through a static setter, so the receiver can
            // reach this screen's views.
            InternetConnectionListener.setInternetLayoutViews(internetLayout, internetText);

            Typeface ptTypeface = Typeface.createFromAsset(getAssets(),
                    "fonts/RobotoMedium.ttf");
            etPhone = findViewById(R.id.etPhone);
            etPhone.setTypeface(ptTypeface);

            etPhone.requestFocus();

            // Mode table: numeric is 10 digits, normal 20 characters, amount 4 digits, refer 20,
            // alpha 20, numericNormal 10 digits and pincode 6 digits. A mode not listed here keeps
            // the layout's own input type and filters. LengthFilter cuts typed or pasted text at
            // the cap, so pasting "5600011" in pincode mode leaves "560001".
            if (inputType.equalsIgnoreCase("numeric")) {
                etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
                int permittedPhoneLength = 10;
                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(permittedPhoneLength);
                etPhone.setFilters(FilterArray);

            } else if (inputType.equalsIgnoreCase("normal")) {
                // This mode, like refer and alpha, sets no input type and keeps the keyboard
                // declared in the layout.
                int permittedNumberLength = 20;
                InputFilter[] fArray = new InputFilter[1];
                fArray[0] = new InputFilter.LengthFilter(permittedNumberLength);
                etPhone.setFilters(fArray);
            } else if (inputType.equalsIgnoreCase("amount")) {
                int permittedNumberLength = 4;
                etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(permittedNumberLength);
                etPhone.setFilters(FilterArray);
            } else if (inputType.equalsIgnoreCase("refer")) {
                int permittedCHHLength = 20;
                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(permittedCHHLength);
                etPhone.setFilters(FilterArray);
            } else if (inputType.equalsIgnoreCase("alpha")) {
                int permittedCHHLength = 20;
                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(permittedCHHLength);
                etPhone.setFilters(FilterArray);
            } else if (inputType.equalsIgnoreCase("numericNormal")) {
                int permittedCHHLength = 10;
                etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(permittedCHHLength);
                etPhone.setFilters(FilterArray);
            } else if (inputType.equalsIgnoreCase("pincode")) {
                int permittedCHHLength = 6;
                etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(permittedCHHLength);
                etPhone.setFilters(FilterArray);
            }

            InputMethodManager imgr = (InputMethodManager) this.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Runs after requestFocus so the soft keyboard opens on the field at once.
            imgr.showSoftInput(etPhone, 0);
            btnSendNumber = findViewById(R.id.btnSendNumber);
            btnSendNumber.setOnClickListener(this);
            tvAcknowledgementMsg = findViewById(R.id.tvAcknowledgementMsg);
            tvGuidanceMsg = findViewById(R.id.tvGuidanceMsg);

            // Without a message extra the layout's default text stays in place.
            if (ackMessage != null) {
                tvAcknowledgementMsg.setText(ackMessage);
            }

            if (guidanceMessage != null) {
                tvGuidanceMsg.setText(guidanceMessage);
            }

            // Done calls validateRegistration directly, skipping the network check the send button
            // makes. Returning false leaves the action unconsumed, so the default editor handling
            // still runs.
            etPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        validateRegistration();
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes only when validation passes. The trimmed text goes back with RESULT_OK under
     * "phoneNumber". On failure the activity stays open and the toast comes from
     * validatePhoneNumber.
     */
    private void validateRegistration() {
        if (validatePhoneNumber()) {
            try {
                String numberPhone = etPhone.getText().toString().trim();

                Intent intent = new Intent();
                intent.putExtra("phoneNumber", numberPhone);
                setResult(RESULT_OK, intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This is method is used to validate phone number is correct or not.
     * <p>
     * If phone number matches required pattern, then return true or else
     * it will raise a Toast response.
     */

    private boolean validatePhoneNumber() {

        boolean status = true;
        Context context = LocaleHelper.onAttach(getBaseContext());
        Resources resources = context.getResources();

        // Empty means empty after trimming, so "   " counts as empty. Each mode then shows its own
        // toast.
        if (etPhone == null || etPhone.getText().toString().trim().isEmpty()
                || etPhone.getText().toString().trim().length() <= 0) {
            status = false;

            if (inputType.equalsIgnoreCase("numeric")) {
                Toast.makeText(this, resources.getString(R.string.invalid_phone_number),
                        Toast.LENGTH_LONG).show();
            } else if (inputType.equalsIgnoreCase("normal")) {
                Toast.makeText(this, resources.getString(R.string.toast_normal),
                        Toast.LENGTH_LONG).show();
            } else if (inputType.equalsIgnoreCase("amount")) {
                Toast.makeText(this, resources.getString(R.string.toast_normal),
                        Toast.LENGTH_LONG).show();
            } else if (inputType.equalsIgnoreCase("refer")) {
                Toast.makeText(this, resources.getString(R.string.toast_referral_code),
                        Toast.LENGTH_LONG).show();
            } else if (inputType.equalsIgnoreCase("alpha")) {
                Toast.makeText(this, resources.getString(R.string.toast_normal),
                        Toast.LENGTH_LONG).show();
            } else if (inputType.equalsIgnoreCase("numericNormal")) {
                Toast.makeText(this, resources.getString(R.string.toast_normal),
                        Toast.LENGTH_LONG).show();
            } else if (inputType.equalsIgnoreCase("pincode")) {
                Toast.makeText(this, resources.getString(R.string.pincode_toast),
                        Toast.LENGTH_LONG).show();
            }
        } else {
            // Non-empty text gets mode-specific checks. normal, refer and numericNormal have none
            // here, so any non-empty text passes in those modes.
            if (inputType.equalsIgnoreCase("amount")) {
                // A leading zero is rejected: "0500" fails and "500" passes.
                if (etPhone.getText().toString().charAt(0) == '0') {
                    status = false;
                    Toast.makeText(this, resources.getString(R.string.toast_normal),
                            Toast.LENGTH_LONG).show();
                }
            } else if (inputType.equalsIgnoreCase("numeric")) {
                // Needs exactly 10 characters. Since the filter caps at 10, this rejects only
                // shorter input; for example, 9 digits fail.
                if (etPhone.getText().toString().length() == 10) {
                    status = true;
                } else {
                    status = false;
                    Toast.makeText(this, resources.getString(R.string.invalid_phone_number),
                            Toast.LENGTH_LONG).show();
                }
            } else if (inputType.equalsIgnoreCase("pincode")) {

                // Same rule as numeric but for 6 characters, matching the pincode filter.
                if (etPhone.getText().toString().length() == 6) {
                    status = true;
                } else {
                    status = false;
                    Toast.makeText(this, resources.getString(R.string.invalid_pincode),
                            Toast.LENGTH_LONG).show();
                }
            } else if (inputType.equalsIgnoreCase("alpha")) {

                // Any digit anywhere fails alpha mode: "abc1" is rejected and "abc" passes.
                if (etPhone.getText().toString().matches(".*\\d.*")) {

                    status = false;
                    Toast.makeText(this, resources.getString(R.string.toast_normal),
                            Toast.LENGTH_LONG).show();
                } else {
                    status = true;

                }
            }
        }
        if (!status) {
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (viewID == R.id.btnSendNumber) {
            // When offline, only the no-internet toast shows and nothing is validated.
            if (Utility.isNetwork(OpenKeypadActivity.this)) {
                // validateRegistration runs the same check again. Because it has just passed, no
                // toast is shown twice.
                if (validatePhoneNumber()) {
                    validateRegistration();
                }
            } else {
                Context context = LocaleHelper.onAttach(getBaseContext());
                Resources resources = context.getResources();
                Toast.makeText(this, resources.getString(R.string.no_internet_connection),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * This is method is handle physical back button on device and it closes the current activity.
     */

    @Override
    public void onBackPressed() {
        // Back still reports RESULT_OK but with no "phoneNumber" extra, so callers must tell the
        // two cases apart by that missing extra.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in initViews.
        unregisterReceiver(internetBroadcastReceiver);
        super.onDestroy();
    }
}
