/*
 * Drives the one-time-code step of registration. It shows the stored phone number, counts down 20
 * seconds before offering a voice-call code, fills the code from SMS Retriever messages, and
 * submits once four characters are entered. Submission takes two network steps: ValidateOTP posts
 * the code with a checksum, and on a non-error reply it saves the returned token and runs
 * ValidateOTPTask with token parameters. That task's responseListener either marks the user logged
 * in and opens IntroVideoActivity, or shows an error. setUserVisibleHint does the per-show setup,
 * hiding or destroying the fragment cancels the timer, and the host must be a RegisterActivity.
 */
package com.velnorio.niki.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.activities.IntroVideoActivity;
import com.velnorio.niki.activities.RegisterActivity;
import com.velnorio.niki.models.Response;
import com.velnorio.niki.receivers.SMSBroadcastReceiver;
import com.velnorio.niki.utils.ClevertapEvents;
import com.velnorio.niki.utils.Constants;
import com.velnorio.niki.utils.CustomTextView;
import com.velnorio.niki.utils.LocaleHelper;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.ResponseListener;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.utils.Utility;
import com.velnorio.niki.utils.WebServicesConstants;
import com.velnorio.niki.utils.WebUtils;
import com.velnorio.niki.webservices.ValidateOTPTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class OTPFragment extends Fragment implements View.OnClickListener,SMSBroadcastReceiver.SMSListener {

    private CustomTextView phn_notext;
    private TextView txtSMSLabel, txtCallTime, txtOTPError;
    private EditText otpCode;
    private ImageView txtWrongNumber, call_icon;
    private CustomTextView getOtpOnCall;
    /**
     * A new timer is created each time the page is reported visible. destroyTimer cancels it but
     * leaves the reference in place.
     */
    private CountDownTimer timer;
    private ProgressBar otpProgressBar, progressBar;
    /**
     * Runs the second, token-based request and reports back through responseListener.
     */
    private ValidateOTPTask validateOTPTask;
    /**
     * Starting SMS Retriever in onCreateView lets codes arrive through SMSBroadcastReceiver into
     * onSmsReceived.
     */
    SmsRetrieverClient client;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_otp, container, false);

        try {
            // All view lookups and listener wiring sit in one try block, so an exception here
            // leaves the later fields unset while the inflated root is still returned.
            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoMedium.ttf");
            txtCallTime = root.findViewById(R.id.txtCallTime);
            txtWrongNumber = root.findViewById(R.id.txtWrongNumber);
            call_icon = root.findViewById(R.id.call_icon);
            phn_notext = root.findViewById(R.id.phn_notxt);
            txtWrongNumber.setOnClickListener(this);
            txtSMSLabel = root.findViewById(R.id.txtViewSMSLabel);
            otpCode = root.findViewById(R.id.editTxtOtpCode);
            otpCode.setTypeface(typeface);
            getOtpOnCall = root.findViewById(R.id.getOtpOnCall);
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Gives the call button a pill-shaped blue background with a 33 dp corner radius,
            // converted to pixels for the screen density.
            gradientDrawable.setCornerRadius(Utility.convertDpToPixels(getActivity(), 33));
            gradientDrawable.setColor(Color.parseColor("#0096FF"));


            //if current version is above Lollipop version (API 21)
            //add elevation around custom view
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                getOtpOnCall.setElevation(Utility.convertDpToPixels(getActivity(), 2));
            }

            // The client is kept in a field because startSmsRetriever is called on it near the end
            // of this method.
            client = SmsRetriever.getClient(getActivity());
            getOtpOnCall.setBackground(gradientDrawable);
            getOtpOnCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking shows a localized calling message and the trouble link and hides
                    // the call icon. It then asks the server to place a voice call carrying the
                    // code; the reply is not read.
                    Resources resources = LocaleHelper.onAttach(getActivity()).getResources();
                    txtCallTime.setText(resources.getString(R.string.Calling));
                    txtCallTime.setVisibility(View.VISIBLE);
                    txtOTPError.setVisibility(View.VISIBLE);
                    call_icon.setVisibility(View.GONE);
                    new GetOTPOnCall().execute();
                }
            });
            otpProgressBar = root.findViewById(R.id.otpProgressBar);
            // Newer versions tint the progress through a tint list. Older ones get a mutated copy
            // of the drawable with a color filter, so drawable state shared with other bars is not
            // changed.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                otpProgressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(("#00deff"))));
            } else {
                Drawable mProgressDrawable = otpProgressBar.getProgressDrawable().mutate();
                mProgressDrawable.setColorFilter(Color.parseColor("#00deff"), PorterDuff.Mode.SRC_IN);
                otpProgressBar.setProgressDrawable(mProgressDrawable);
            }

            txtOTPError = root.findViewById(R.id.txtOTPError);
            // Underlines the trouble link by OR-ing the flag into the existing paint flags,
            // keeping any flags already set.
            txtOTPError.setPaintFlags(txtOTPError.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            txtOTPError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mail body includes the number stored under registered_phone_number, so
                    // support can see which number failed.
                    String phoneNumber = SharedPreferenceManager.getInstance(getActivity()).getString("registered_phone_number");
                    String subject="Having trouble signing in to Niki";
                   String body =  "Hi Team Niki," +
                            "\n\nI am having trouble signing into Niki with my number: "+phoneNumber +",could you reach out and help me with my OTP issues." +
                            "\n\nThanks,";
                    shareToGMail(new String[]{"support@example.com"},subject,body);

                }
            });
            progressBar = root.findViewById(R.id.progressBar);
            ClevertapEvents.addClevertapUserEvents(getActivity(),"OTP Screen Opened");
            otpCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Submits when the text reaches exactly four characters, whether typed or set
                    // by onSmsReceived. validateOTP then checks the trimmed length again.
                    if(charSequence.length() == 4) {
                        validateRegistration(otpCode.getText().toString().trim());
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            otpCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    // The GO key also submits. Returning false leaves the editor's default
                    // handling in place.
                    if (actionId == EditorInfo.IME_ACTION_GO) {

                        validateRegistration(otpCode.getText().toString().trim());
                    }
                    return false;
                }
            });
            // Starts waiting for a matching SMS. Only success is logged; no failure listener is
            // attached.
            client.startSmsRetriever()
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            LogUtils.d("***********","onSuccess task started!");
                        }
                    });

            
        } catch (Exception e) {
            e.printStackTrace();
        }

        return root;
    }
    /**
     * Builds a plain-text send intent. If any resolving activity's package ends in ".gm" or its
     * class name contains "gmail", the intent targets one explicitly; later matches overwrite
     * earlier ones, so the last qualifying entry wins. With no match the system chooses a handler.
     * Exceptions, such as having no app to handle the intent, are printed and ignored.
     */
    public void shareToGMail(String sendTo[], String subject, String body){
        try {
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, sendTo);
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);

            final PackageManager pm = getActivity().getPackageManager();
            final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
            ResolveInfo best = null;
            for (final ResolveInfo info : matches)
                if (info.activityInfo.packageName.endsWith(".gm") ||
                        info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
            if (best != null)
                emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            getActivity().startActivity(emailIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter shadows the otpCode field, which is reached through this. The keyboard is
     * hidden, the request started and the analytics event recorded only after validateOTP passes.
     */
    private void validateRegistration(String otpCode) {
        if (validateOTP()) {
            //hide soft input
            try {
                if (this.otpCode != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(this.otpCode.getWindowToken(), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //create a task to verify OTP and
            //complete server side registration.
            try {
                // ValidateOTP runs doInBackground off the main thread and onPostExecute back on
                // it, so the network call does not block the UI.
                new ValidateOTP().execute(otpCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ClevertapEvents.addClevertapUserEvents(getActivity(),"OTP Entered");

        }
    }

    //create json object
    private JSONObject getPostParams(String mToken, String mOTP) {
        // Builds the request body for either step: with a token it sends token, without one it
        // sends otp, never both. Any exception makes it return null, which both callers treat as
        // "do not send".
        try {
            JSONObject rootObject = new JSONObject();
            JSONObject metaData = new JSONObject();
            rootObject.put("version", "3.14");
            rootObject.put("phoneNumber", SharedPreferenceManager.getInstance(getActivity()).getString("registered_phone_number"));
            String androidId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
            rootObject.put("regId", SharedPreferenceManager.getInstance(getActivity()).getString("device_id"));
            rootObject.put("deviceId", androidId);
            rootObject.put("merchantId", "bmlraS5haS1uZXdhbmRyb2lkYXBw");

            if (mToken != null) {
                rootObject.put("token", mToken);
            } else {
                rootObject.put("otp", mOTP);
            }

            metaData.put("merchant", "new_niki");
            rootObject.put("metaData", metaData);

            // The TreeMap keeps keys sorted, so the checksum input has a fixed order regardless of
            // insertion order. With an OTP it becomes deviceId=a1&otp=1234&phoneNumber=98765 once
            // the trailing ampersand is trimmed. With a token the order is deviceId, phoneNumber,
            // token.
            Map<String, String> checkSumObjects = new TreeMap<String, String>();
            checkSumObjects.put("deviceId", androidId);
            checkSumObjects.put("phoneNumber", SharedPreferenceManager.getInstance(getActivity()).getString("registered_phone_number"));
            if (mToken != null) {
                checkSumObjects.put("token", mToken);
            } else {
                checkSumObjects.put("otp", mOTP);
            }

            StringBuffer buff = new StringBuffer();
            for (Map.Entry<String, String> entry : checkSumObjects.entrySet()) {
                buff.append(entry.getKey() + "=" + entry.getValue() + "&");
            }

            // Each entry appends a trailing "&", so the last one is removed before hashing. For an
            // empty buffer nothing is removed.
            if (buff.length() > 0 && buff.charAt(buff.length() - 1) == '&') {
                buff.deleteCharAt(buff.length() - 1);
            }
            // The hash covers only deviceId, phoneNumber and either otp or token. Version, regId,
            // merchantId and metaData are sent but not included.
            String checkSum = Utility.calculateHash(buff.toString());
            rootObject.put("checksum", checkSum);

            LogUtils.d("generated checksum", checkSum);

            return rootObject;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    //Validate entered OTP
    private boolean validateOTP() {
        // A null field means the view was never bound, and falls through to the same invalid-code
        // toast below.
        if (this.otpCode != null) {
            // Only a trimmed length of exactly four passes. "123", "12345" or spaces alone show
            // the invalid-code toast and return false.
            if (this.otpCode.getText().toString().trim().isEmpty() || this.otpCode.getText().toString().trim().length() != 4) {
                Resources resources = LocaleHelper.onAttach(getActivity()).getResources();
                Toast.makeText(getActivity(), resources.getString(R.string.invalid_otp), Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }

        Resources resources = LocaleHelper.onAttach(getActivity()).getResources();
        Toast.makeText(getActivity(), resources.getString(R.string.invalid_otp), Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * Receives the outcome of ValidateOTPTask, the second request, which carries the token saved
     * by ValidateOTP.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess() {
            // A null activity means the fragment is detached, and then nothing is done.
            if (getActivity() != null) {
                progressBar.setVisibility(View.GONE);
                //destroy timer
                destroyTimer();

                // Marks the session as logged in before leaving. The intro activity gets the video
                // url only when Utility returns a non-empty one, and always gets activity=otp.
                SharedPreferenceManager.getInstance(getActivity()).saveData("is_user_logged_in", true);
                ApplicationLoader.getInstance().getCurrentLanguage();
                Intent intent = new Intent(getActivity(), IntroVideoActivity.class);
                String introVideoUrl = Utility.getIntroVideoId(getContext());
                if (introVideoUrl != null && introVideoUrl.length() > 0) {
                    intent.putExtra("url", introVideoUrl);
                }
                intent.putExtra("activity","otp");
                startActivity(intent);

                //finish parent activity
                getActivity().finish();
            }
        }

        @Override
        public void onError(final String eventType) {

            if (getActivity() != null) {
                // ValidateOTPTask calls this on the main thread, where runOnUiThread runs the UI
                // work at once.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner is hidden first. The server's text is shown when present;
                        // otherwise the localized generic error is shown.
                        progressBar.setVisibility(View.GONE);
                        if (eventType != null) {
                            Toast.makeText(getActivity(), eventType, Toast.LENGTH_SHORT).show();
                        } else {
                            Resources resources = LocaleHelper.onAttach(getActivity()).getResources();
                            Toast.makeText(getActivity(), resources.getString(R.string.api_generic_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

        }
    };

    @Override
    public void onClick(View view) {
        // The wrong-number button sends RegisterActivity back to the validation page and stops the
        // countdown. It also hides the call-related views, so a later visit starts without them
        // showing.
        if (view.getId() == R.id.txtWrongNumber) {
            //return to the first page
            ((RegisterActivity) getActivity()).changeCurrentPage(Constants.FRAGMENT_VALIDATION);

            //destroy timer
            destroyTimer();

            txtOTPError.setVisibility(View.GONE);
            getOtpOnCall.setVisibility(View.GONE);
            txtCallTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSmsReceived(final String code) {
        // Posts the update to the UI thread and ignores null or empty codes. Setting the text
        // fires the TextWatcher, which submits when the code has four characters.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (otpCode != null) {
                        if (code != null && !code.isEmpty()) {
                            otpCode.setText(code);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each time the page is reported visible, it opens the keyboard, registers this fragment
        // as the SMS listener, starts a fresh countdown and refreshes the localized texts. Being
        // hidden cancels the timer.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            Resources resources = LocaleHelper.onAttach(getActivity()).getResources();
            //open keyboard
            showKeyboard(getActivity());
            SMSBroadcastReceiver.setSmsListener(this);
            //create timer
            createTimer();
            ((RegisterActivity) getActivity()).updateTitle(resources.getString(R.string.YourCode));
            // The number and the sent-code label are filled only when a phone number has been
            // stored.
            if (SharedPreferenceManager.getInstance(getActivity()).contains("registered_phone_number")) {
                phn_notext.setText(SharedPreferenceManager.getInstance(getActivity()).getString("registered_phone_number"));
                txtSMSLabel.setText(resources.getString(R.string.sentSMSCode));
            }
            otpCode.setHint(resources.getString(R.string.enter_otp));
            getOtpOnCall.setText(resources.getString(R.string.get_otp_on_call));
            txtOTPError.setText(resources.getString(R.string.OtpNotReceived));
        } else {
            destroyTimer();
        }
    }

    /*
    *   Method opens keyboard
    * */
    public void showKeyboard(Activity activity) {
        try {
            // Focus is requested first so the input method targets the code field. SHOW_IMPLICIT
            // makes this a soft request that the system may decline.
            if (activity != null && otpCode != null) {
                otpCode.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(otpCode, InputMethodManager.SHOW_IMPLICIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops onTick and onFinish from touching views after the fragment is
        // gone.
        super.onDestroy();
        //destroy timer
        destroyTimer();
    }

    /**
     * First request: posts the OTP parameters. A null result means the parameters could not be
     * built or the request threw.
     */
    private class ValidateOTP extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The spinner appears before the request starts, and the finally block in
            // onPostExecute hides it.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... otp) {
            try {
                JSONObject object = getPostParams(null, otp[0]);
                if (object != null) {
                    // Concatenating with an empty string sends the JSON text of the object.
                    return WebUtils.postServiceJSONData(WebServicesConstants.VALIDATE_OTP_API, object + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            try {
                // A null response shows the generic error toast. An error reply shows the server
                // message only if it has one.
                if (response != null) {
                    Response responseObject = new Gson().fromJson(response, Response.class);

                    // The token is read and saved only for a successful, non-null result.
                    if (responseObject != null && !responseObject.isError()) {
                        String token = responseObject.getToken();
                        SharedPreferenceManager.getInstance(getActivity()).saveData("Token", token);
                        // Builds the second body with the saved token in place of the code, so the
                        // checksum is recomputed over the token.
                        JSONObject object = getPostParams(token, null);
                        if (object != null) {
                            progressBar.setVisibility(View.VISIBLE);
                            validateOTPTask = new ValidateOTPTask(getContext(), responseListener, object + "");
                            // The thread-pool executor lets this task run in parallel with other
                            // AsyncTasks instead of waiting in the serial default queue.
                            validateOTPTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }

                    } else {
                        if (responseObject != null && responseObject.getMessage() != null) {
                            Toast.makeText(getActivity(), responseObject.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Resources resources = LocaleHelper.onAttach(getActivity()).getResources();
                    Toast.makeText(getActivity(), resources.getString(R.string.api_generic_error), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            } finally {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends a GET with the stored phone number to request a code by voice call. The result is
     * discarded and errors are only printed.
     */
    private class GetOTPOnCall extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                HashMap<String, String> mParams = new HashMap<String, String>();
                mParams.put("phoneNumber", SharedPreferenceManager.getInstance(getActivity()).getString("registered_phone_number"));

                WebUtils.getServiceData(WebServicesConstants.INVITE_CODE_ON_CALL, mParams);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


    }

    //Time to wait for OTP delivery
    private void createTimer() {
        // Runs a 20-second countdown whose 1 ms interval makes it tick as often as the main looper
        // allows. Progress is the elapsed time: with 5000 ms left it is set to 15000. When the
        // countdown ends, the call button appears.
        timer = new CountDownTimer(20000, 1) {

            public void onTick(long millisUntilFinished) {
                otpProgressBar.setProgress((int) (20000 - millisUntilFinished));
            }

            public void onFinish() {
                getOtpOnCall.setVisibility(View.VISIBLE);
            }

        }.start();
    }

    //destroy timer
    private void destroyTimer() {
        // Only cancels the timer. The field keeps the old reference, so later calls just cancel it
        // again.
        if (timer != null) {
            try {
                timer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
