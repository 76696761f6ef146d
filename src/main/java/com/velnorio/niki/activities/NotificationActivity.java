/*
 * Lists stored notifications and returns the one the user acts on to the calling screen. onCreate
 * builds the list and queues getDBAsyncTask work that loads every notification and then marks them
 * all read. When the load finishes, the list is filled in reverse order or an empty screen is
 * shown. The adapter calls onAction for a tapped notification. A link is opened in a browser and
 * this screen stays open. Otherwise session data may be saved to preferences, and the
 * notification's action is returned as a RESULT_OK extra. The back paths return RESULT_OK with no
 * extras.
 */
package com.velnorio.niki.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.adapters.NotificationsAdapter;
import com.velnorio.niki.database.Notification;
import com.velnorio.niki.utils.ClevertapEvents;
import com.velnorio.niki.utils.Constants;
import com.velnorio.niki.utils.CustomTextView;
import com.velnorio.niki.utils.LocaleHelper;
import com.velnorio.niki.utils.SharedPreferenceManager;

import java.util.Collections;
import java.util.List;

public class NotificationActivity extends AppCompatActivity implements NotificationsAdapter.NotificationActionListener{
    private NotificationsAdapter adapter;
    private ListView notificationsListView;
    private RelativeLayout empty_screen;
    private ImageView emptyImageView;
    private CustomTextView tvEmptyTitle;
    private CustomTextView tvEmptySubText;
    private Button btnEmptyButton;
    private CustomTextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        // The toolbar back arrow sets RESULT_OK with an empty intent, so the caller gets non-null
        // data with no extras.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        title = findViewById(R.id.title);
        title.setText(getString(R.string.notifications));

        notificationsListView = findViewById(R.id.notificationsListView);
        // The adapter gets this activity as its NotificationActionListener, which is how taps
        // reach onAction.
        adapter = new NotificationsAdapter(this, NotificationActivity.this);
        notificationsListView.setAdapter(adapter);

        empty_screen=findViewById(R.id.empty_screen);
        emptyImageView=findViewById(R.id.emptyImageView);
        tvEmptyTitle=findViewById(R.id.tvEmptyTitle);
        tvEmptySubText=findViewById(R.id.tvEmptySubText);
        btnEmptyButton=findViewById(R.id.btnEmptyButton);

        // GET_ALL_NOTIFICATIONS loads every notification in the background and fills the list or
        // shows the empty screen.
        getDBAsyncTask db = new getDBAsyncTask(Constants.GET_ALL_NOTIFICATIONS);
        // execute() uses AsyncTask's default serial executor, so this load finishes before the
        // read-status update below starts. The rows shown keep the read flags they had before.
        db.execute();
        // NOTIFICATION_UPDATE_READ_STATUS then marks them all read, so the menu's unread count
        // starts again from 0.
        new getDBAsyncTask(Constants.NOTIFICATION_UPDATE_READ_STATUS).execute();

        notificationsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }
    @Override
    public void onAction(Notification notification) {
        try {
            if (notification != null) {
                // NOTIFICATION_UPDATE_ACTION_STATUS marks this notification as acted on; it runs in
                // the background while the result is sent.
                getDBAsyncTask db = new getDBAsyncTask(Constants.NOTIFICATION_UPDATE_ACTION_STATUS, notification.getId());
                db.execute();

                // A URL takes precedence over session data: when a link is present, nothing is
                // returned and this screen stays open.
                if (notification.getUrl() != null){
                    openNotificationLink(notification.getUrl());
                }
                else{
                    if (notification.getSessionId() != null) {

                        if (notification.getDomain() != null) {
                            // The domain is saved only when present. The session id is always
                            // saved in this branch.
                            SharedPreferenceManager.getInstance(this).saveData("current_domain",notification.getDomain());
                        }
                        SharedPreferenceManager.getInstance(this).saveData("session_id",notification.getSessionId());
                        Intent resultIntent = new Intent();
                        // The caller copies "action" and "notification" into its own result.
                        resultIntent.putExtra("action",notification.getAction());
                        resultIntent.putExtra("notification",notification.getMessage());
                        setResult(RESULT_OK,resultIntent);
                        finish();
                    }
                    else{
                        // Without a session id, only "action" is returned and the "notification"
                        // extra is left out.
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("action",notification.getAction());
                        setResult(RESULT_OK,resultIntent);
                        finish();
                    }
                }
            }
            // Recorded after finish(), which only schedules the close, so the event still goes
            // out. Its name is "Notification:" followed by the title.
            ClevertapEvents.addClevertapEvents(this,"Notification:"+notification.getTitle());
        }
        catch(Exception e)
        {e.printStackTrace();}
    }
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The result has to be set before super.onBackPressed() finishes the activity, or it would
        // not reach the caller.
        setResult(RESULT_OK, intent);

        super.onBackPressed();
        finish();

    }

    private void openNotificationLink(String url) {

        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // FLAG_ACTIVITY_NEW_TASK lets the browser open in its own task.
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            browserIntent.setPackage("com.android.chrome");
            try {
                startActivity(browserIntent);
            } catch (ActivityNotFoundException ex) {
                // Chrome browser presumably not installed so allow user to choose instead
                browserIntent.setPackage(null);
                // With the package cleared, any app that handles the link may open it. If none
                // does, this call throws again and the outer catch absorbs it.
                startActivity(browserIntent);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        catch(Exception e)
        {e.printStackTrace();}

    }

    /**
     * dbfunction picks the work: GET_ALL_NOTIFICATIONS loads all, NOTIFICATION_UPDATE_ACTION_STATUS
     * marks one acted on, NOTIFICATION_UPDATE_READ_STATUS marks all read. Only GET_ALL_NOTIFICATIONS
     * returns data.
     */
    private class getDBAsyncTask extends AsyncTask<Object, Void, Object> {

        /**
         * One of the Constants codes. A code that matches none of the branches does nothing and
         * returns null.
         */
        private int dbfunction;
        /**
         * Used only by NOTIFICATION_UPDATE_ACTION_STATUS; it stays 0 when the single-argument
         * constructor is used.
         */
        private long notificationId;

        public getDBAsyncTask(int dbfunction) {
            this.dbfunction = dbfunction;
        }
        public getDBAsyncTask(int dbfunction, long id) {
            this.dbfunction = dbfunction;
            notificationId = id;
        }

        @Override
        protected Object doInBackground(Object... arg) {
            if (dbfunction == Constants.GET_ALL_NOTIFICATIONS)
                return ApplicationLoader.getInstance().getDB().notificationDao().loadAll();
            else if (dbfunction == Constants.NOTIFICATION_UPDATE_ACTION_STATUS)
                ApplicationLoader.getInstance().getDB().notificationDao().updateActionStatus(notificationId);
            else if(dbfunction == Constants.NOTIFICATION_UPDATE_READ_STATUS)
                ApplicationLoader.getInstance().getDB().notificationDao().updateReadStatus();
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            // onPostExecute runs on the main thread, so views can be changed here. The instanceof
            // check skips the two update tasks, which return null.
            if (dbfunction == Constants.GET_ALL_NOTIFICATIONS && result instanceof List) {
                List<Notification> list = (List<Notification>) result;
                if (list != null && list.size() > 0) {
                    // Reverses the list in place, so the adapter shows rows in the opposite order
                    // from loadAll.
                    Collections.reverse(list);
                    adapter.updateNotifications(list);

                }
                else{
                    empty_screen.setVisibility(View.VISIBLE);
                    emptyImageView.setImageResource(R.drawable.empty_notifications);
                    tvEmptyTitle.setText(getResources().getString(R.string.empty_notifications));
                    tvEmptySubText.setText(getResources().getString(R.string.notification_come_back));
                    btnEmptyButton.setText(getResources().getString(R.string.notification_btn));
                    // The empty screen's button gets its text but stays hidden.
                    btnEmptyButton.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Finishes without setting a result, so unless one was set earlier, the caller receives
     * RESULT_CANCELED with null data.
     */
    public void redirectToChat(View v) {
        finish();
    }

}
