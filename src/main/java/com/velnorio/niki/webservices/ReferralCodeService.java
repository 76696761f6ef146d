/*
 * Sends a stored referral code to the server once per intent and saves the message that comes
 * back. onHandleIntent reads branch_ref_code and, when it is present, starts a ReferralCodeTask on
 * the thread-pool executor with the params built by getReferralCodeParams. The task keeps running
 * after onHandleIntent returns. On success, the listener stores the message as JSON under
 * firstActionPanel and adds it as a favorite.
 */
package com.velnorio.niki.webservices;

import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.velnorio.niki.models.Message;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.ReferralCideResponseListener;
import com.velnorio.niki.utils.SharedPreferenceManager;

import java.util.HashMap;

public class ReferralCodeService extends IntentService {
    public ReferralCodeService() {
        super(ReferralCodeService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {
            String branchRefCode = SharedPreferenceManager.getInstance(this).getString("branch_ref_code");
            // With no stored code, nothing is sent.
            if(branchRefCode != null){
                ReferralCodeTask referralCodeTask = new ReferralCodeTask(this, referralResponseListener, getReferralCodeParams(branchRefCode));
                referralCodeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    ReferralCideResponseListener referralResponseListener = new ReferralCideResponseListener() {

        @Override
        public void onSuccess(Message message) {
            Gson gson = new Gson();
            // Stored as the Gson JSON text of the message.
            SharedPreferenceManager.getInstance(getApplicationContext()).saveData("firstActionPanel", gson.toJson(message));
            SharedPreferenceManager.getInstance(getApplicationContext()).addFavorite(getApplicationContext(), message);
            LogUtils.d("$$$$$$$$$$$","success");
        }

        @Override
        public void onError(String message) {
            LogUtils.d("$$$$$$$$$$$","failure");
        }
    };

    /**
     * Builds userId, referralCode and sdkMerchant=new_niki. Returns null if reading the user id
     * throws, and that null is then passed to the task as its params.
     */
    private HashMap<String, String> getReferralCodeParams(String referralCode){
        try{
            HashMap<String, String> paramsData = new HashMap<>();
            String userId = SharedPreferenceManager.getInstance(this).getString("user_id");
            paramsData.put("userId", userId);
            paramsData.put("referralCode", referralCode);
            paramsData.put("sdkMerchant", "new_niki");
            return paramsData;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
