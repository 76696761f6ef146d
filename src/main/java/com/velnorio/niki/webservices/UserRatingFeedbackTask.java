/*
 * Posts a rating payload to the feedback endpoint in the background and hands the server's reply
 * text to a listener. The constructor logs an "Order Rating Provided" analytics event and ignores
 * any failure from it. doInBackground sends paramsData as a JSON string; when the reply has
 * "message", it calls onMessageReceive with that text and with "iconurl" if present, else null.
 * The listener is called from the background thread, not from onPostExecute, so any UI work in it
 * has to switch threads itself.
 */
package com.velnorio.niki.webservices;

import android.content.Context;
import android.os.AsyncTask;

import com.velnorio.niki.utils.ClevertapEvents;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.WebServicesConstants;
import com.velnorio.niki.utils.WebUtils;

import org.json.JSONObject;

public class UserRatingFeedbackTask extends AsyncTask<Void, Void, Void> {
   private FeedbackMessageListener responseListener;
   private JSONObject paramsData;
   private String mSessionId;


   public UserRatingFeedbackTask(Context mcontext, JSONObject paramsData, FeedbackMessageListener responseListener, String sessionId) {

      this.paramsData = paramsData;
      this.responseListener = responseListener;
      this.mSessionId = sessionId;
      try {
         ClevertapEvents.addClevertapEvents(mcontext, "Order Rating Provided");
      } catch (Exception e) {

      }
   }

   @Override
   protected Void doInBackground(Void... voids) {

      try {
         // String.valueOf turns a null paramsData into the text "null" instead of throwing.
         String response = WebUtils.postServiceJSONData(WebServicesConstants.FEEDBACK_RESPONSE, String.valueOf(paramsData));
         if (response != null) {
            JSONObject obj = new JSONObject(response);
            // Both keys give a message with an icon URL, "message" alone gives a null icon URL,
            // and a reply without "message" calls nothing.
            if (obj.has("message") && obj.has("iconurl")) {
               if (responseListener != null) {
                  responseListener.onMessageReceive(obj.getString("message"), obj.getString("iconurl"));
               }
            } else {
               if (obj.has("message")) {
                  responseListener.onMessageReceive(obj.getString("message"), null);
               }
            }
         }
         // The reply is logged after the listener has run, and also when it is null.
         LogUtils.d("UserRatingFeedback", response);
      } catch (Exception e) {

         e.printStackTrace();
      }
      return null;
   }

   @Override
   protected void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);
   }

   public interface FeedbackMessageListener {
      /**
       * imgUrl is null when the reply carried no "iconurl".
       */
      void onMessageReceive(String message, String imgUrl);
   }

}
