/*
 * Receives Firebase Cloud Messaging token refreshes and data messages, stores each message as a
 * database Notification record and shows it in the notification shade. A new token goes to
 * CleverTap and into shared preferences. For each data message, CleverTap first decides whether it
 * sent it. If so, CleverTap draws the notification and this class only stores the record.
 * Otherwise the record is stored and passed to handleNotification, which either posts a text
 * notification at once or starts a sendImageNotification download whose bitmap is handed to
 * displayImageNotification. Both display paths read notificationManager, icon and color, which
 * onMessageReceived sets before calling them.
 */
package com.velnorio.niki.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.messaging.RemoteMessage;
import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.activities.ChatBaseActivity;
import com.velnorio.niki.utils.ClevertapEvents;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.SharedPreferenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Random;

/**
 * Extends the Firebase library service of the same simple name, so the superclass has to be
 * written fully qualified.
 */
public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    /**
     * Used both as the log tag and as the wake lock tag.
     */
    private static final String TAG = FirebaseMessagingService.class.getSimpleName();

    /**
     * Assigned only on the non-CleverTap path, after the login check; handleNotification and
     * displayImageNotification call notify on it, so they rely on onMessageReceived having reached
     * that point first.
     */
    NotificationManager notificationManager;
    /**
     * Holds whichever notification was built last; each display path overwrites it before posting.
     */
    Notification myNotification;
    int icon;
    int color;
    /**
     * Replaced by a new record on every message; work that outlives the call receives the record
     * as a parameter rather than reading this field later.
     */
    com.velnorio.niki.database.Notification notification;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        Log.d("refreshedToken", token);
        // The true flag tells CleverTap to register the token, so its own campaigns can reach this
        // device.
        ApplicationLoader.getCleverTapInstance().pushFcmRegistrationId(token, true);
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String mToken) {
        // The token is stored under the key "device_id", and is overwritten on each refresh.
        SharedPreferenceManager.getInstance(this).saveData("device_id", mToken);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        try {
            // Runs on every message, before the payload is checked; on Android O and later,
            // creating a channel with an id that already exists leaves its user settings alone, so
            // repeating it is harmless.
            createChannel1();

            // The timestamp becomes the record id and, cast to int, the PendingIntent request
            // code; the cast keeps only the low 32 bits of the milliseconds.
            long id = System.currentTimeMillis();
            // A message with an empty data map, such as one carrying only a notification payload,
            // is dropped before anything is stored or shown.
            if (remoteMessage.getData().size() <= 0)
                return;
            // CleverTap's notification calls take a Bundle, so every data entry is copied in as a
            // string extra.
            Bundle extras = new Bundle();
            for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                extras.putString(entry.getKey(), entry.getValue());
            }
            boolean fromClevertap = CleverTapAPI.getNotificationInfo(extras).fromCleverTap;
            if (fromClevertap) {
                if (remoteMessage.getData().get("nm") != null) {
                    // CleverTap builds and posts the notification itself, so this branch never
                    // calls handleNotification and skips the login check used further down.
                    CleverTapAPI.createNotification(getApplicationContext(), extras);
                    notification = new com.velnorio.niki.database.Notification();
                    notification.setId(id);
                    // CleverTap messages keep their title under "nt" and their text under "nm";
                    // the rest of the payload uses the same keys as the generic path.
                    notification.setTitle(remoteMessage.getData().get("nt"));
                    notification.setMessage(remoteMessage.getData().get("nm"));
                    notification.setAction(remoteMessage.getData().get("action"));
                    notification.setCampaignId(remoteMessage.getData().get("campaignId"));
                    notification.setImage(remoteMessage.getData().get("image"));
                    notification.setUrl(remoteMessage.getData().get("url"));
                    notification.setSessionId(remoteMessage.getData().get("sessionId"));
                    notification.setType(remoteMessage.getData().get("type"));
                    notification.setStatusCode(remoteMessage.getData().get("statusCode"));
                    notification.setDomain(remoteMessage.getData().get("chathead"));
                    notification.setNotificationTime(System.currentTimeMillis());
                    notification.setActionTaken(false);
                    notification.setActionText(remoteMessage.getData().get("actionText"));
                    notification.setMeta(remoteMessage.getData().get("meta"));
                    notification.setShareText(remoteMessage.getData().get("shareText"));
                    // A non-numeric "syncApp" value, for example "yes", makes parseInt throw; the
                    // exception is caught here so the record is still built and stored.
                    try {
                        String syncApp = remoteMessage.getData().get("syncApp");
                        if (syncApp != null && Integer.parseInt(syncApp) == 1) {
                            ClevertapEvents.updateUserAppsData(this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Unlike syncApp, this parse has no local catch: a value such as "30d" throws
                    // NumberFormatException, the outer catch handles it, and the record is never
                    // stored.
                    String offerValidity = remoteMessage.getData().get("offerValidity");
                    if (offerValidity != null)
                        notification.setOfferValidity(Long.parseLong(offerValidity));

                    if (notification.getMessage() == null && remoteMessage.getData().get("mp_message") != null) {
                        notification.setMessage(remoteMessage.getData().get("mp_message"));
                        notification.setTitle(getString(R.string.app_name));
                    }

                    storeInBackground(notification);
                }
                // Returning here keeps CleverTap messages out of the generic path whether or not
                // they carried "nm".
                return;
            }
            // Generic path: the message was not sent by CleverTap.
            notification = new com.velnorio.niki.database.Notification();
            notification.setId(id);

            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            // The lock is partial, so it keeps the CPU running without turning the screen on. It
            // lapses after a minute, enough to store and show the message and fetch its image.
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
            //Acquire the lock
            wl.acquire(60 * 1000L);
            // The colour is read before the login check, so it is set even when the method returns
            // early.
            color = this.getResources().getColor(R.color.backgroundBlue);
            // For a logged-out user the message is neither stored nor shown.
            if (!SharedPreferenceManager.getInstance(this).getBoolean("is_user_logged_in")) {
                return;
            }
            icon = R.drawable.notification_small;
            notificationManager = (NotificationManager)
                    this.getSystemService(Context.NOTIFICATION_SERVICE);
            LogUtils.d(TAG, "Message data payload: " + remoteMessage.getData());
            if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
                // A failure in the app data update is caught on its own, so it cannot stop the
                // record from being built below.
                try {
                    String syncApp = remoteMessage.getData().get("syncApp");
                    if (syncApp != null && Integer.parseInt(syncApp) == 1) {
                        ClevertapEvents.updateUserAppsData(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // This path reads "title" and "message", not the "nt" and "nm" keys used for
                    // CleverTap messages.
                    notification.setTitle(remoteMessage.getData().get("title"));
                    notification.setMessage(remoteMessage.getData().get("message"));
                    notification.setAction(remoteMessage.getData().get("action"));
                    notification.setCampaignId(remoteMessage.getData().get("campaignId"));
                    notification.setImage(remoteMessage.getData().get("image"));
                    notification.setUrl(remoteMessage.getData().get("url"));
                    notification.setSessionId(remoteMessage.getData().get("sessionId"));
                    notification.setType(remoteMessage.getData().get("type"));
                    notification.setStatusCode(remoteMessage.getData().get("statusCode"));
                    notification.setDomain(remoteMessage.getData().get("chathead"));
                    notification.setNotificationTime(System.currentTimeMillis());
                    notification.setActionTaken(false);
                    notification.setActionText(remoteMessage.getData().get("actionText"));
                    notification.setMeta(remoteMessage.getData().get("meta"));
                    notification.setShareText(remoteMessage.getData().get("shareText"));

                    String offerValidity = remoteMessage.getData().get("offerValidity");
                    if (offerValidity != null)
                        notification.setOfferValidity(Long.parseLong(offerValidity));

                    // Fallback for payloads that lack "message": with data {"mp_message":"Hi"},
                    // the record's message becomes "Hi" and its title becomes the app name.
                    if (notification.getMessage() == null && remoteMessage.getData().get("mp_message") != null) {
                        notification.setMessage(remoteMessage.getData().get("mp_message"));
                        notification.setTitle(getString(R.string.app_name));
                    }

                    if (notification != null) {
                        if (notification.getMessage() != null) {
                            // A message whose type is "track-uninstall", compared without regard
                            // to case, is neither stored nor shown; any other type, or none, goes
                            // through.
                            if (notification.getType() == null || !notification.getType().equalsIgnoreCase("track-uninstall")) {
                                storeInBackground(notification);
                                // The insert started just above may still be running while the
                                // notification is built; the two do not wait for each other.
                                handleNotification(FirebaseMessagingService.this, notification);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets up the default notification channel on Android O and later; on earlier versions it does
     * nothing, because channels do not exist there.
     */
    public void createChannel1() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            CharSequence adminChannelName = getString(R.string.global_channel_name);
            String adminChannelDescription = getString(R.string.global_channel_desc);

            NotificationChannel adminChannel;
            adminChannel = new NotificationChannel(getString(R.string.default_notification_channel_id), adminChannelName, NotificationManager.IMPORTANCE_HIGH);
            adminChannel.setDescription(adminChannelDescription);
            adminChannel.enableLights(true);
            // Opaque colour with red 139, green 92 and blue 176.
            adminChannel.setLightColor(Color.argb(255, 139, 92, 176));
            adminChannel.enableVibration(true);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(adminChannel);
            }
            ApplicationLoader.getCleverTapInstance();
            // CleverTap's copy of the channel reuses the same id, name and description as the one
            // created above.
            CleverTapAPI.createNotificationChannel(getApplicationContext(), getString(R.string.default_notification_channel_id), adminChannelName.toString(), adminChannelDescription, NotificationManager.IMPORTANCE_MAX, true);
        }
    }

    /**
     * An image URL takes precedence over a link: with both present, the image download runs and
     * displayImageNotification then picks the link as the tap target. Without an image, the link
     * opens in the browser package given to setPackage; without either, a tap opens
     * ChatBaseActivity.
     */
    private void handleNotification(Context context, com.velnorio.niki.database.Notification notification) {

        if (notification != null) {
            if (notification.getImage() != null) {
                // AsyncTask runs doInBackground on a background thread and onPostExecute on the
                // main thread; execute() is called without arguments because the URL is passed
                // through the constructor.
                new sendImageNotification(FirebaseMessagingService.this, notification.getImage(), notification).execute();
            } else {
                if (notification.getUrl() != null) {
                    //Open the linked address in a browser if URL is available
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(notification.getUrl()));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setPackage("com.android.chrome");
                    // Each notification's request code is its own id, so notifications on screen
                    // at the same time keep their own PendingIntents and extras.
                    PendingIntent resultPendingIntent = PendingIntent.getActivity(FirebaseMessagingService.this, (int) notification.getId(), i, PendingIntent.FLAG_UPDATE_CURRENT);
                    myNotification = new NotificationCompat.Builder(FirebaseMessagingService.this).setSmallIcon(icon)
                            .setTicker("Notification")
                            .setColor(color)
                            .setContentTitle(notification.getTitle())
                            .setContentText(notification.getMessage())
                            .setContentIntent(resultPendingIntent)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(notification.getMessage()))
                            .setDefaults(Notification.DEFAULT_SOUND)
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                            .setChannelId(getString(R.string.default_notification_channel_id))
                            .setAutoCancel(true).build();
                    // nextInt(5000) yields 0 to 4999, so the notification id falls between 100 and
                    // 5099; posting under a fresh id adds a separate entry instead of replacing an
                    // earlier one, unless two draws happen to match.
                    int m = 100 + new Random().nextInt(5000);
                    notificationManager.notify(m, myNotification);
                } else {
                    //Notifications that takes the user to a particular screen if URL is not available
                    Intent intent = new Intent(context, ChatBaseActivity.class);
                    // These extras tell ChatBaseActivity that it was opened from a notification,
                    // and which action, record and campaign the tap belongs to.
                    intent.putExtra("source", true);
                    intent.putExtra("action", notification.getAction());
                    intent.putExtra("notificationId", notification.getId());
                    intent.putExtra("ticketId", notification.getTicketId());
                    intent.putExtra("campaignId", notification.getCampaignId());
                    // With the launcher action and category, a tap behaves like opening the app
                    // from its icon. SINGLE_TOP and REORDER_TO_FRONT bring a running
                    // ChatBaseActivity forward rather than stacking a second copy.
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that
                    // has the same request code and intent, so a tap delivers the latest values.
                    PendingIntent resultPendingIntent = PendingIntent.getActivity(FirebaseMessagingService.this, (int) notification.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    myNotification = new NotificationCompat.Builder(FirebaseMessagingService.this)
                            .setSmallIcon(icon)
                            .setTicker("Notification")
                            .setContentTitle(notification.getTitle())
                            .setContentText(notification.getMessage())
                            .setContentIntent(resultPendingIntent)
                            .setColor(color)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(notification.getMessage()))
                            .setDefaults(Notification.DEFAULT_SOUND)
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                            .setChannelId(getString(R.string.default_notification_channel_id))
                            .setAutoCancel(true).build();
                    int m = 100 + new Random().nextInt(5000);
                    notificationManager.notify(m, myNotification);
                }
            }
        }
    }

    /**
     * The insert runs on its own thread and may finish after onMessageReceived returns. It stores
     * this message's record, even if the next message has replaced the shared notification field
     * by then.
     */
    private void storeInBackground(final com.velnorio.niki.database.Notification record) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ApplicationLoader.getInstance().getDB().notificationDao().insertOrUpdate(record);
            }
        });
        thread.start();
    }

    /**
     * Shows the given message, the one that started the image download, even if a later message
     * has replaced the notification field by the time the download completes.
     */
    private void displayImageNotification(Context context, Bitmap myBitmap, com.velnorio.niki.database.Notification notification) {
        Intent intent;
        // The tap target is chosen the same way as in handleNotification: the browser for a link,
        // otherwise ChatBaseActivity with the record's extras.
        if (notification.getUrl() != null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(notification.getUrl()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.android.chrome");
        } else {
            intent = new Intent(context, ChatBaseActivity.class);
            intent.putExtra("source", true);
            intent.putExtra("action", notification.getAction());
            intent.putExtra("notificationId", notification.getId());
            intent.putExtra("campaignId", notification.getCampaignId());
        }
        PendingIntent contentIntent = PendingIntent.getActivity(FirebaseMessagingService.this, (int) notification.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.bigPicture(myBitmap);

        // The summary line is added only when the record has text, so a message without text shows
        // just the picture and the title.
        if (notification.getMessage() != null) {
            bigPictureStyle.setSummaryText(notification.getMessage());
        }

        myNotification = new NotificationCompat.Builder(FirebaseMessagingService.this)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getMessage())
                .setTicker("Notification!")
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_SOUND)
                .setSmallIcon(icon)
                .setAutoCancel(true)
                .setStyle(bigPictureStyle)
                .setPriority(100)
                .setColor(color)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(contentIntent)
                .setChannelId(getString(R.string.default_notification_channel_id))
                .build();

        myNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Same id range as the text notifications, 100 to 5099.
        int m = 100 + new Random().nextInt(5000);
        notificationManager.notify(m, myNotification);
    }

    private void clevertapNotificationChannel() {
        ApplicationLoader.getCleverTapInstance();
        CleverTapAPI.createNotificationChannel(getApplicationContext(), "YourChannelId", "Your Channel Name", "Your Channel Description", NotificationManager.IMPORTANCE_MAX, true);
    }

    /**
     * Downloads a notification image off the main thread and keeps the record it was created with,
     * so the later display uses that message's title, text and link.
     */
    private class sendImageNotification extends AsyncTask<String, Void, Bitmap> {
        String urlString;
        Context ctx;
        com.velnorio.niki.database.Notification notification;

        public sendImageNotification(Context ctx, String urlString, com.velnorio.niki.database.Notification notification) {
            this.ctx = ctx;
            this.urlString = urlString;
            this.notification = notification;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Any failure, from a bad URL or a network error to something else, is caught below
            // and leaves the bitmap null.
            Bitmap bitmap = null;
            try {
                URL url = new URL(urlString);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                // decodeStream returns null when the response is not a decodable image, which ends
                // up on the same null path as a failed connection.
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A null bitmap means no notification is shown for that message, even though its
            // record was stored before the download started.
            if (bitmap != null) {
                try {
                    // Exceptions while building or posting the notification are caught here so
                    // they do not reach the main thread's handler.
                    displayImageNotification(ctx, bitmap, notification);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
