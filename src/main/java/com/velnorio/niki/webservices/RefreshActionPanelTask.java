/*
 * Fetches the current action panel for the stored user on a background thread and caches it as a
 * Message. doInBackground reads "user_id" from shared preferences and sends it to the refresh
 * endpoint. It copies fields of the reply's "others" object into a Message, decoding the action
 * panel and trending card arrays with Gson. The Message is saved as JSON under "firstActionPanel"
 * and, when the task was built with addToList true, also passed to addFavorite. Nothing is
 * reported back to the caller: the task returns null and any failure is only printed.
 */
package com.velnorio.niki.webservices;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnorio.niki.models.ActionPanel;
import com.velnorio.niki.models.Message;
import com.velnorio.niki.models.TrendingNow;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.utils.WebServicesConstants;
import com.velnorio.niki.utils.WebUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RefreshActionPanelTask extends AsyncTask<Void, Void, Void> {

    private Context mContext;
    /**
     * When true, the parsed Message is also handed to addFavorite after it is cached; when false
     * it is only cached.
     */
    private boolean mAddToList;

    public RefreshActionPanelTask(Context context, boolean addToList) {

        this.mContext = context;
        this.mAddToList = addToList;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {

            HashMap<String, String> jsonData = new HashMap<>();
            jsonData.put("userId", SharedPreferenceManager.getInstance(mContext).getString("user_id"));
            // A null reply skips all parsing, so the previously cached panel stays as it was.
            String data = WebUtils.getServiceData(WebServicesConstants.REFRESH_ACTION_PANEL, jsonData);

            if (data != null) {

                JSONObject object = new JSONObject(data);
                // The Message is filled only from "others"; a reply without that key saves
                // nothing.
                Message message = new Message();
                //parsing the json data.
                if (object.has("others")) {

                    JSONObject otherObj = null;
                    // Reading "others" with getString and parsing it again accepts it either as a
                    // nested object or as a string holding JSON; a parse failure jumps to the
                    // outer catch and nothing is saved.
                    otherObj = new JSONObject(object.getString("others"));

                    if (otherObj.has("ackMessage")) {
                        message.setAckMessage(otherObj.getString("ackMessage"));

                    }

                    if (otherObj.has("ackVoice")) {
                        message.setAckVoice(otherObj.getString("ackVoice"));
                    }

                    if (otherObj.has("required_intent")) {
                        message.setRequired_intent(otherObj.getString("required_intent"));
                    } else {
                        // required_intent is set to null explicitly when absent, while the other
                        // text fields keep whatever a new Message starts with.
                        message.setRequired_intent(null);
                    }

                    if (otherObj.has("guideMessage")) {
                        message.setGuideMessage(otherObj.getString("guideMessage"));
                    }

                    if (otherObj.has("mic_subtitle")) {
                        message.setMicSubtitle(otherObj.getString("mic_subtitle"));
                    }

                    if (otherObj.has("actionPanelTitle") && !otherObj.isNull("actionPanelTitle")) {
                        message.setActionPanelTitle(otherObj.getString("actionPanelTitle"));
                    }

                    if (otherObj.has("actionPanel") && !otherObj.isNull("actionPanel")) {
                        JSONArray actionJSONArray = otherObj.getJSONArray("actionPanel");
                        // The raw array text is kept next to the typed list decoded below, so both
                        // forms are saved with the Message.
                        message.setActionalPaneldata(actionJSONArray.toString());

                        // The anonymous TypeToken subclass captures List<ActionPanel>, so Gson
                        // builds ActionPanel elements rather than generic maps.
                        Type listType = new TypeToken<List<ActionPanel>>() {
                        }.getType();
                        List<ActionPanel> actionPanelObj = new Gson().fromJson(actionJSONArray.toString(), listType);
                        message.setActionPanel(actionPanelObj);
                    }

                    if (otherObj.has("trendingCards") && !otherObj.isNull("trendingCards")) {
                        JSONArray trendingCardsArray = otherObj.getJSONArray("trendingCards");
                        Type listType = new TypeToken<List<TrendingNow>>() {
                        }.getType();
                        List<TrendingNow> trendingNowList = new Gson().fromJson(trendingCardsArray.toString(), listType);
                        message.setTrendingNow(trendingNowList);
                    }

                    //disabling the mic button when true.
                    if (otherObj.has("micDisable") && !otherObj.isNull("micDisable")) {
                        // A missing or JSON-null micDisable leaves the mic enabled (false);
                        // getBoolean also accepts the strings "true" and "false".
                        message.setMicDisable(otherObj.getBoolean("micDisable"));
                    } else {
                        message.setMicDisable(false);
                    }

                    //saving the data in the shared preferences
                    Gson gson = new Gson();
                    // The cache is written before addFavorite runs, so the saved copy exists even
                    // if adding to the list then throws.
                    SharedPreferenceManager.getInstance(mContext).saveData("firstActionPanel", gson.toJson(message));
                    if (mAddToList) {
                        SharedPreferenceManager.getInstance(mContext).addFavorite(mContext, message);
                    }

                }
            }
        } catch (Exception e) {
            // Any network, parse or storage error ends the task here without any signal to the
            // caller.
            e.printStackTrace();
        }
        return null;
    }
}
