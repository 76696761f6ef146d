/*
 * Shows the signed-in user's referral code and lets them copy it, share it with a generated short
 * link, and open terms or a leaderboard in WebActivity. onCreate wires the views and, when online,
 * starts ReferAndEarnTask, which fetches credit data off the main thread and hands the parsed
 * ReferralCredit to showRefferalData. That method picks one of two screens from the eligibility
 * string, and for eligible users calls generateShareLink, whose asynchronous callback completes
 * shareMessage. The share button sends whatever shareMessage holds at tap time, so its text
 * depends on whether the link callback has already run.
 */
package com.velnorio.niki.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.models.ReferralCredit;
import com.velnorio.niki.utils.ClevertapEvents;
import com.velnorio.niki.utils.CustomTextView;
import com.velnorio.niki.utils.LocaleHelper;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.utils.Utility;
import com.velnorio.niki.utils.WebServicesConstants;
import com.velnorio.niki.utils.WebUtils;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

/**
 * Handles long presses itself through onLongClick, and keeps shareMessage and
 * referrelLeaderBoardUrl as state filled in after the server reply arrives.
 */
public class ReferAndEarnActivity extends AppCompatActivity implements View.OnLongClickListener {
    private TextView txtReferelCode, txtReferHeader, txtReferSummary, txtReferMessage, txtTcVoilatedMessage, longPressCode, referCodeTitle;
    private ImageView more;
    private Button btnCheckLeaderBoard;
    private String shareMessage;
    private String referrelLeaderBoardUrl;
    private ScrollView relativeLayoutParent;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the enter animation; finish plays the matching exit pair so opening and closing
        // look symmetric.
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_close_scale);
        setContentView(R.layout.activity_refer_earn);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        mToolbar.setOverflowIcon(getResources().getDrawable(R.drawable.ic_more));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CustomTextView mTitle = findViewById(R.id.title);
        mTitle.setText(getString(R.string.refer_and_earn));
        more = findViewById(R.id.more);
        // Only en, hi, ta and bn swap the share image; any other language keeps the drawable set
        // in the layout.
        String language = ApplicationLoader.getInstance().getCurrentLanguage();
        if (language.equalsIgnoreCase("en")) {
            more.setImageDrawable(getResources().getDrawable(R.drawable.share_english));
        } else if (language.equalsIgnoreCase("hi")) {
            more.setImageDrawable(getResources().getDrawable(R.drawable.share_hindi));
        } else if (language.equalsIgnoreCase("ta")) {
            more.setImageDrawable(getResources().getDrawable(R.drawable.share_tamil));
        } else if (language.equalsIgnoreCase("bn")) {
            more.setImageDrawable(getResources().getDrawable(R.drawable.share_bengali));
        }
        relativeLayoutParent = findViewById(R.id.relativeLayoutParent);
        LinearLayout tCAndConditon = findViewById(R.id.termsAndConditonsContainer);
        tCAndConditon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The terms URL is read from preferences at tap time, so it uses whatever value is
                // stored under "referral_tc" when the row is clicked.
                String liveUrl = SharedPreferenceManager.getInstance(ReferAndEarnActivity.this).getString("referral_tc");
                Intent intent = new Intent(ReferAndEarnActivity.this, WebActivity.class);
                intent.putExtra(WebActivity.EXTRA_URL_STRING, liveUrl);
                startActivity(intent);
                ClevertapEvents.addClevertapEvents(ReferAndEarnActivity.this, "Referral  terms & condition");

            }
        });
        txtReferelCode = findViewById(R.id.txtReferelCode);
        txtReferHeader = findViewById(R.id.txtReferHeader);
        txtReferSummary = findViewById(R.id.txtReferSummary);

        // txtReferelCode is the only view given this listener, which is why onLongClick handles
        // just that id.
        txtReferelCode.setOnLongClickListener(this);
        txtReferMessage = findViewById(R.id.txtReferMessage);
        longPressCode = findViewById(R.id.longPressCode);
        referCodeTitle = findViewById(R.id.referCodeTitle);
        txtTcVoilatedMessage = findViewById(R.id.txtTcVoilatedMessage);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/RobotoMedium.ttf");
        btnCheckLeaderBoard = findViewById(R.id.btnCheckLeaderBoard);
        btnCheckLeaderBoard.setTypeface(typeface);
        btnCheckLeaderBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The field stays null until showRefferalData stores a server URL for a
                    // leaderboard user, so a fixed base URL is used in that case.
                    if (referrelLeaderBoardUrl == null) {
                        referrelLeaderBoardUrl = "https://referral.example/leaderboard?ref_code=";
                    }
                    Intent intent = new Intent(ReferAndEarnActivity.this, WebActivity.class);
                    intent.putExtra(WebActivity.EXTRA_URL_STRING, referrelLeaderBoardUrl);
                    startActivity(intent);
                    ClevertapEvents.addClevertapEvents(ReferAndEarnActivity.this, "Referral  LeaderBoard");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Without a network the request is never made, and the views keep their layout defaults.
        if (Utility.isNetwork(ReferAndEarnActivity.this)) {
            getReferralData();
        } else {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the long press after copying the code, so no normal click
        // follows; other ids return false.
        switch (view.getId()) {
            case R.id.txtReferelCode:
                Utility.copyCodeToClipBoard(this, txtReferelCode.getText().toString(), getString(R.string.ref_code_copied));
                ClevertapEvents.addClevertapEvents(this,"Copied Ref code");
                return true;
        }
        return false;
    }

    private void getReferralData() {
        // A new task instance is created per call, because an AsyncTask can be executed only once.
        new ReferAndEarnTask().execute();
    }


    /**
     * Runs the credit request off the main thread; any failure in building the URL or fetching is
     * reduced to a null result, which onPostExecute silently ignores, as it does a reply it cannot
     * parse.
     */
    private class ReferAndEarnTask extends AsyncTask<Void, Void, String> {
        /**
         * Runs on a worker thread; any exception while building the URL or fetching becomes a null
         * result.
         */
        @Override
        protected String doInBackground(Void... voids) {
            try {
                String userId = SharedPreferenceManager.getInstance(ReferAndEarnActivity.this).getString("user_id");
                String my_android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                // Values are concatenated without encoding, for example userId 42 and device id
                // abc give USER_CREDIT?userId=42&deviceId=abc.
                String url = WebServicesConstants.USER_CREDIT + "?" + "userId=" + userId + "&" + "deviceId=" + my_android_id;
                return (WebUtils.getServiceData(url, null));

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    Gson gson = new Gson();
                    // Gson can return null for an empty body, which showRefferalData tolerates by
                    // doing nothing; a body that is not JSON is printed and ignored the same way.
                    ReferralCredit referralCredit = gson.fromJson(result, ReferralCredit.class);
                    showRefferalData(referralCredit);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }

    }

    /**
     * Runs on the main thread from onPostExecute; a null credit does nothing, and an eligibility
     * value other than true, false or unavailable leaves every view untouched.
     */
    private void showRefferalData(ReferralCredit referralCredit) {
        if (referralCredit != null) {
            try {
                // Stored before generateShareLink runs, because its callback appends the link to
                // this text.
                shareMessage = referralCredit.getShareText();
                LogUtils.d("Eligible", referralCredit.getIsEligible());
                // A null eligibility string throws here and is caught below, leaving the screen
                // unchanged.
                if (referralCredit.getIsEligible().equalsIgnoreCase("true")) {
                    relativeLayoutParent.setVisibility(View.VISIBLE);
                    txtReferelCode.setText(referralCredit.getCode());
                    txtReferHeader.setText(referralCredit.getHeaderText());
                    txtReferSummary.setText(referralCredit.getSummaryText());
                    longPressCode.setVisibility(View.VISIBLE);
                    referCodeTitle.setVisibility(View.GONE);
                    // Sharing is enabled only for eligible users; otherwise taps on the share
                    // image do nothing.
                    more.setOnClickListener(onClickListener);
                    if (referralCredit.isLeaderBoard()) {
                        btnCheckLeaderBoard.setVisibility(View.VISIBLE);
                        // The URL from the server replaces the fallback used by the leaderboard
                        // button.
                        referrelLeaderBoardUrl = referralCredit.getLeaderBoardUrl();
                    }
                    // Must follow setText on txtReferelCode, since generateShareLink reads the
                    // code back from that view.
                    generateShareLink();

                } else if (referralCredit.getIsEligible().equalsIgnoreCase("false") || referralCredit.getIsEligible().equalsIgnoreCase("unavailable")) {
                    txtTcVoilatedMessage.setVisibility(View.VISIBLE);
                    if (referralCredit.getMessage() != null) {
                        // The server message is rendered as HTML, and LinkMovementMethod makes its
                        // links tappable.
                        txtTcVoilatedMessage.setText(Html.fromHtml(referralCredit.getMessage()));
                        txtTcVoilatedMessage.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        // With no server message, the generic error string is shown instead.
                        txtTcVoilatedMessage.setText(getString(R.string.api_generic_error));
                    }
                    relativeLayoutParent.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * If tapped before the link callback fires, the shared text lacks the link or is null.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        private Intent sendIntent;

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.more:
                    try {
                        // A fresh intent is built on each tap, so extras from an earlier share
                        // never carry over.
                        sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
                        startActivity(Intent.createChooser(sendIntent, "Share Referral"));
                        ClevertapEvents.addClevertapEvents(ReferAndEarnActivity.this, "Invite by More options");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }


        }
    };

    @Override
    public void finish() {
        // The exit animation is set after super.finish so it reverses the one chosen in onCreate.
        super.finish();

        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_right_out);
    }

    /**
     * Builds a link object carrying the referral code, with the code as its alias, and requests a
     * short URL asynchronously.
     */
    private void generateShareLink() {
        try {
            BranchUniversalObject buo = new BranchUniversalObject()
                    .addContentMetadata("ref_code", txtReferelCode.getText().toString())
                    .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
            LinkProperties lp = new LinkProperties()
                    .setFeature("Referral")
                    .setChannel("invite").setAlias(txtReferelCode.getText().toString());
            buo.listOnGoogleSearch(getApplicationContext());
            buo.generateShortUrl(getApplicationContext(), lp, new Branch.BranchLinkCreateListener() {
                @Override
                public void onLinkCreate(String s, BranchError e) {
                    if (e == null) {
                        LogUtils.i("MyApp", "got my Branch link to share: " + s);
                        // The created link is saved under "refer_link" so the lines below read it
                        // back from preferences.
                        SharedPreferenceManager.getInstance(ReferAndEarnActivity.this).saveData("refer_link", s);
                    } else {
                        LogUtils.i("MyApp", "error in generating link: " + s + "error " + e.toString());
                        // On error a fixed fallback link is stored instead, so shareMessage still
                        // gets a link appended.
                        SharedPreferenceManager.getInstance(ReferAndEarnActivity.this).saveData("refer_link", " https://app.referral.example/referral");
                    }
                    if (shareMessage != null) {
                        // For example server text "Join now" and link L give "Join now L".
                        shareMessage = shareMessage + " " + SharedPreferenceManager.getInstance(ReferAndEarnActivity.this).getString("refer_link");

                    } else {
                        // Without server text, a default sentence built from the code and the
                        // stored link is used.
                        shareMessage = "Sign up & get cashback on Niki App. Use my code: " + txtReferelCode.getText().toString() + ".  Redeem in any service on Niki i.e. recharge, bill pay etc. " +
                                "" + SharedPreferenceManager.getInstance(ReferAndEarnActivity.this).getString("refer_link");

                    }
                }
            });
            // Runs right after the link request, without waiting for its callback.
            buo.registerView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
