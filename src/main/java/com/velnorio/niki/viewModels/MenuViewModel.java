/*
 * Supplies the navigation menu with localized item labels and a user summary, and reacts to
 * language changes. Construction reads the saved user's name and phone number plus the stored
 * notification count. changeMenuItemName rebuilds the labels from the resources of a
 * locale-wrapped context. updateLanguage saves the new language, rebuilds the labels, refreshes
 * the action panel for a logged-in user and records the change. Both LiveData fields are updated
 * with setValue, so these calls belong on the main thread.
 */
package com.velnorio.niki.viewModels;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.receivers.InternetConnectionListener;
import com.velnorio.niki.utils.ClevertapEvents;
import com.velnorio.niki.utils.LocaleHelper;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.webservices.RefreshActionPanelTask;

public class MenuViewModel extends ViewModel {

    private final MutableLiveData<String[]> menuItemNames = new MutableLiveData<>();
    private final MutableLiveData<String[]> userDetails = new MutableLiveData<>();
    /**
     * Application-scoped context source, so the view model holds no Activity reference.
     */
    private final Application application = ApplicationLoader.getInstance();

    public MenuViewModel() {
        setUserDetailAndNotificationCount();
    }

    //to change language we need to apply it on resources
    public void changeMenuItemName() {
        // Strings are read from the context LocaleHelper.onAttach returns rather than the plain
        // application context, so they follow the language applied there.
        Context context = LocaleHelper.onAttach(application.getApplicationContext());
        Resources dynamicResources = context.getResources();
        // Observers receive the seven labels by position, so reordering this array changes which
        // label each index holds.
        String[] menuitmes = {dynamicResources.getString(R.string.my_orders), dynamicResources.getString(R.string.credits), dynamicResources.getString(R.string.notification), dynamicResources.getString(R.string.changeLanguage), dynamicResources.getString(R.string.offersPromocode), dynamicResources.getString(R.string.referFriend),dynamicResources.getString(R.string.menu)};
        InternetConnectionListener.showInternetLayout(application.getApplicationContext());
        menuItemNames.setValue(menuitmes);
    }

    private void setUserDetailAndNotificationCount() {
        Context mContext = application.getApplicationContext();
        // Index 0 holds the name, 1 the phone number, and 2 the notification count as text.
        // Indexes 0 and 1 stay null when no user details are saved.
        String[] data = new String[3];
        try {
            if (SharedPreferenceManager.getInstance(mContext).getUserDetails() != null) {
                data[0] = (SharedPreferenceManager.getInstance(mContext).getUserDetails().getName());
                data[1] = (SharedPreferenceManager.getInstance(mContext).getUserDetails().getPhoneNumber());
            }
            // The notification count is read synchronously on whatever thread constructs the view
            // model.
            data[2] = String.valueOf(ApplicationLoader.getInstance().getDB().notificationDao().getNotificationCount());
            userDetails.setValue(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //when language changed we need to call a service to refresh action panel data
    public void updateLanguage(String previousLanguage, String language, boolean changed) {

        Context mContext = application.getBaseContext();
        // When changed is false nothing happens at all: no save, no label refresh, no event.
        if (changed) {
            // The language is saved before the labels are rebuilt, so anything changeMenuItemName
            // reads from preferences already sees the new value.
            SharedPreferenceManager.getInstance(mContext).saveData("current_langauage", language);
            changeMenuItemName();
            if (SharedPreferenceManager.getInstance(mContext).getString("user_id") != null) {
                RefreshActionPanelTask refreshActionPanelTask = new RefreshActionPanelTask(mContext, false);
                // This runs only when a user id is stored. THREAD_POOL_EXECUTOR lets the task run
                // in parallel with other AsyncTasks instead of waiting on the default serial
                // executor.
                refreshActionPanelTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
            ClevertapEvents.updatelangauage(mContext, previousLanguage, language);
        }

    }

    public LiveData<String[]> getMenuItemNames() {
        return menuItemNames;
    }

    public LiveData<String[]> getUserDetails() {
        return userDetails;
    }
}
