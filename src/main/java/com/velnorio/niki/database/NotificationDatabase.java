package com.velnorio.niki.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database; holds the received notifications.
 */
public class NotificationDatabase extends SQLiteOpenHelper {

    private static final String NAME = "niki_notifications.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on databases created at an older version.
     */
    private static final int VERSION = 1;

    /**
     * One DAO per helper. The DAO calls back into this helper each time it needs a readable or
     * writable database.
     */
    private final NotificationDao notificationDao = new NotificationDao(this);

    public NotificationDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // isRead lives only in the table, not in Notification, and NotificationDao reads and sets
        // it directly. Its default 0 makes every inserted row unread.
        db.execSQL("CREATE TABLE " + NotificationDao.TABLE + " ("
                + "id INTEGER PRIMARY KEY, title TEXT, message TEXT, action TEXT, campaignId TEXT, image TEXT, "
                + "url TEXT, sessionId TEXT, type TEXT, statusCode TEXT, domain TEXT, notificationTime INTEGER, "
                + "actionTaken INTEGER NOT NULL DEFAULT 0, actionText TEXT, meta TEXT, shareText TEXT, "
                + "offerValidity INTEGER, isRead INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public NotificationDao notificationDao() {
        return notificationDao;
    }
}
