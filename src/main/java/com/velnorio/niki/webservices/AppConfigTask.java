/*
 * Fetches UI configuration on a background thread and saves its promoCodePage and referral_tc
 * strings to shared preferences. It returns nothing and reports no result to a caller.
 */
package com.velnorio.niki.webservices;

import android.content.Context;
import android.os.AsyncTask;

import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.utils.WebServicesConstants;
import com.velnorio.niki.utils.WebUtils;

import org.json.JSONObject;

public class AppConfigTask extends AsyncTask<Void, Void, Void> {

    private Context context;

    public AppConfigTask(Context context){
        this.context = context;
    }
    @Override
    protected Void doInBackground(Void... voids) {

        try {
            StringBuilder customizePageUrl = new StringBuilder(WebServicesConstants.UI_CONFIG);
            // Builds, for example, UI_CONFIG +
            // "?userId=42&platform=android&appVersion=all&sdkMerchant=new_niki&language=en" from
            // the stored user_id and the current language.
            customizePageUrl.append("?userId=").append(SharedPreferenceManager.getInstance(context).getString("user_id"))
                    .append("&platform=android&appVersion=all&sdkMerchant=new_niki&language=")
                    .append(ApplicationLoader.getInstance().getCurrentLanguage());
            String customizeUIJson = WebUtils.getServiceJSONData(customizePageUrl.toString(), null);
            if(customizeUIJson != null){
                JSONObject jsonObj = new JSONObject(customizeUIJson);
                // Each key is optional and is saved on its own, so a missing key leaves any value
                // saved by an earlier run in place.
                if(jsonObj != null && jsonObj.has("config")){
                    JSONObject config = jsonObj.getJSONObject("config");
                    if(config != null){
                        if(config.has("promoCodePage")){
                            String promoCodePage = config.getString("promoCodePage");
                            SharedPreferenceManager.getInstance(context).saveData("promoCodePage",promoCodePage);
                        }
                        if(config.has("referral_tc")){
                            String referralTC = config.getString("referral_tc");
                            SharedPreferenceManager.getInstance(context).saveData("referral_tc",referralTC);
                        }

                    }
                }
            }
        } catch (Exception e) {
            // Network and JSON errors are only printed, and the preferences keep whatever they
            // held before.
            e.printStackTrace();
        }
        return null;
    }
}
