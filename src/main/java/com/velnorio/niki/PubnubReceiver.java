/*
 * Receives chat messages from a Pubnub channel and turns them into Message objects for a single
 * static PubnubListener. initPubNubReceiver must run first: it takes a partial wake lock, builds
 * the client and sets the context that later preference lookups use. subscribeToChannel listens on
 * a channel named by the receiver id. Its callback drops payloads for other merchants, for other
 * sessions or while the chat is closed, and passes the rest through handleNewMessage, which also
 * clears or stores the session on some status codes. unSubscribe ends the subscription and
 * releases the wake lock.
 */
package com.velnorio.niki;

import android.content.Context;
import android.os.PowerManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pubnub.api.Callback;
import com.pubnub.api.Pubnub;
import com.pubnub.api.PubnubError;
import com.pubnub.api.PubnubException;
import com.velnorio.niki.activities.ChatBaseActivity;
import com.velnorio.niki.models.ActionPanel;
import com.velnorio.niki.models.Message;
import com.velnorio.niki.models.TrendingNow;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.SharedPreferenceManager;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PubnubReceiver {

    private static String TAG = PubnubReceiver.class.getSimpleName();
    /**
     * Null until initPubNubReceiver gets past the constructor; the disconnect handler unsubscribes
     * and resubscribes on this same client.
     */
    public Pubnub pubNubReceive;
    /**
     * Assigned as the last step of initPubNubReceiver; every preference lookup in handleNewMessage
     * and the subscribe callback goes through it.
     */
    public Context mContext;
    /**
     * Held from initPubNubReceiver until unSubscribe, which the chat calls when it is destroyed.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Static, so one listener is shared by every instance and by receivedNotification, and each
     * setPubNubListener call replaces the previous one. Instance methods call it without a null
     * check, so it must be set before a subscription delivers anything; only receivedNotification
     * checks it.
     */
    private static PubnubListener pubNubListener;

    public static void setPubNubListener(PubnubListener pubNubListener) {
        PubnubReceiver.pubNubListener = pubNubListener;
    }

    /**
     * In this class isUpdate is always passed as false.
     */
    public interface PubnubListener {
        public void onMessageReceived(Message message, boolean isUpdate);

        public void onPubnubConnected();

        public void onPububDisconnected();

        /**
         * isNewSession is true only for status 210, and showLogout only for 415.
         */
        public void onNewSession(boolean isNewSession, boolean showLogout);

    }

    /*
     * Initialize internal Pubnub receiver
     */
    public void initPubNubReceiver(Context mContext) {
        try {
            PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
            // The lock is partial, so the CPU keeps running with the screen off. It is acquired
            // without a timeout, and only unSubscribe releases it.
            wakeLock.acquire();
            // "pubnub_origin" (host[:port], e.g. the stand-in's 127.0.0.1:port), when set, gives a
            // plain-http client whose URL (origin + "." + domain) is that address.
            String origin = SharedPreferenceManager.getInstance(mContext).getString("pubnub_origin");
            // mContext is assigned only after the client is built. If anything above throws, the
            // exception is printed and both fields stay unset, and subscribeToChannel then ends in
            // a NullPointerException that it catches itself.
            // The secret key is not shipped: it belongs on the server, and this client signs nothing.
            pubNubReceive = new Pubnub(mContext.getResources().getString(R.string.pubnub_publishkey), //pub
                    mContext.getResources().getString(R.string.pubnub_subscribekey), //sub
                    origin == null);
            if (origin != null) {
                pubNubReceive.setOrigin(origin.substring(0, origin.indexOf('.')));
                pubNubReceive.setDomain(origin.substring(origin.indexOf('.') + 1));
                pubNubReceive.setCacheBusting(false);
            }
            this.mContext = mContext;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses an incoming payload into a Message; returns null for status 205
     * or payloads without a status code.
     */
    public Message handleNewMessage(JSONObject message) {

        try {
            LogUtils.d("%%%%%%%%%%%%%", String.valueOf(message));
            if (message != null && message.has("statusCode")) {
                Message response = new Message();
                response.setTimeStamp(System.currentTimeMillis());
                String statusCode = message.getString("statusCode");
                // The listener flags are (false, true) for 415, (false, false) for 410 and (true,
                // false) for 210. All three clear session_id, actionpanel and cart, notify the
                // listener, and still go on to build and return a Message.
                if (statusCode.equalsIgnoreCase("415")) {
                    SharedPreferenceManager.getInstance(mContext).removeData("session_id");
                    SharedPreferenceManager.getInstance(mContext).removeData("actionpanel");
                    SharedPreferenceManager.getInstance(mContext).removeData("cart");
                    pubNubListener.onNewSession(false, true);

                } else if (statusCode.equalsIgnoreCase("410")) {
                    SharedPreferenceManager.getInstance(mContext).removeData("session_id");
                    SharedPreferenceManager.getInstance(mContext).removeData("actionpanel");
                    SharedPreferenceManager.getInstance(mContext).removeData("cart");
                    pubNubListener.onNewSession(false, false);

                } else if (statusCode.equalsIgnoreCase("210")) {
                    SharedPreferenceManager.getInstance(mContext).removeData("session_id");
                    SharedPreferenceManager.getInstance(mContext).removeData("actionpanel");
                    SharedPreferenceManager.getInstance(mContext).removeData("cart");
                    // For 210 a missing sessionId makes getString throw, so the method returns
                    // null after the old session data is already removed.
                    SharedPreferenceManager.getInstance(mContext).saveData("session_id", message.getString("sessionId"));
                    pubNubListener.onNewSession(true, false);
                }
                response.setType(0);
                if (message.has("sessionId")) {
                    response.setSessionId(message.getString("sessionId"));
                }
                if (message.has("others")) {
                    // others may arrive as a nested object or as an encoded string; getString
                    // yields its text either way, and that text is parsed again here.
                    JSONObject msg = new JSONObject(message.getString("others"));
                    if (msg.has("msgId"))
                        response.setMsgId(msg.getString("msgId"));
                    else
                        response.setMsgId(String.valueOf(System.currentTimeMillis()));
                    if (msg.has("ackMessage"))
                        response.setAckMessage(msg.getString("ackMessage"));
                    // Absent keys leave the Message defaults, except for four keys that are set
                    // explicitly: ackColor to #0096ff, required_intent to null,
                    // redirectBankPageOtpUrl to null and micDisable to false.
                    if (msg.has("ackColor"))
                        response.setAckColor(msg.getString("ackColor"));
                    else
                        response.setAckColor("#0096ff");
                    if (msg.has("ackVoice"))
                        response.setAckVoice(msg.getString("ackVoice"));
                    if (msg.has("required_intent"))
                        response.setRequired_intent(msg.getString("required_intent"));
                    else
                        response.setRequired_intent(null);
                    if (msg.has("guideMessage"))
                        response.setGuideMessage(msg.getString("guideMessage"));
                    if (msg.has("mic_subtitle"))
                        response.setMicSubtitle(msg.getString("mic_subtitle"));
                    // Keys checked with isNull treat an explicit JSON null like a missing key; the
                    // unchecked string keys would store the text "null".
                    if (msg.has("actionPanelTitle") && !msg.isNull("actionPanelTitle"))
                        response.setActionPanelTitle(msg.getString("actionPanelTitle"));
                    if (msg.has("actionPanel") && !msg.isNull("actionPanel")) {
                        Type collectionType;
                        JSONArray actionPanel = msg.getJSONArray("actionPanel");
                        // The action panel is kept twice: once as raw JSON text and once as a
                        // parsed list.
                        response.setActionalPaneldata(actionPanel.toString());
                        // The anonymous TypeToken subclass keeps the List<ActionPanel> element
                        // type that erasure would lose, so Gson builds ActionPanel objects rather
                        // than maps.
                        collectionType = new TypeToken<List<ActionPanel>>() {
                        }.getType();
                        List<ActionPanel> panels = new Gson().fromJson(actionPanel.toString(), collectionType);
                        response.setActionPanel(panels);
                    }
                    if (msg.has("trendingCards") && !msg.isNull("trendingCards")) {

                        Type collectionType;
                        JSONArray trending = msg.getJSONArray("trendingCards");
                        collectionType = new TypeToken<List<TrendingNow>>() {
                        }.getType();
                        List<TrendingNow> trendingNow = new Gson().fromJson(trending.toString(), collectionType);
                        response.setTrendingNow(trendingNow);

                    }
                    // getBoolean accepts booleans and the strings "true" or "false". Any other
                    // value throws, and the whole message then comes back as null.
                    if (msg.has("showLoader") && !msg.isNull("showLoader")) {
                        response.setShowLoader(msg.getBoolean("showLoader"));
                    }
                    if (msg.has("redirectBankPageOtpUrl") && !msg.isNull("redirectBankPageOtpUrl")) {
                        response.setRedirectBankPageOtpUrl(msg.getString("redirectBankPageOtpUrl"));
                    } else
                        response.setRedirectBankPageOtpUrl(null);
                    if (msg.has("micDisable") && !msg.isNull("micDisable")) {
                        response.setMicDisable(msg.getBoolean("micDisable"));
                    } else
                        response.setMicDisable(false);
                }

                // A 205 is parsed in full but discarded here; the subscribe callback uses that
                // code only to adopt its sessionId.
                if (!statusCode.equalsIgnoreCase("205")) {
                    return response;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Both steps are null-guarded, so this can run after a failed init. isHeld stops a repeated
     * call from releasing a lock that is no longer held.
     */
    public void unSubscribe() {
        if (pubNubReceive != null) {
            pubNubReceive.unsubscribeAll();
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public void subscribeToChannel(String receiverID) {
        String receiveChannel = receiverID;
        LogUtils.d(TAG, "receiveChannel " + receiverID);
        // The receiver id is used as both the client UUID and the channel name. These two calls
        // sit outside the try, so an exception from them reaches the caller.
        pubNubReceive.setUUID(receiverID);
        pubNubReceive.setResumeOnReconnect(true);
        try {
            LogUtils.d(TAG, "receive channel is " + receiveChannel);
            pubNubReceive.subscribe(receiveChannel, new Callback() {
                @Override
                public void successCallback(String channel, Object message) {
                    super.successCallback(channel, message);
                    LogUtils.d(TAG, "Message received: " + message.toString());
                    try {
                        JSONObject messageBody;
                        String sessionId;
                        // Non-object payloads fail this cast; the catch below prints the error and
                        // the payload is dropped.
                        messageBody = (JSONObject) message;

                        // A payload whose sdkMerchant differs from new_niki (ignoring case) is
                        // dropped; a payload without that tag passes.
                        if (messageBody.has("others")) {
                            JSONObject msg = new JSONObject(messageBody.getString("others"));
                            if (msg.has("sdkMerchant"))
                                if (!msg.getString("sdkMerchant").equalsIgnoreCase("new_niki")) {
                                    return;
                                }
                        }

                        if (messageBody.has("sessionId")) {
                            sessionId = messageBody.getString("sessionId");
                        } else return;

                        // For any code but 205, a sessionId that differs from the stored
                        // session_id is dropped unless nothing is stored. equalsIgnoreCase gives
                        // false against null, so the inner check decides. For example, with A
                        // stored, an incoming 210 with B is dropped; with nothing stored, it
                        // passes and handleNewMessage stores B. A 205 overwrites session_id with
                        // its sessionId, and handleNewMessage then returns null for it. A payload
                        // without statusCode skips this and later yields null.
                        if (messageBody.has("statusCode")) {
                            String code = messageBody.getString("statusCode");
                            if (code != null && !code.equalsIgnoreCase("205")) {
                                if (!sessionId.equalsIgnoreCase(SharedPreferenceManager.getInstance(mContext).getString("session_id"))) {
                                    if (SharedPreferenceManager.getInstance(mContext).getString("session_id") != null)
                                        return;
                                }
                            } else {
                                SharedPreferenceManager.getInstance(mContext).saveData("session_id", messageBody.getString("sessionId"));
                            }
                        }

                        // While the chat is not running, payloads are dropped only after the
                        // session bookkeeping above, so a 205 can still change session_id.
                        if (ChatBaseActivity.isAppRunning) {

                            // A dummy payload wraps several responses in nikiResponse. Each is
                            // parsed and delivered in array order, and an entry that parses to
                            // null is skipped without stopping the rest.
                            if (messageBody.has("isDummy") && messageBody.getBoolean("isDummy")) {
                                JSONArray dummyMessages = messageBody.getJSONArray("nikiResponse");
                                Message response;
                                JSONObject jsonObject;
                                for (int i = 0; i < dummyMessages.length(); i++) {
                                    jsonObject = dummyMessages.getJSONObject(i);
                                    response = handleNewMessage(jsonObject);
                                    if (response != null)
                                        pubNubListener.onMessageReceived(response, false);
                                }

                            } else {
                                Message response = handleNewMessage(messageBody);
                                if (response != null) {
                                    pubNubListener.onMessageReceived(response, false);
                                }
                            }
                        }

                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


                @Override
                public void disconnectCallback(String channel, Object message) {
                    super.disconnectCallback(channel, message);
                    // if network is lost
                    LogUtils.d("PubnUbClient", "Disconnected");
                    pubNubListener.onPububDisconnected();
                    try {
                        // The resubscription uses the stored user_id, not the receiverID passed in
                        // originally. Each resubscription registers a fresh callback of this kind.
                        if (ChatBaseActivity.isAppRunning) {
                            pubNubReceive.unsubscribeAll();
                            subscribeToChannel(SharedPreferenceManager.getInstance(mContext).getString("user_id"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void connectCallback(String channel, Object message) {
                    super.connectCallback(channel, message);
                    LogUtils.d("PubnUbClient", "connected");
                    pubNubListener.onPubnubConnected();
                }

                @Override
                public void errorCallback(String channel, PubnubError error) {
                    // Errors only report a disconnect; unlike disconnectCallback, nothing
                    // resubscribes here.
                    try {
                        super.errorCallback(channel, error);
                        LogUtils.d("PubnUbClient", "error" + error);
                        pubNubListener.onPububDisconnected();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void reconnectCallback(String channel, Object message) {
                    // A reconnect is only logged; onPubnubConnected is not called for it.
                    super.reconnectCallback(channel, message);
                    LogUtils.d("PubnUbClient", "reconnected" + message);
                }

                @Override
                public void successCallback(String channel, Object message, String timetoken) {
                    // Only defers to the base class; payload handling lives in the two-argument
                    // overload above.
                    super.successCallback(channel, message, timetoken);
                }
            });

            LogUtils.d(TAG, "Listening on channels : " + pubNubReceive.getCurrentlySubscribedChannelNames());
        } catch (PubnubException e) {
            // A failed subscribe is only printed; the caller is not told and nothing retries.
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /*
     * Forwards a message to the registered listener, if any
     */
    public static void receivedNotification(Message response, boolean broughtToForeground) {
        try {

            // Unlike the channel path, this applies no merchant, session or isAppRunning filter;
            // it only checks that a listener is set.
            if (pubNubListener != null) {
                pubNubListener.onMessageReceived(response, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
