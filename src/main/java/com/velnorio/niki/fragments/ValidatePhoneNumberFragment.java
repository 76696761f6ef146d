/*
 * Runs the phone-number step of registration in two stages that share one layout. First the user
 * picks English or Hindi; that choice is saved, relabels the screen and is passed to the static
 * language listener. Then the phone panel is shown, and the device's phone-number hint picker can
 * pre-fill the field. A ten-character number is packed into a JSON request with a checksum over
 * sorted fields and sent through ValidateRegistrationTask. registrationListener stores whether the
 * number is registered, and both of its success paths move the host RegisterActivity to the OTP
 * page.
 */
package com.velnorio.niki.fragments;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.velnorio.niki.R;
import com.velnorio.niki.activities.RegisterActivity;
import com.velnorio.niki.utils.ClevertapEvents;
import com.velnorio.niki.utils.Constants;
import com.velnorio.niki.utils.CustomTextView;
import com.velnorio.niki.utils.LocaleHelper;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.utils.Utility;
import com.velnorio.niki.webservices.ValidateRegistrationTask;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Acts as its own click handler for the submit and language buttons, and as the connection
 * callback target for the credentials GoogleApiClient.
 */
public class ValidatePhoneNumberFragment extends Fragment implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = ValidatePhoneNumberFragment.class.getSimpleName();
    private ImageView btnSubmit;
    /**
     * plus91 is a fixed country-prefix box beside the number field; it is made non-focusable so
     * only edtTxtPhone takes input.
     */
    private EditText edtTxtPhone, plus91;
    private LinearLayout phoneNumberContainer;
    private ProgressBar progress;
    private ValidateRegistrationTask validateRegistrationTask;
    private RadioButton englishRadioButton, hindiRadioButton,bengaliRadioButton,tamilRadioButton;
    /**
     * Stays null until a radio button is picked; the language Next button refuses to continue
     * while it is null.
     */
    private String defaultLanguage;
    private RadioGroup languageSelectorRadioGroup;
    private Button languageSelectorNextBtn;
    private RelativeLayout languagePreferenceContainer;
    private CustomTextView labelLangauagePreference, hellohuman , phone_no;
    /**
     * Set true when the picked language differs from the previous value of defaultLanguage; the
     * first pick counts as a change because defaultLanguage starts null.
     */
    private boolean isLanguageChanged = false;
    /**
     * Static, so one listener is shared by every instance; updateViews calls it without a null
     * check, so it must be set before any language is picked.
     */
    public static languageChanged onLanguageChanged;
    /**
     * Built lazily on the first language Next press and reused on later presses.
     */
    private GoogleApiClient apiClient;
    public static void setOnLanguageChanged(languageChanged onLanguageChanged) {
        ValidatePhoneNumberFragment.onLanguageChanged = onLanguageChanged;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_validate_phone_number, container, false);
        phone_no = view.findViewById(R.id.phone_no);
        hellohuman = view.findViewById(R.id.hellohuman);
        labelLangauagePreference = view.findViewById(R.id.labelLangauagePreference);
        phone_no = view.findViewById(R.id.phone_no);
        phoneNumberContainer = view.findViewById(R.id.phoneNumberContainer);
        languageSelectorNextBtn = view.findViewById(R.id.languageSelectorNextBtn);
        languageSelectorNextBtn.setOnClickListener(this);
        englishRadioButton = view.findViewById(R.id.englishRadioButton);
        hindiRadioButton = view.findViewById(R.id.hindiRadioButton);
        languageSelectorRadioGroup = view.findViewById(R.id.languageSelectorRadioGroup);
        languagePreferenceContainer = view.findViewById(R.id.languagePreferenceContainer);
        edtTxtPhone = view.findViewById(R.id.edtTxtPhone);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        plus91 = view.findViewById(R.id.plus91);
        plus91.setFocusable(false);
        // One Roboto Medium typeface is loaded from assets and applied to the inputs, the Next
        // button and both radio buttons.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),"fonts/RobotoMedium.ttf");
        edtTxtPhone.setTypeface(tf);
        plus91.setTypeface(tf);
        languageSelectorNextBtn.setTypeface(tf);
        hindiRadioButton.setTypeface(tf);
        englishRadioButton.setTypeface(tf);
        // Pre-fills the number saved by an earlier submit and shows the button as ready, since the
        // text watcher's colour rule only runs on later edits.
        if (SharedPreferenceManager.getInstance(getActivity()).contains("registered_phone_number")) {
            edtTxtPhone.setText(SharedPreferenceManager.getInstance(getActivity()).getString("registered_phone_number"));
            btnSubmit.setBackgroundResource(R.drawable.circular_button_blue);
        }
        progress = view.findViewById(R.id.progress);
        btnSubmit.setOnClickListener(this);
        edtTxtPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Done on the keyboard goes straight to validateRegistration, which checks the
                // length itself; unlike the submit button, this path does no network check.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    validateRegistration();
                    // Returning false leaves the event unconsumed, so the keyboard's default Done
                    // handling still runs.
                    return false;
                }
                return false;
            }
        });
        edtTxtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Exactly ten characters turns the button blue and attaches a single 500 ms spin
                // about its centre; any other length turns it grey. For example, "98765" stays
                // grey and "9876543210" turns blue.
                if (null != charSequence) {
                    if (charSequence.length() == 10) {
                        btnSubmit.clearAnimation();
                        btnSubmit.setBackgroundResource(R.drawable.circular_button_blue);
                        RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        anim.setDuration(500);
                        anim.setRepeatCount(0);
                        btnSubmit.setAnimation(anim);
                    } else {
                        btnSubmit.setBackgroundResource(R.drawable.circular_button_grey);
                    }
                    // Warns as soon as the first character is not 6, 7, 8 or 9; typing "5" shows
                    // the toast, but the text is left as typed.
                    if (charSequence.length() == 1 && charSequence.charAt(0) != '6' && charSequence.charAt(0) !=  '7' && charSequence.charAt(0) != '8' && charSequence.charAt(0) != '9') {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The message is read from the resources of the context returned
                                // by LocaleHelper.onAttach.
                                Resources resources = LocaleHelper.onAttach(getActivity()).getResources();
                                Toast.makeText(getActivity(), resources.getString(R.string.invalid_phone_number), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ClevertapEvents.addClevertapUserEvents(getActivity(), "Phone Number Screen Opened");
        languageSelectorRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // isLanguageChanged is computed before defaultLanguage is overwritten; the choice
                // is then saved and the labels are redrawn in that language.
                View radioButton = languageSelectorRadioGroup.findViewById(i);
                switch (i) {
                    case R.id.englishRadioButton:
                        if (!("en".equalsIgnoreCase(defaultLanguage))) {
                            isLanguageChanged = true;
                        }
                        defaultLanguage = "en";
                        SharedPreferenceManager.getInstance(getActivity()).saveData("current_langauage", defaultLanguage);
                        updateViews(defaultLanguage);
                        break;

                    case R.id.hindiRadioButton:
                        if (!("hi".equalsIgnoreCase(defaultLanguage))) {
                            isLanguageChanged = true;
                        }
                        defaultLanguage = "hi";
                        SharedPreferenceManager.getInstance(getActivity()).saveData("current_langauage", defaultLanguage);
                        updateViews(defaultLanguage);
                        break;
                }
            }
        });
        // defaultLanguage is assigned only in the radio listener, so this branch runs only when
        // the view is rebuilt on the same fragment instance. Because the listener is registered
        // above, setChecked triggers it and the labels are redrawn again.
        if (defaultLanguage != null) {
            if (defaultLanguage.equalsIgnoreCase("en")) {
                defaultLanguage = "en";
                englishRadioButton.setChecked(true);
                hindiRadioButton.setChecked(false);
            } else if (defaultLanguage.equalsIgnoreCase("hi")) {
                defaultLanguage = "hi";
                hindiRadioButton.setChecked(true);
                englishRadioButton.setChecked(false);
            }
        }
        return view;
    }

    /**
     * Runs only when validatePhoneNumber passes. It shows the spinner, hides the keyboard, builds
     * the request and starts the task; the spinner is hidden only by the listener callbacks.
     */
    private void validateRegistration() {
        if (validatePhoneNumber()) {
            progress.setVisibility(View.VISIBLE);
            try {
                if (edtTxtPhone != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edtTxtPhone.getWindowToken(), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The request body holds phoneNumber, a fixed merchantId, metaData with merchant
                // and osType, and, added below, the checksum; deviceId goes only into the checksum
                // input.
                JSONObject params = new JSONObject();
                params.put("phoneNumber", edtTxtPhone.getText().toString().trim());
                params.put("merchantId", "bmlraS5haS1uZXdhbmRyb2lkYXBw");
                // TreeMap orders keys alphabetically, so the checksum input is always
                // "deviceId=<android id>&phoneNumber=<number>" no matter the order of the put
                // calls.
                Map<String, String> treeMap = new TreeMap<>();
                treeMap.put("phoneNumber", edtTxtPhone.getText().toString().trim());
                treeMap.put("deviceId", Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
                JSONObject metaDataObject = new JSONObject();
                metaDataObject.put("merchant", "new_niki");
                metaDataObject.put("osType", "android");
                params.put("metaData", metaDataObject);

                StringBuffer data = new StringBuffer();
                for (Map.Entry mapElement : treeMap.entrySet()) {
                    String key = (String) mapElement.getKey();
                    String value = (String) mapElement.getValue();
                    data.append(key + "=" + value + "&");
                }
                // Drops the trailing "&" left by the loop; for example
                // "deviceId=a1&phoneNumber=9876543210&" becomes
                // "deviceId=a1&phoneNumber=9876543210".
                if (data.length() > 0) {
                    if (data.charAt(data.length() - 1) == '&') {
                        data.deleteCharAt(data.length() - 1);
                    }
                }
                String finalhash = Utility.calculateHash(data.toString());
                LogUtils.d("Before checksum", finalhash);
                params.put("checksum", finalhash);
                LogUtils.d("After checksum", finalhash);
                LogUtils.d("Checksum string", String.valueOf(data));
                LogUtils.d("Params", String.valueOf(params));
                LogUtils.d("generated checksum", String.valueOf(finalhash));

                //check whether user is registered or not
                SharedPreferenceManager.getInstance(getActivity()).saveData("registered_phone_number", edtTxtPhone.getText().toString());
                validateRegistrationTask = new ValidateRegistrationTask(registrationListener, String.valueOf(params));
                // Runs on the shared thread-pool executor rather than the default serial AsyncTask
                // executor.
                validateRegistrationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                ClevertapEvents.addClevertapUserEvents(getActivity(), "Phone Number Entered");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every callback first checks getActivity() because the task can finish after the fragment has
     * been detached; in that case the result is dropped and nothing is saved.
     */
    ValidateRegistrationTask.ValidateRegistrationListener registrationListener = new ValidateRegistrationTask.ValidateRegistrationListener() {
        @Override
        public void onError(String message) {

            if (getActivity() != null) {
                Context newContext = LocaleHelper.onAttach(getActivity());
                Resources resources = newContext.getResources();

                Toast.makeText(getActivity(), resources.getString(R.string.api_generic_error), Toast.LENGTH_LONG).show();
                progress.setVisibility(View.GONE);

            }
        }

        @Override
        public void onRegistered(String message) {
            if (getActivity() != null) {
                LogUtils.d(TAG, "success");
                progress.setVisibility(View.GONE);
                SharedPreferenceManager.getInstance(getActivity()).saveData("is_registered", true);
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                ((RegisterActivity) getActivity()).changeCurrentPage(Constants.FRAGMENT_OTP);
            }
        }

        @Override
        public void onNotRegistered() {
            if (getActivity() != null) {
                LogUtils.d(TAG, "Error");
                progress.setVisibility(View.GONE);
                SharedPreferenceManager.getInstance(getActivity()).saveData("is_registered", false);
                ((RegisterActivity) getActivity()).changeCurrentPage(Constants.FRAGMENT_OTP);
            }

        }
    };

    /**
     * Accepts only a trimmed length of exactly ten; it does not check digits or the leading 6-9
     * rule, so "12345abcde" passes.
     */
    private boolean validatePhoneNumber() {
        Context newContext = LocaleHelper.onAttach(getActivity());
        Resources resources = newContext.getResources();
        if (edtTxtPhone != null && !edtTxtPhone.getText().toString().trim().isEmpty() && edtTxtPhone.getText().toString().trim().length() == 10) {
            return true;
        } else {
            Toast.makeText(getActivity(), resources.getString(R.string.invalid_phone_number), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // Without a connection only a toast is shown. With one, the number is checked here
                // and again inside validateRegistration, so a bad number shows two toasts only if
                // the first check passes, which it cannot.
                if (Utility.isNetwork(getActivity())) {
                    if (validatePhoneNumber()) {
                        validateRegistration();
                    }
                } else {
                    Context newContext = LocaleHelper.onAttach(getActivity());
                    Resources resources = newContext.getResources();

                    Toast.makeText(getActivity(), resources.getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.languageSelectorNextBtn:
                // Switches to the phone panel first, then builds the credentials client if needed
                // and opens the hint picker; if client creation threw, apiClient stays null and
                // the picker is skipped.
                if (defaultLanguage != null) {
                    updateLanguagePreference(defaultLanguage, isLanguageChanged);

                    if(apiClient==null){
                        getCreadenticalApiClient();
                    }
                    if(apiClient!=null){
                        requestHint();
                    }
                } else {
                    Context newContext = LocaleHelper.onAttach(getActivity());
                    Resources resources = newContext.getResources();
                    Toast.makeText(getActivity(), resources.getString(R.string.please_choose_your_desired_language_preference), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * The selection is already saved by the radio listener; this saves it again only when it
     * changed, then swaps the language panel for the phone panel and focuses the field.
     */
    private void updateLanguagePreference(String selectedLangauge, boolean updateLanguage) {
        // update language only if there is change in language other than the existing one.
        if (updateLanguage) {
            SharedPreferenceManager.getInstance(getActivity()).saveData("current_langauage", selectedLangauge);
        }
        phoneNumberContainer.setVisibility(View.VISIBLE);
        languagePreferenceContainer.setVisibility(View.GONE);
        showKeyboard(this.getActivity());

    }

    /**
     * Implemented by whoever registers through setOnLanguageChanged; it receives resources already
     * set to the new locale so it can relabel its own views.
     */
    public interface languageChanged {

        void onlanguageChanged(Resources resources);
    }

    /**
     * The field is focused before showSoftInput because the keyboard attaches to the focused view;
     * SHOW_IMPLICIT makes this a non-forced request.
     */
    public void showKeyboard(Activity activity) {
        try {
            if (activity != null && edtTxtPhone != null) {
                edtTxtPhone.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtTxtPhone, InputMethodManager.SHOW_IMPLICIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateViews(String language) {
        // Labels are read from the resources of the context returned by LocaleHelper.setLocale, so
        // they change at once without recreating the activity.
        Context newContext = LocaleHelper.setLocale(getActivity(), language);
        Resources resources = newContext.getResources();
        hellohuman.setText(resources.getString(R.string.hello_there_human));
        labelLangauagePreference.setText(resources.getString(R.string.your_language_preference_is));
        languageSelectorNextBtn.setText(resources.getString(R.string.next));
        phone_no.setText(resources.getString(R.string.phone_no));
        onLanguageChanged.onlanguageChanged(resources);

    }

    /**
     * Asks the Credentials API for a phone-number hint; request code 100 must match the check in
     * onActivityResult, where the chosen number arrives.
     */
    private void requestHint() {
        try {
            HintRequest hintRequest = new HintRequest.Builder()
                    .setPhoneNumberIdentifierSupported(true)
                    .build();
            PendingIntent pendingIntent = Auth.CredentialsApi.getHintPickerIntent(
                    apiClient, hintRequest);
            // Starting the sender from the fragment sends the result to this fragment's
            // onActivityResult, not only to the activity's.
            startIntentSenderForResult(pendingIntent.getIntentSender(), 100, null, 0, 0, 0, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCreadenticalApiClient() {
        try {
            // enableAutoManage ties the client's connect and disconnect to the host activity's
            // lifecycle, so no manual connect call is made here.
            apiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .enableAutoManage(getActivity(), this)
                    .addApi(Auth.CREDENTIALS_API)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK pick is used; a cancelled picker leaves the field as it was. A missing
        // extra or credential throws and is caught.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                    String number = credential.getId();
                    if(number!=null) {
                        removeCountryCode(number);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * These callbacks are required by the interfaces; the client is used only to build the hint
     * intent, so connection events need no handling.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Strips the country prefix by length: "+91" plus ten digits is 13 characters, so substring(3)
     * keeps the ten digits. A 14-character number loses four characters, and numbers without "+"
     * are used as given. Other "+" lengths are ignored. Setting the text fires the watcher, so a
     * ten-digit result turns the button blue.
     */
    private void removeCountryCode(String hintNumber) {
        try {
            if (hintNumber.startsWith("+")) {
                if (hintNumber.length() == 13) {
                    String phoneNumber = hintNumber.substring(3);
                    edtTxtPhone.setText(phoneNumber);
                }else if(hintNumber.length()==14){
                    String phoneNumber = hintNumber.substring(4);
                    edtTxtPhone.setText(phoneNumber);
                }
            }else{
                edtTxtPhone.setText(hintNumber);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
