/*
 * When the app's task is removed from recents, clears session_id, actionpanel and cart from shared
 * preferences and then stops itself. onBind returns null, so the service cannot be bound.
 */
package com.velnorio.niki.webservices;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.SharedPreferenceManager;

public class KillAppService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        //clear the session data from shared preference manager
        try {
            LogUtils.d("onapp kill", "onTaskRemoved called");
            SharedPreferenceManager.getInstance(getApplicationContext()).removeData("session_id");
            SharedPreferenceManager.getInstance(getApplicationContext()).removeData("actionpanel");
            SharedPreferenceManager.getInstance(getApplicationContext()).removeData("cart");
            // The keys are removed before stopSelf, so the cleanup finishes before the service
            // ends. If a removal throws, the error is printed and stopSelf is never reached.
            super.onTaskRemoved(rootIntent);
            stopSelf();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
