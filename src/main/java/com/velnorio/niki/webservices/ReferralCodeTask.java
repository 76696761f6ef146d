/*
 * Sends referral params to the REFERRAL endpoint in the background and turns the reply into a
 * Message for the listener. doInBackground first reads the reply with Gson into Response to check
 * its error flag. It then parses the reply again with org.json and runs each nikiResponse entry
 * through handleNewMessage, keeping the result in the message field. onPostExecute reports success
 * on the UI thread only when message is non-null, while every onError call is made from the
 * background thread inside doInBackground.
 */
package com.velnorio.niki.webservices;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnorio.niki.models.ActionPanel;
import com.velnorio.niki.models.Message;
import com.velnorio.niki.models.Response;
import com.velnorio.niki.models.TrendingNow;
import com.velnorio.niki.models.User;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.ReferralCideResponseListener;
import com.velnorio.niki.utils.WebServicesConstants;
import com.velnorio.niki.utils.WebUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReferralCodeTask extends AsyncTask<Void, Void, User> {

    private HashMap<String, String> paramsData;
    private ReferralCideResponseListener responseListener;
    private Context mContext;
    public ReferralCodeTask(Context mContext, ReferralCideResponseListener responseListener,HashMap<String, String> paramsData) {
        this.responseListener = responseListener;
        this.paramsData = paramsData;
        this.mContext = mContext;
    }

    @Override
    protected User doInBackground(Void... voids) {

        try {
            // paramsData is sent as the caller built it. A null reply reports onError(null) and
            // returns no user.
            String responseData = WebUtils.getServiceData(WebServicesConstants.REFERRAL, paramsData);
            if (responseData != null) {
                LogUtils.d("REFERRAL CODE TASK", responseData);
                Gson gson = new Gson();
                // Gson supplies the error flag, the message and the user, while the nikiResponse
                // array is read separately from the raw text below.
                Response responseObj = gson.fromJson(responseData, Response.class);
                if (responseObj != null && !responseObj.isError()) {
                    try {

                            JSONObject jsonObj = new JSONObject(responseData);
                            if(jsonObj.has("nikiResponse")){
                                JSONArray responseArr = jsonObj.getJSONArray("nikiResponse");
                                // Only the last array entry survives, since each pass overwrites
                                // message. An entry that fails to parse leaves it null; one of
                                // another shape throws and is reported through onError.
                                for(int i =0; i< responseArr.length(); i++) {
                                    final JSONObject nikiResponse = responseArr.getJSONObject(i);
                                    message = handleNewMessage(nikiResponse);
                                }
                            }

                    }catch (Exception e){
                        e.printStackTrace();
                        // If a parse failure comes after an earlier entry succeeded, message still
                        // holds that entry. In that case onError here can be followed by onSuccess
                        // in onPostExecute.
                        responseListener.onError(null);
                    }

                    // The user is returned even when the inner parse failed.
                    return responseObj.getUser();
                }else if(responseObj != null && responseObj.isError()){
                    // Server-side errors pass the reply's own message text, while other failures
                    // pass null.
                    responseListener.onError(responseObj.getMessage());
                }
            }else {
                responseListener.onError(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            responseListener.onError(null);
        }
        return null;
    }

    @Override
    protected void onPostExecute(User user) {
        super.onPostExecute(user);
        // Success depends only on message, not on the user returned by doInBackground.
        if(message != null)
        responseListener.onSuccess(message);
    }


    /**
     * Written in doInBackground and read in onPostExecute. AsyncTask makes the background writes
     * visible to the UI thread.
     */
    Message message;

    /**
     * Builds a Message stamped with the current time from one nikiResponse entry, filling only the
     * fields whose keys are present. Returns null for a null entry, or when any read or Gson
     * conversion throws.
     */
    public Message handleNewMessage(JSONObject response) {
        if (null != response) {
            try {
                Message message = new Message();
                message.setTimeStamp(System.currentTimeMillis());
                String statusCode = null;
                if (response.has("statusCode")) {
                    statusCode = response.getString("statusCode");
                }

                message.setType(0);
                if (response.has("sessionId")) {
                    message.setSessionId(response.getString("sessionId"));
                }

                if (response.has("others")) {
                    // others is read as text and parsed again, so it is accepted both as a nested
                    // object and as a JSON-encoded string.
                    JSONObject others = new JSONObject(response.getString("others"));
                    if (others.has("ackMessage")) {
                        message.setAckMessage(others.getString("ackMessage"));
                    }

                    if (others.has("ackVoice")) {
                        message.setAckVoice(others.getString("ackVoice"));
                    }

                    // Unlike the other fields, which are left untouched when absent,
                    // required_intent is set to null explicitly.
                    if (others.has("required_intent")) {
                        message.setRequired_intent(others.getString("required_intent"));
                    }else {
                        message.setRequired_intent(null);
                    }

                    if (others.has("guideMessage")) {
                        message.setGuideMessage(others.getString("guideMessage"));
                    }
                    if (others.has("mic_subtitle")) {
                        message.setMicSubtitle(others.getString("mic_subtitle"));
                    }
                    // isNull skips a key that is present with a JSON null value.
                    if (others.has("actionPanelTitle") && !others.isNull("actionPanelTitle")) {
                        message.setActionPanelTitle(others.getString("actionPanelTitle"));
                    }

                    // The action panel is kept both as raw JSON text and as a parsed ActionPanel
                    // list.
                    if (others.has("actionPanel") && !others.isNull("actionPanel")) {

                        JSONArray data = others.getJSONArray("actionPanel");
                        message.setActionalPaneldata(data.toString());
                        Type actionPanelelType = new TypeToken<List<ActionPanel>>() {
                        }.getType();
                        List<ActionPanel> actionPanels = new Gson().fromJson(data.toString(), actionPanelelType);
                        message.setActionPanel(actionPanels);

                    }

                    // Trending cards are stored only as a parsed TrendingNow list.
                    if (others.has("trendingCards") && !others.isNull("trendingCards")) {

                        JSONArray data = others.getJSONArray("trendingCards");
                        Type trendingNowType = new TypeToken<List<TrendingNow>>() {
                        }.getType();
                        List<TrendingNow> trendingNowlist = new Gson().fromJson(data.toString(), trendingNowType);
                        message.setTrendingNow(trendingNowlist);

                    }
                }

                if (statusCode != null && statusCode.equalsIgnoreCase("205")) {
                }

                return message;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

}
