/*
 * Lets the user edit the stored name and email and posts the change to the profile update
 * endpoint, with the phone number shown read-only. The fields are filled from
 * SharedPreferenceManager's user details. The name watcher, the account picker result and the save
 * button set the isNameUPdated and isEmailUpdated flags that gate saveProfile. saveProfile
 * validates the fields, builds a JSON body with a checksum over userId and deviceId, and queues a
 * Volley POST. On a success response the returned profile is stored, the flags are reset, and
 * finishActivity picks the exit path from the launching intent.
 */
package com.velnorio.niki.activities;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.utils.ClevertapEvents;
import com.velnorio.niki.utils.LocaleHelper;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.utils.Utility;
import com.velnorio.niki.utils.WebServicesConstants;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileActivity extends AppCompatActivity {

    private Button btnSaveChanges;
    private EditText etName;
    private EditText etEmail;
    private EditText etPhoneNumber;
    /**
     * RobotoMedium is loaded once in init and reused for the fields and the button.
     */
    private Typeface type;
    private ProgressBar progressBar;
    /**
     * Set when the email differs from the stored one at save time, or on any account pick. The
     * success handler also uses it to choose the "email" or "name" event label.
     */
    private boolean isEmailUpdated = false;
    /**
     * Set by the name watcher whenever the typed name or the current email differs from the stored
     * values. It is cleared only after a confirmed save, so typing the old name back leaves it
     * true.
     */
    private boolean isNameUPdated = false;
    /**
     * Becomes true only after the server confirms a save. onBackPressed and finishActivity read it
     * to return RESULT_OK with the isDetailsUpdated extra.
     */
    private boolean isDetailsUpdated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        init();
    }

    /**
     * Initialize  views
     */
    private void init() {

        // Strings come from the context returned by LocaleHelper.onAttach, so the labels follow
        // whatever locale it applies rather than the activity's own resources.
        Context context = LocaleHelper.onAttach(getBaseContext());
        Resources resources = context.getResources();
        type = Typeface.createFromAsset(getAssets(), "fonts/RobotoMedium.ttf");
        etName = findViewById(R.id.etName);
        etName.setTypeface(type);
        etEmail = findViewById(R.id.etEmail);
        etEmail.setTypeface(type);
        etPhoneNumber = findViewById(R.id.etPhoneNumber);
        etPhoneNumber.setTypeface(type);
        // The phone number is display-only and is not part of the update request.
        etPhoneNumber.setEnabled(false);
        btnSaveChanges = findViewById(R.id.btnSaveChanges);
        btnSaveChanges.setText(resources.getString(R.string.save_changes));
        btnSaveChanges.setTypeface(type);

        // The fields are prefilled only when stored details exist. The listeners below read
        // getUserDetails() without this check, so they expect details to be present.
        if (SharedPreferenceManager.getInstance(this).getUserDetails() != null) {
            etName.setText(SharedPreferenceManager.getInstance(this).getUserDetails().getName());
            etEmail.setText(SharedPreferenceManager.getInstance(this).getUserDetails().getEmail());
            etPhoneNumber.setText(SharedPreferenceManager.getInstance(this).getUserDetails().getPhoneNumber());
        }
        btnSaveChanges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button saves only after a name edit, an email edit by hand or an account pick
                // has flagged a change. A plain tap with nothing flagged does nothing.
                if (!etEmail.getText().toString().trim().equals(SharedPreferenceManager.getInstance(UserProfileActivity.this).getUserDetails().getEmail())) {
                    isEmailUpdated = true;
                }
                if (isNameUPdated || isEmailUpdated) {
                    saveProfile();
                }
            }
        });
        // Done on the name keyboard calls saveProfile without the flag check the button applies,
        // but saveProfile still sends nothing when both values match the stored ones. Returning
        // false keeps the keyboard's default handling.
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    saveProfile();
                }
                return false;
            }
        });
        etName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Makes the field focusable on touch. Returning false lets the touch go on to
                // normal cursor and click handling.
                etName.setFocusableInTouchMode(true);

                return false;
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only non-empty text is evaluated, so clearing the field leaves the button colour
                // and the flags as they were.
                boolean value = charSequence != null & charSequence.length() > 0;
                if (value) {
                    // A grey button means the name and the untrimmed email both equal the stored
                    // values, and any difference paints the active colour. For example, with "Sam"
                    // stored, typing "Sa" sets isNameUPdated, and typing "Sam" again greys the
                    // button while the flag stays true.
                    if (charSequence.toString().trim().equals(SharedPreferenceManager.getInstance(UserProfileActivity.this).getUserDetails().getName())
                            && etEmail.getText().toString().equals(SharedPreferenceManager.getInstance(UserProfileActivity.this).getUserDetails().getEmail())) {
                        btnSaveChanges.setBackgroundColor(getResources().getColor(R.color.grey_300));

                    } else {
                        btnSaveChanges.setBackgroundColor(getResources().getColor(R.color.colorButtonBackground));
                        isNameUPdated = true;

                    }
                    if (charSequence.toString().trim().equals(SharedPreferenceManager.getInstance(UserProfileActivity.this).getUserDetails().getName())) {
                        etName.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/RobotoMedium.ttf"));
                    } else {
                        etName.setTypeface(type);
                    }
                    // Clears the "enter name" error that saveProfile may have set, once the user
                    // types again.
                    etName.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (etEmail.getText().toString().trim().length() == 0 || (etEmail.getText().toString().trim().length() > 0 && !isValidEmail(etEmail.getText().toString()))) {
                        getAccounts();
                    }
                }
            }
        });
        etName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etName.requestFocus();
            }
        });
        etEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the email field opens the picker whatever the field holds.
                getAccounts();
            }
        });
    }

    /**
     * get account details from google
     */
    private void getAccounts() {
        try{
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        // Anything other than SUCCESS shows the Play services error notification for that code,
        // and no picker starts.
        int v = googleAPI.isGooglePlayServicesAvailable(this);
        LogUtils.d("EditProfileActivity", "googleplay available returns " + v);
        if (v != ConnectionResult.SUCCESS) {
            googleAPI.showErrorNotification(this, v);
        } else {
            String[] mAccountTypes = new String[]{"com.google", "com.google.android.gm.legacyimap"};
            // The picker offers Google and legacy IMAP accounts. The true argument makes the
            // chooser appear even when only one account matches. Request code 5 is matched in
            // onActivityResult.
            Intent intent = AccountPicker.newChooseAccountIntent(null, null, mAccountTypes, true, null, null, null, null);
            startActivityForResult(intent, 5);
        }
    } catch (Exception e) {
        // Any failure to build or start the picker is only printed, and the email field keeps its
        // text.
        e.printStackTrace();
    }
    }

    private void saveProfile() {
        // When offline, only a toast is shown, and neither the fields nor the flags change.
        if (Utility.isNetwork(UserProfileActivity.this)) {
            try {

                Context context = LocaleHelper.onAttach(getBaseContext());
                Resources resources = context.getResources();
                // Validation stops at the first failure, checking the empty trimmed name before
                // the email. Each error is shown on its own field.
                if (etName.getText().toString().trim().length() < 1) {
                    etName.setError(resources.getString(R.string.enter_name));
                    return;
                }
                if (!isValidEmail(etEmail.getText().toString().trim())) {
                    etEmail.setError(resources.getString(R.string.enter_valid_email));
                    return;
                }

                // When both trimmed values equal the stored ones, no request is sent and nothing
                // is shown, for example when Done is pressed on an unchanged name.
                if (!etName.getText().toString().trim().equals(SharedPreferenceManager.getInstance(this).getUserDetails().getName())
                        || !etEmail.getText().toString().trim().equals(SharedPreferenceManager.getInstance(this).getUserDetails().getEmail())) {
                    // progressBar is first assigned here. giveSaveBack and the success path use
                    // it, and they only run from this request's callbacks.
                    progressBar = findViewById(R.id.progress);
                    // The label is emptied so the spinner shows on a blank button until a response
                    // arrives.
                    btnSaveChanges.setText("");
                    progressBar.setVisibility(View.VISIBLE);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", etName.getText().toString().trim());
                    jsonObject.put("email", etEmail.getText().toString().trim());
                    jsonObject.put("userId", SharedPreferenceManager.getInstance(this).getUserDetails().getUserId());
                    jsonObject.put("merchantId", "bmlraS5haS1uZXdhbmRyb2lkYXBw");
                    jsonObject.put("version", "3.14");
                    // deviceId is the ANDROID_ID, the same value that goes into the checksum
                    // below.
                    jsonObject.put("deviceId", Settings.Secure.getString(
                            this.getContentResolver(),
                            Settings.Secure.ANDROID_ID));

                    // checksum is computed over the sorted userId/deviceId pairs
                    Map<String, String> params = new TreeMap<String, String>();
                    params.put("userId", SharedPreferenceManager.getInstance(this).getUserDetails().getUserId());
                    params.put("deviceId", Settings.Secure.getString(
                            this.getContentResolver(),
                            Settings.Secure.ANDROID_ID));
                    // The TreeMap orders keys alphabetically, so the string is built as
                    // "deviceId=<id>&userId=<id>&". The trailing '&' is then removed before
                    // hashing.
                    StringBuffer data = new StringBuffer();
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        data.append(param.getKey()).append("=").append(param.getValue()).append("&");
                    }
                    if (data.length() > 0 && data.charAt(data.length() - 1) == '&') {
                        data.deleteCharAt(data.length() - 1);
                    }
                    String hash = Utility.calculateHash(data.toString());
                    jsonObject.put("checksum", hash);

                    // The POST sends the JSON body as a string and parses the reply as a
                    // JSONObject. Volley delivers both callbacks on the main thread, so they can
                    // touch views directly.
                    JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, WebServicesConstants.UPDATE_PROFILE,
                            (jsonObject.toString()),
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    if (response != null) {
                                        try {
                                            Context context = LocaleHelper.onAttach(getBaseContext());
                                            Resources resources = context.getResources();
                                            // Only a success flag with a profile object ends the
                                            // save. A refusal, like a failed request, gives the
                                            // button back with an error.
                                            if (response.has("success") && response.getBoolean("success")) {
                                                if (response.has("profile")) {
                                                    JSONObject userObj = response.getJSONObject("profile");
                                                    if (userObj != null) {
                                                        // The flag is set before finishActivity runs so that
                                                        // the result it sets carries isDetailsUpdated.
                                                        isDetailsUpdated = true;
                                                        // The returned profile JSON replaces the stored user
                                                        // profile data.
                                                        SharedPreferenceManager.getInstance(UserProfileActivity.this).saveData("user_profile_data", userObj.toString());
                                                        progressBar.setVisibility(View.GONE);
                                                        // Grey marks that no change is pending once the save
                                                        // is confirmed.
                                                        btnSaveChanges.setBackgroundColor(getResources().getColor(R.color.grey_300));
                                                        btnSaveChanges.setText(resources.getString(R.string.save_changes));
                                                        Toast.makeText(UserProfileActivity.this, resources.getString(R.string.profile_updated), Toast.LENGTH_SHORT).show();
                                                        etName.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/RobotoMedium.ttf"));
                                                        etEmail.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/RobotoMedium.ttf"));
                                                        // When both the name and the email changed, only the
                                                        // "email" label is logged.
                                                        if (isEmailUpdated) {
                                                            ClevertapEvents.addClevertapUserEvents(UserProfileActivity.this, "Profile updated", "email");
                                                        } else {
                                                            ClevertapEvents.addClevertapUserEvents(UserProfileActivity.this, "Profile updated", "name");
                                                        }
                                                        // Both flags are reset before the screen closes.
                                                        isNameUPdated = false;
                                                        isEmailUpdated = false;
                                                        finishActivity();
                                                    }
                                                }
                                            } else {
                                                giveSaveBack(resources);
                                            }
                                        } catch (Exception e) {
                                            // Errors while reading the response are only logged.
                                            e.printStackTrace();
                                            LogUtils.d("url", e.getMessage());
                                        }
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            LogUtils.d("url", error.getMessage());
                            // Network and server errors restore the button the same way a refused
                            // save does.
                            giveSaveBack(LocaleHelper.onAttach(getBaseContext()).getResources());
                        }
                    });

                    ApplicationLoader.getRequestQueue().add(req);
                }

            } catch (JSONException e) {
                // A JSONException from building the body is only printed.
                e.printStackTrace();
            }
        } else {
            Context context = LocaleHelper.onAttach(getBaseContext());
            Resources resources = context.getResources();
            Toast.makeText(UserProfileActivity.this, resources.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A refused or failed save hides the spinner, gives the button its text back and shows the
     * generic error.
     */
    private void giveSaveBack(Resources resources) {
        // progressBar is assigned in saveProfile before any request that can lead here.
        progressBar.setVisibility(View.GONE);
        btnSaveChanges.setText(resources.getString(R.string.save_changes));
        Toast.makeText(UserProfileActivity.this, resources.getString(R.string.api_generic_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * email validation
     */
    public boolean isValidEmail(CharSequence target) {
        // Null returns false. Otherwise the whole text must match Android's EMAIL_ADDRESS pattern,
        // so callers trim first when spaces should be ignored.
        if (target == null) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    @Override
    public void onBackPressed() {
        // Only a confirmed save returns RESULT_OK with the extra. Otherwise the result stays at
        // its default, RESULT_CANCELED.
        if (isDetailsUpdated) {
            Intent in = new Intent();
            in.putExtra("isDetailsUpdated", isDetailsUpdated);
            setResult(RESULT_OK, in);
        }
        super.onBackPressed();
    }

    /**
     * finished activity
     */
    private void finishActivity() {
        if (isDetailsUpdated) {
            // The "activity" extra chooses the exit path. "profile" returns a result and "chat"
            // opens ChatBaseActivity. Any other value, or none (the menu), just closes the screen.
            String activityName = getIntent().getStringExtra("activity");
            if ("profile".equalsIgnoreCase(activityName)) {
                Intent in = new Intent();
                in.putExtra("isDetailsUpdated", isDetailsUpdated);
                setResult(RESULT_OK, in);
            } else if ("chat".equalsIgnoreCase(activityName)) {
                // The chat path opens ChatBaseActivity before this screen finishes.
                startActivity(new Intent(UserProfileActivity.this, ChatBaseActivity.class));
                finish();
            }
        }
        // This finish runs on every path, including when no save was confirmed.
        finish();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 5 is the picker started in getAccounts. A cancelled pick leaves the field
        // and the flags unchanged.
        if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                try {
                    // The chosen account name becomes the email text.
                    String email = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    String userName = etName.getText().toString().trim();
                    // The button colour shows whether the current name and the picked email both
                    // equal the stored values.
                    if (userName.equals(SharedPreferenceManager.getInstance(this).getUserDetails().getName()) && email.equals(SharedPreferenceManager.getInstance(this).getUserDetails().getEmail())) {
                        btnSaveChanges.setBackgroundColor(getResources().getColor(R.color.grey_300));
                    } else {
                        btnSaveChanges.setBackgroundColor(getResources().getColor(R.color.colorButtonBackground));
                    }
                    if (email.equals(SharedPreferenceManager.getInstance(this).getUserDetails().getEmail())) {
                        etEmail.setTypeface(type);
                    } else {
                        etEmail.setTypeface(type);
                    }
                    etEmail.setText(email);
                    etEmail.setError(null);
                    // Any pick sets isEmailUpdated, even when the stored address is picked again.
                    // saveProfile still sends nothing in that case when the name is also
                    // unchanged.
                    isEmailUpdated = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
