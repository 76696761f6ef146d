/*
 * Fetches a YouTube token and video ids on a background thread and stores each one in shared
 * preferences under a fixed key. The token and the Hindi and English ids for the referral and
 * intro videos are saved independently, and any field missing from the response is skipped.
 */
package com.velnorio.niki.webservices;

import android.content.Context;
import android.os.AsyncTask;

import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.utils.WebServicesConstants;
import com.velnorio.niki.utils.WebUtils;

import org.json.JSONObject;

public class YoutubeKeyTask extends AsyncTask<Void,Void,Void> {
	private Context context;
		
	public YoutubeKeyTask(Context context){
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try{
			// Passes null as the second argument. A null result leaves every stored value
			// unchanged.
			String result = WebUtils.getServiceJSONData(WebServicesConstants.YOUTUBE_KEY,null);
			if(result != null){
				JSONObject youtubeJson = new JSONObject(result);
				if(youtubeJson.has("youtubeToken")){
					JSONObject tokenJson = youtubeJson.getJSONObject("youtubeToken");
					if(tokenJson != null){
						if(tokenJson.has("token")){
							String youtubeToken = tokenJson.getString("token");
							SharedPreferenceManager.getInstance(context).saveData("youtube", youtubeToken);
						}
						//Fetching Video Ids
						if(tokenJson.has("videoIds")){
							// Each language id is saved only when present, so a response that has
							// only english writes only the English key.
							JSONObject videoIds = tokenJson.getJSONObject("videoIds");
							if(videoIds.has("ReferralVideoId")){
								JSONObject referralVideoId = videoIds.getJSONObject("ReferralVideoId");
								if(referralVideoId.has("hindi")){
									//Save hindi id
									SharedPreferenceManager.getInstance(context).saveData("HindiReferralVideo", referralVideoId.getString("hindi"));
								}
								if(referralVideoId.has("english")){
									//Save English Id
									SharedPreferenceManager.getInstance(context).saveData("EnglishReferralVideo", referralVideoId.getString("english"));
								}
							}
							if(videoIds.has("IntroVideoId")){
								JSONObject introVideoId = videoIds.getJSONObject("IntroVideoId");
								if(introVideoId.has("hindi")){
									//Save hindi id
									SharedPreferenceManager.getInstance(context).saveData("HindiIntroVideo", introVideoId.getString("hindi"));
								}
								if(introVideoId.has("english")){
									//Save English Id
									SharedPreferenceManager.getInstance(context).saveData("EnglishIntroVideo", introVideoId.getString("english"));
								}
							}
						}
					}
				}
			}
		}catch (Exception e){
			// Any parse error stops processing at that point, and values saved before it stay
			// saved.
			e.printStackTrace();
		}
		// The task yields no result, and its only output is the saved preference values.
		return null;
	}
}
