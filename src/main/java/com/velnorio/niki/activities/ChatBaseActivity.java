package com.velnorio.niki.activities;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.PubnubReceiver;
import com.velnorio.niki.R;
import com.velnorio.niki.adapters.ActionPanelAdapter;
import com.velnorio.niki.adapters.ActionPanelGiftcardAdapter;
import com.velnorio.niki.adapters.TrendingNowAdapter;
import com.velnorio.niki.databinding.ActivityChatBaseBinding;
import com.velnorio.niki.databinding.MuteLayoutBinding;
import com.velnorio.niki.models.ActionPanel;
import com.velnorio.niki.models.ExpandedTrendingNow;
import com.velnorio.niki.models.Message;
import com.velnorio.niki.ration.RationActivity;
import com.velnorio.niki.receivers.InternetConnectionListener;
import com.velnorio.niki.utils.AppAccessDialog;
import com.velnorio.niki.utils.ClevertapEvents;
import com.velnorio.niki.utils.LocaleHelper;
import com.velnorio.niki.utils.LocationUpdate;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.MuteLayoutUtil;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.utils.Utility;
import com.velnorio.niki.utils.WebServicesConstants;
import com.velnorio.niki.utils.WebUtils;
import com.velnorio.niki.viewModels.ChatBaseViewModel;
import com.velnorio.niki.webservices.AmazonPayHelper;
import com.velnorio.niki.webservices.AppAccessListener;
import com.velnorio.niki.webservices.AppConfigTask;
import com.velnorio.niki.webservices.RefreshActionPanelTask;
import com.velnorio.niki.webservices.UserRatingFeedbackTask;
import com.velnorio.niki.webservices.VoiceDataSyncService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The chat home. Shows the current action panel ("actionpanel", else "firstActionPanel") under its
 * header card and the trending cards, sends what the user taps (START_SESSION when no session is
 * stored, PUBLISH_MESSAGE otherwise) and shows the replies that PubnubReceiver delivers.
 *
 * Card actions that open another screen (everything else sends the card's payload as the message):
 * browsePlansPage -> BrowsePlansActivity ("url"), its confirmed plan's postback_message is sent;
 * weblink -> WebViewActivity; chromeweblink -> Utility.openUrlInBrowser;
 * imageOverlay -> ViewElectricityBillActivity ("url"); showVideo -> IntroVideoActivity ("url",
 * "activity" = "chat"); applyPromocode -> PromoCodesActivity ("promocodeData", "amount");
 * giftCard -> GiftcardActivity ("url"); referralShare -> ReferAndEarnActivity;
 * sessionOrderHistory -> OrderDetailActivity ("orderId"); ration -> ChatBaseViewModel.makeApiCall,
 * then RationActivity; amazonPay -> AmazonPayHelper.amazonPay; openKeypad -> OpenKeypadActivity
 * ("keypad" = the card's postback, the keypad mode; the shown ack and guide message), the value
 * typed there is sent.
 * The menu button of the mute layout opens MenuActivity; its "applyPromocode" / "referAndEarn"
 * results open PromoCodesActivity / ReferAndEarnActivity.
 * editProfile -> UserProfileActivity ("activity" = "profile": it comes back here once saved).
 *
 * Background parts started here: the installed-apps consent popup (AppAccessDialog), location
 * fixes reported through LocationUpdate (with SplashActivity's "permissionGiven"), the upload of
 * pending voice recordings (VoiceDataSyncService, again whenever InternetConnectionListener reports
 * the network back) and, before the first post, the access token (Utility.createAccessToken).
 * AppConfigTask runs on each creation (so again after a language change) and keeps
 * "promoCodePage" and "referral_tc" for the offers page and the referral terms.
 */
public class ChatBaseActivity extends AppCompatActivity implements View.OnClickListener,
        ActionPanelAdapter.onActionPanelItemSelected, ActionPanelGiftcardAdapter.onAGCSelected,
        TrendingNowAdapter.OnTrendingNowSelected, PubnubReceiver.PubnubListener,
        UserRatingFeedbackTask.FeedbackMessageListener, AppAccessListener, LocationListener,
        InternetConnectionListener.ConnectivityListener {

    private static final String TAG = ChatBaseActivity.class.getSimpleName();

    /**
     * Read by PubnubReceiver, which delivers payloads only while this is true: from the chat's
     * creation to its destruction, so a reply reaches the chat while another screen is on top.
     */
    public static boolean isAppRunning = false;

    /**
     * Request codes for onActivityResult. They must stay distinct, since the result switch tells
     * the screens apart only by these values.
     */
    private static final int BROWSE_PLANS_ACTIVITY = 1;
    private static final int WEB_VIEW_ACTIVITY = 2;
    private static final int MENU_ACTIVITY = 3;
    private static final int RATION_ACTIVITY = 4;
    private static final int OPEN_KEYPAD_ACTIVITY = 5;

    private ActivityChatBaseBinding binding;
    private MuteLayoutBinding muteLayoutBinding;
    private ActionPanelAdapter actionPanelAdapter;
    private TrendingNowAdapter trendingNowAdapter;
    private PubnubReceiver pubnubReceiver;
    private ChatBaseViewModel chatBaseViewModel;
    private AudioManager audioManager;

    /**
     * Card details typed so far; ActionPanelAdapter reads them back when it rebinds the card row.
     */
    private String cardNumber, month, year, cvv;
    private int ratingPosition;
    private Message shownMessage;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAppRunning = true;
        binding = ActivityChatBaseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        chatBaseViewModel = ViewModelProviders.of(this).get(ChatBaseViewModel.class);
        // Order matters: showMessage, reached through showStoredMessage, needs the mute binding
        // (mic, mute bar) and the action panel adapter. Both must exist before the stored panel is
        // shown.
        initMuteLayout();
        initRecyclerViews();
        showStoredMessage();
        // The stored panel is shown before subscribing, so a live reply that arrives later
        // replaces it rather than being overwritten by it.
        initPubnub();
        InternetConnectionListener.setConnectivityListener(this);
        // One upload pass at start; later passes follow each reconnection that
        // InternetConnectionListener reports.
        onNetworkConnected();
        initLocationUpdates();
        new AppAccessDialog(this);
        AppAccessDialog.appAccessPopup(this);
        new AppConfigTask(getApplicationContext()).execute();
        // A recreated screen (language change) has already handled its launch extras.
        if (savedInstanceState == null) {
            // getIntent here is the launching intent. Later intents arrive through onNewIntent.
            handleIntentExtras(getIntent());
        }
    }

    /**
     * The mic, mute and menu bar (mute_layout) sits in the bottom voice layout.
     */
    private void initMuteLayout() {
        muteLayoutBinding = MuteLayoutBinding.inflate(getLayoutInflater(), binding.bottomVoiceLayout, true);
        muteLayoutBinding.menu.setOnClickListener(this);
        muteLayoutBinding.mute.setOnClickListener(this);
        // Sets the mute icon to the current state; onResume does it again after another screen may
        // have changed it.
        MuteLayoutUtil.muteFuntionality(this, muteLayoutBinding.mute);
    }

    private void initRecyclerViews() {
        actionPanelAdapter = new ActionPanelAdapter(this, this, this);
        binding.rvActionPanel.setLayoutManager(new LinearLayoutManager(this));
        binding.rvActionPanel.setAdapter(actionPanelAdapter);
        trendingNowAdapter = new TrendingNowAdapter(this);
        // The listener is static, so taps on trending cards reach the chat screen created last.
        TrendingNowAdapter.setlistener(this);
        binding.rvTrendingNow.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.rvTrendingNow.setAdapter(trendingNowAdapter);
    }

    private void initPubnub() {
        pubnubReceiver = new PubnubReceiver();
        // Also a static listener, set before the receiver starts, so payloads delivered from then
        // on reach this screen.
        PubnubReceiver.setPubNubListener(this);
        pubnubReceiver.initPubNubReceiver(getApplicationContext());
        pubnubReceiver.subscribeToChannel(SharedPreferenceManager.getInstance(this).getString("user_id"));
    }

    /**
     * Each fix of the network provider goes to LocationUpdate, which reports the first one and
     * then moves of 5 km or more.
     */
    private void initLocationUpdates() {
        // The flag comes from SplashActivity. requestLocationUpdates throws if the permission is
        // no longer held, and that is caught here, so the chat runs without location.
        if (SharedPreferenceManager.getInstance(this).getBoolean("permissionGiven")) {
            try {
                ((LocationManager) getSystemService(LOCATION_SERVICE)).requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        new LocationUpdate().getOnLocationChanged(this, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
    }

    /**
     * Uploads the voice recordings still pending in the voice map.
     */
    @Override
    public void onNetworkConnected() {
        startService(new Intent(this, VoiceDataSyncService.class));
    }

    /**
     * Allow and refuse both close the popup and leave the chat as it is.
     */
    @Override
    public void appAccessButtonClicked(boolean success) {
        LogUtils.d(TAG, "app access answered");
    }

    /**
     * The current panel is kept under "actionpanel" (removed by the session resets); without it
     * the panel saved by sign-up, ReferralCodeService or RefreshActionPanelTask is shown.
     */
    private void showStoredMessage() {
        try {
            String stored = SharedPreferenceManager.getInstance(this).getString("actionpanel");
            if (stored == null) {
                stored = SharedPreferenceManager.getInstance(this).getString("firstActionPanel");
            }
            if (stored != null) {
                // JSON that does not parse is caught below, leaving the panel as it was.
                showMessage(new Gson().fromJson(stored, Message.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the header card (ack and guide message) above the message's cards, and replaces the
     * trending cards when the message carries some.
     */
    private void showMessage(Message message) {
        try {
            shownMessage = message;
            List<ActionPanel> items = new ArrayList<>();
            JSONObject header = new JSONObject();
            // The header is built as JSON and read back through Gson, so it is an ordinary
            // ActionPanel at position 0. The message's own cards start at position 1.
            header.put("cardType", "header");
            header.put("ackMessage", message.getAckMessage());
            header.put("guideMessage", message.getGuideMessage());
            header.put("ackColor", message.getAckColor());
            items.add(new Gson().fromJson(header.toString(), ActionPanel.class));
            if (message.getActionPanel() != null) {
                items.addAll(message.getActionPanel());
            }
            actionPanelAdapter.updateList(items);
            // A null or empty trending list keeps the cards already shown. The section is only
            // ever made visible here, never hidden.
            if (message.getTrendingNow() != null && !message.getTrendingNow().isEmpty()) {
                binding.trendingNow.setVisibility(View.VISIBLE);
                trendingNowAdapter.setItemsData(message.getTrendingNow());
            }
            // Without a subtitle the previous one stays.
            if (message.getMicSubtitle() != null) {
                binding.micSubtitle.setText(message.getMicSubtitle());
            }
            // Every message sets the mic's enabled state afresh.
            MuteLayoutUtil.disableMicLayout(this, getResources(), muteLayoutBinding.mic, message.isMicDisable());
            // Typing in a card field hides the mute bar; the next message brings it back.
            showMuteLayout(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Extras from SplashActivity ("url"; "source" and "action" of a push) and from a tapped push
     * (FirebaseMessagingService: "source", "action", "notificationId", "campaignId"): the url is
     * opened, the action is handled like a menu or notification result.
     */
    private void handleIntentExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.getString("url") != null) {
                // Opened for a result, so the page's returned "action" goes through
                // handleResultAction.
                startActivityForResult(WebViewActivity.getIntent(this, extras.getString("url"), true), WEB_VIEW_ACTIVITY);
            }
            // Bundle.getBoolean gives false when "source" is absent or not a boolean, and the
            // action is then ignored.
            if (extras.getBoolean("source")) {
                handleResultAction(extras.getString("action"));
            }
            // A tapped push: its stored notification is now acted on, and the open is tracked with
            // its campaign as SplashActivity tracks one.
            if (extras.containsKey("notificationId")) {
                long notificationId = extras.getLong("notificationId");
                // The database update runs off the main thread. A missing "notificationId" never
                // reaches here, because of the containsKey check.
                AsyncTask.execute(() -> ApplicationLoader.getInstance().getDB().notificationDao().updateActionStatus(notificationId));
                ClevertapEvents.tracAppOpen(this, "app_open", extras.getString("campaignId"));
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest intent.
        setIntent(intent);
        // Amazon Pay comes back to this screen with its saved "data" bundle.
        if (intent.getExtras() != null && intent.getExtras().getBundle("data") != null) {
            AmazonPayHelper.initAmazonAfterReload(this, intent);
        } else {
            handleIntentExtras(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MuteLayoutUtil.muteFuntionality(this, muteLayoutBinding.mute);
    }

    @Override
    protected void onDestroy() {
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
        // Unsubscribed before the flag is cleared, so no payload is delivered to a destroyed
        // screen.
        pubnubReceiver.unSubscribe();
        isAppRunning = false;
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu:
                startActivityForResult(new Intent(this, MenuActivity.class), MENU_ACTIVITY);
                break;
            case R.id.mute:
                MuteLayoutUtil.muteIconClicked(this, muteLayoutBinding.mute, audioManager, false, null);
                break;
        }
    }

    /**
     * Hides the whole bottom voice layout; showMuteLayout below hides only the mute bar inside it.
     */
    public void showMicLayout(boolean show) {
        binding.bottomVoiceLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showMuteLayout(boolean show) {
        muteLayoutBinding.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public String getCvv() {
        return cvv;
    }

    /**
     * Sends a message in the stored session, or starts a session with it as the chat head when
     * none is stored.
     */
    private void sendMessage(String message) {
        // No stored session means the message starts one and becomes its chat head.
        String sessionId = SharedPreferenceManager.getInstance(this).getString("session_id");
        if (sessionId == null) {
            new PostMessageTask(WebServicesConstants.START_SESSION).execute(Utility.getSessionParams(this, message, false, false));
        } else {
            // The location comes from the last stored fix; both values are null until
            // LocationUpdate has stored one.
            new PostMessageTask(WebServicesConstants.PUBLISH_MESSAGE).execute(Utility.getPublishMessageParams(this, sessionId, message, null, null,
                    SharedPreferenceManager.getInstance(this).getString("lastKnownLocation_lat"),
                    SharedPreferenceManager.getInstance(this).getString("lastKnownLocation_long"), false, null, false));
        }
    }

    private void sendNextState(String nextState, String bankName) {
        // bankName is null for the card-field steps.
        new PostMessageTask(WebServicesConstants.PUBLISH_MESSAGE).execute(Utility.nextStateParams(this, nextState, bankName));
    }

    /**
     * Opens the screen a card action names (share, copyCode, reachSupport and callSupport use the
     * Utility helpers or the dialer), or sends the payload as the message.
     */
    @Override
    public void itemSelected(String postback, String action) {
        LogUtils.d(TAG, "itemSelected " + action + " " + postback);
        // Every match ignores case. A null action matches nothing and falls to the last branch,
        // where the postback is sent as the message.
        if ("browsePlansPage".equalsIgnoreCase(action)) {
            Intent intent = new Intent(this, BrowsePlansActivity.class);
            intent.putExtra("url", postback);
            startActivityForResult(intent, BROWSE_PLANS_ACTIVITY);
        } else if ("weblink".equalsIgnoreCase(action)) {
            startActivityForResult(WebViewActivity.getIntent(this, postback, true), WEB_VIEW_ACTIVITY);
        } else if ("chromeweblink".equalsIgnoreCase(action)) {
            Utility.openUrlInBrowser(this, postback);
        } else if ("imageOverlay".equalsIgnoreCase(action)) {
            Intent intent = new Intent(this, ViewElectricityBillActivity.class);
            intent.putExtra("url", postback);
            startActivity(intent);
        } else if ("showVideo".equalsIgnoreCase(action)) {
            Intent intent = new Intent(this, IntroVideoActivity.class);
            intent.putExtra("url", postback);
            intent.putExtra("activity", "chat");
            startActivity(intent);
        } else if ("applyPromocode".equalsIgnoreCase(action)) {
            Intent intent = new Intent(this, PromoCodesActivity.class);
            // Without a postback the offers page opens with no extras. If "amount" is missing, it
            // is passed as null. JSON that does not parse still opens the page with
            // "promocodeData" only.
            if (postback != null) {
                intent.putExtra("promocodeData", postback);
                try {
                    intent.putExtra("amount", new JSONObject(postback).optString("amount", null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            startActivity(intent);
        } else if ("giftCard".equalsIgnoreCase(action)) {
            Intent intent = new Intent(this, GiftcardActivity.class);
            intent.putExtra("url", postback);
            startActivity(intent);
        } else if ("referralShare".equalsIgnoreCase(action)) {
            startActivity(new Intent(this, ReferAndEarnActivity.class));
        } else if ("editProfile".equalsIgnoreCase(action)) {
            startActivity(new Intent(this, UserProfileActivity.class).putExtra("activity", "profile"));
        } else if ("sessionOrderHistory".equalsIgnoreCase(action)) {
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("orderId", postback);
            startActivity(intent);
        } else if ("ration".equalsIgnoreCase(action)) {
            openRation(postback);
        } else if ("amazonPay".equalsIgnoreCase(action)) {
            try {
                // The ChatBaseActivity intent is where Amazon Pay returns; onNewIntent recognises
                // it by its "data" bundle. JSON that does not parse is caught and nothing opens.
                AmazonPayHelper.amazonPay(this, new Intent(this, ChatBaseActivity.class), new JSONObject(postback));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("openKeypad".equalsIgnoreCase(action)) {
            Intent intent = new Intent(this, OpenKeypadActivity.class);
            intent.putExtra("keypad", postback);
            // Before any message has been shown, the keypad opens without the ack and guide texts.
            if (shownMessage != null) {
                intent.putExtra("ackMessage", shownMessage.getAckMessage());
                intent.putExtra("guidanceMessage", shownMessage.getGuideMessage());
            }
            startActivityForResult(intent, OPEN_KEYPAD_ACTIVITY);
        } else if ("share".equalsIgnoreCase(action)) {
            Utility.shareItem(this, postback);
        } else if ("copyCode".equalsIgnoreCase(action)) {
            Utility.copyCodeToClipBoard(this, postback, getString(R.string.code_copied));
        } else if ("reachSupport".equalsIgnoreCase(action)) {
            Utility.openSupportApp(this);
        } else if ("callSupport".equalsIgnoreCase(action)) {
            // ACTION_DIAL only fills in the dialer and places no call. Without a number the dialer
            // opens empty.
            if (postback != null) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + postback)));
            } else {
                Utility.openDialer(this);
            }
        } else {
            sendMessage(postback);
        }
    }

    /**
     * RationActivity opens once the card's URL answers; setData marks the answer as used, so a
     * later observer does not open it again.
     */
    private void openRation(String url) {
        chatBaseViewModel.makeApiCall(url);
        // Observers from earlier taps are removed first, so repeated taps do not stack observers
        // that each open RationActivity.
        chatBaseViewModel.getData().removeObservers(this);
        chatBaseViewModel.getData().observe(this, data -> {
            if ("success".equals(data)) {
                // LiveData hands its last value to each new observer. Without this reset, a stale
                // "success" would open RationActivity on the next tap before its call answers.
                chatBaseViewModel.setData();
                startActivityForResult(new Intent(this, RationActivity.class), RATION_ACTIVITY);
            }
        });
    }

    /**
     * ActionPanelAdapter passes (intent, postback, action, entity) for tapWithIntent,
     * (next_state, postback, action, null) for monthAndYear and bank, and
     * (content, content, action, null) for referralShare, whose 2-argument call that follows
     * opens ReferAndEarnActivity.
     */
    @Override
    public void itemSelected(String first, String postback, String action, String entity) {
        String sessionId = SharedPreferenceManager.getInstance(this).getString("session_id");
        // A tapWithIntent with no stored session falls through to sendMessage. That starts a
        // session with the postback alone, without the intent and entity.
        if ("tapWithIntent".equalsIgnoreCase(action) && sessionId != null) {
            new PostMessageTask(WebServicesConstants.PUBLISH_MESSAGE).execute(Utility.getPublishMessageParamsWithIntent(this, sessionId, postback, first, entity, null, null,
                    SharedPreferenceManager.getInstance(this).getString("lastKnownLocation_lat"),
                    SharedPreferenceManager.getInstance(this).getString("lastKnownLocation_long"), false, null, false));
        } else if ("monthAndYear".equalsIgnoreCase(action) || "bank".equalsIgnoreCase(action)) {
            // For these two actions, first is the next state and postback goes on as the bank
            // name.
            sendNextState(first, postback);
        } else if (!"referralShare".equalsIgnoreCase(action)) {
            sendMessage(postback);
        }
    }

    @Override
    public void showTrustPage(String postback, String action, boolean showTrustPage) {
        sendMessage(postback);
    }

    @Override
    public void cardNumber(String number, String nextState) {
        // Each card field is stored and then the next state is requested. The values stay until
        // ccDeatils sends them or a new session drops them.
        cardNumber = number;
        sendNextState(nextState, null);
    }

    @Override
    public void month(String month, String nextState) {
        this.month = month;
        sendNextState(nextState, null);
    }

    @Override
    public void year(String year, String nextState) {
        this.year = year;
        sendNextState(nextState, null);
    }

    @Override
    public void cvv(String cvv, String nextState) {
        this.cvv = cvv;
        sendNextState(nextState, null);
    }

    /**
     * Sends the save choice as the message with the card details Base64-encoded under
     * "encodedCardDetail", then forgets them.
     */
    @Override
    public void ccDeatils(String number, String month, String year, String cvv, boolean saveCard) {
        try {
            JSONObject card = new JSONObject();
            card.put("cardNumber", number);
            card.put("month", month);
            card.put("year", year);
            card.put("cvv", cvv);
            card.put("saveCard", saveCard);
            JSONObject params = Utility.getPublishMessageParams(this, SharedPreferenceManager.getInstance(this).getString("session_id"),
                    saveCard ? "saveCard" : "dontSaveCard", null, null, null, null, false, null, false);
            // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the JSON
            // value.
            params.put("encodedCardDetail", Base64.encodeToString(card.toString().getBytes(), Base64.NO_WRAP));
            new PostMessageTask(WebServicesConstants.PUBLISH_MESSAGE).execute(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared whether or not the post was built.
        cardNumber = null;
        this.month = null;
        this.year = null;
        this.cvv = null;
    }

    /**
     * Only BrowsePlansActivity's plan list calls this form.
     */
    @Override
    public void itemSelected(ActionPanel actionPanel, JSONObject translations) {
    }

    @Override
    public void ratingSelected(int rating, String sessionId, int position) {
        try {
            // Only one position is held: a reply updates the card of the most recent rating.
            ratingPosition = position;
            JSONObject params = new JSONObject();
            params.put("userId", SharedPreferenceManager.getInstance(this).getString("user_id"));
            params.put("sessionId", sessionId);
            params.put("rating", rating);
            new UserRatingFeedbackTask(this, params, this, sessionId).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The rated card is replaced by the thank-you form of the rating card (action "none": title and
     * image).
     */
    @Override
    public void onMessageReceive(String message, String imgUrl) {
        // The card is updated on the UI thread, whatever thread the task calls back on.
        runOnUiThread(() -> {
            try {
                JSONObject feedback = new JSONObject();
                feedback.put("cardType", "rating");
                feedback.put("action", "none");
                feedback.put("title", message);
                // The image URL goes in "subtitle", where the thank-you form of the rating card
                // takes its image from.
                feedback.put("subtitle", imgUrl);
                actionPanelAdapter.updateFeedbackResponse(ratingPosition, new Gson().fromJson(feedback.toString(), ActionPanel.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void AGCSelected(String image, String agcType, String actionUrl) {
        // Like ActionPanelAdapter.AGCSelected: the image goes on as the postback, the AGC type as the action.
        itemSelected(image, agcType);
    }

    @Override
    public void trendingNowSelected(String postback, String action, ExpandedTrendingNow expandedView) {
        itemSelected(postback, action);
    }

    /**
     * A reply replaces the cards and the header and becomes the stored current panel; a bank OTP
     * page it names opens in WebViewActivity.
     */
    @Override
    public void onMessageReceived(Message message, boolean isUpdate) {
        runOnUiThread(() -> {
            // A payload with neither cards nor header text (e.g. a bare session code) leaves the
            // cards shown.
            if (message.getActionPanel() != null || message.getAckMessage() != null) {
                // Saved before it is shown, so a recreated screen or a restart shows this reply
                // from "actionpanel".
                SharedPreferenceManager.getInstance(this).saveData("actionpanel", new Gson().toJson(message));
                SharedPreferenceManager.getInstance(this).addFavorite(this, message);
                showMessage(message);
            }
            // Checked separately from the block above, so a payload carrying only an OTP URL still
            // opens the bank page.
            if (message.getRedirectBankPageOtpUrl() != null) {
                startActivityForResult(WebViewActivity.getIntent(this, message.getRedirectBankPageOtpUrl(), "payu", true), WEB_VIEW_ACTIVITY);
            }
        });
    }

    @Override
    public void onPubnubConnected() {
        LogUtils.d(TAG, "pubnub connected");
    }

    @Override
    public void onPububDisconnected() {
        LogUtils.d(TAG, "pubnub disconnected");
    }

    /**
     * 210 (new session), 410 (session ended) and 415 (logout) come after PubnubReceiver has removed
     * the stored session, action panel and cart. A card being typed is dropped; an ended session
     * goes back to the first action panel; a logout goes to sign-up.
     */
    @Override
    public void onNewSession(boolean isNewSession, boolean showLogout) {
        runOnUiThread(() -> {
            // Card details typed in the old session must not reach the next one.
            cardNumber = null;
            month = null;
            year = null;
            cvv = null;
            if (showLogout) {
                SharedPreferenceManager.getInstance(this).saveData("is_user_logged_in", false);
                Intent intent = new Intent(this, RegisterActivity.class);
                // NEW_TASK with CLEAR_TASK removes every screen of the task, so Back from sign-up
                // does not return to the chat.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else if (!isNewSession) {
                showStoredMessage();
            }
        });
    }

    /**
     * An action returned by the menu, a notification or a push: the menu's offers and refer
     * entries open their screens, "none" does nothing, any other action is sent as the message.
     */
    private void handleResultAction(String action) {
        // The menu and pages return null or "none" when there is nothing to do.
        if (action == null || "none".equalsIgnoreCase(action)) {
            return;
        }
        if ("applyPromocode".equalsIgnoreCase(action)) {
            startActivity(new Intent(this, PromoCodesActivity.class));
        } else if ("referAndEarn".equalsIgnoreCase(action)) {
            startActivity(new Intent(this, ReferAndEarnActivity.class));
        } else {
            sendMessage(action);
        }
    }

    /**
     * A notification chosen in the menu's list whose session NotificationActivity has stored: its
     * text is shown as the header message over the current cards.
     */
    private void showNotificationMessage(String notification) {
        if (notification == null) {
            return;
        }
        String stored = SharedPreferenceManager.getInstance(this).getString("actionpanel");
        if (stored == null) {
            stored = SharedPreferenceManager.getInstance(this).getString("firstActionPanel");
        }
        // With no stored panel, the header carries only the notification text and no cards. This
        // panel is not saved under "actionpanel", so the next showStoredMessage drops the
        // notification text.
        Message message = stored != null ? new Gson().fromJson(stored, Message.class) : new Message();
        message.setAckMessage(notification);
        showMessage(message);
    }

    /**
     * After a language change the panel is fetched again in the new language and the screen is
     * recreated to show it with the new labels.
     */
    private void handleLanguageChanged(String isLanguageChanged) {
        if ("true".equalsIgnoreCase(isLanguageChanged)) {
            // Removed first, so the recreated screen falls back to the "firstActionPanel" that the
            // task fetches in the new language.
            SharedPreferenceManager.getInstance(this).removeData("actionpanel");
            new RefreshActionPanelTask(this, false) {
                @Override
                protected void onPostExecute(Void aVoid) {
                    // recreate passes a saved state, so onCreate does not handle the launch extras
                    // again.
                    recreate();
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for every request code.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case BROWSE_PLANS_ACTIVITY:
                if (data.getStringExtra("postback_message") != null) {
                    sendMessage(data.getStringExtra("postback_message"));
                }
                break;
            case WEB_VIEW_ACTIVITY:
                handleResultAction(data.getStringExtra("action"));
                break;
            case OPEN_KEYPAD_ACTIVITY:
                // Back returns RESULT_OK without a value: nothing is sent.
                if (data.getStringExtra("phoneNumber") != null) {
                    sendMessage(data.getStringExtra("phoneNumber"));
                }
                break;
            case MENU_ACTIVITY:
                // The language refresh only recreates the screen after its task ends. The
                // notification and action below are handled now, on the current screen.
                handleLanguageChanged(data.getStringExtra("isLanguageChanged"));
                showNotificationMessage(data.getStringExtra("notification"));
                handleResultAction(data.getStringExtra("action"));
                break;
            case RATION_ACTIVITY:
                String productAction = data.getStringExtra("productaction");
                if ("cart".equalsIgnoreCase(productAction)) {
                    startActivityForResult(WebViewActivity.getIntent(this, data.getStringExtra("url"), "ration", true), WEB_VIEW_ACTIVITY);
                } else if ("menu".equalsIgnoreCase(productAction)) {
                    handleLanguageChanged(data.getStringExtra("isLanguageChanged"));
                    handleResultAction(data.getStringExtra("action"));
                } else if ("restart".equalsIgnoreCase(productAction)) {
                    // Both are removed, so the first panel shows and the next message starts a new
                    // session.
                    SharedPreferenceManager.getInstance(this).removeData("session_id");
                    SharedPreferenceManager.getInstance(this).removeData("actionpanel");
                    showStoredMessage();
                }
                break;
        }
    }

    /**
     * POSTs one payload off the main thread; the reply itself arrives over PubNub.
     */
    private class PostMessageTask extends AsyncTask<JSONObject, Void, String> {
        /**
         * The endpoint URL: START_SESSION or PUBLISH_MESSAGE.
         */
        private String url;

        PostMessageTask(String url) {
            this.url = url;
        }

        @Override
        protected String doInBackground(JSONObject... params) {
            try {
                // The first post (a session start) first fetches the access token ("niki_token")
                // that the later messages carry.
                if (SharedPreferenceManager.getInstance(ChatBaseActivity.this).getString("niki_token") == null) {
                    Utility.createAccessToken(ChatBaseActivity.this);
                }
                // Only the first payload is posted. String.valueOf turns a null payload into
                // "null".
                return WebUtils.postServiceJSONData(url, String.valueOf(params[0]));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed post gives null, which is only logged. The chat shows nothing until a
            // PubNub reply arrives.
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            LogUtils.d(TAG, url + " : " + response);
        }
    }
}
