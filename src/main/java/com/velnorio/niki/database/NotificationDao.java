package com.velnorio.niki.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the notification table. A stored notification starts unread; opening the list
 * marks them all read.
 */
public class NotificationDao {

    /**
     * Shared with NotificationDatabase.onCreate, which creates the table under this name.
     */
    static final String TABLE = "notification";

    private final NotificationDatabase database;

    /**
     * Package-private: NotificationDatabase builds the one instance and hands it out.
     */
    NotificationDao(NotificationDatabase database) {
        this.database = database;
    }

    /**
     * Stores the notification, replacing any with the same id.
     */
    public void insertOrUpdate(Notification notification) {
        // isRead is never put, so a new row takes the column default 0 (unread). CONFLICT_REPLACE
        // deletes the old row before inserting, so storing an existing id again also makes it
        // unread.
        ContentValues values = new ContentValues();
        values.put("id", notification.getId());
        values.put("title", notification.getTitle());
        values.put("message", notification.getMessage());
        values.put("action", notification.getAction());
        values.put("campaignId", notification.getCampaignId());
        values.put("image", notification.getImage());
        values.put("url", notification.getUrl());
        values.put("sessionId", notification.getSessionId());
        values.put("type", notification.getType());
        values.put("statusCode", notification.getStatusCode());
        values.put("domain", notification.getDomain());
        values.put("notificationTime", notification.getNotificationTime());
        // SQLite has no boolean type. True is stored as 1 and false as 0, which matches the != 0
        // read in loadAll.
        values.put("actionTaken", notification.getActionTaken() ? 1 : 0);
        values.put("actionText", notification.getActionText());
        values.put("meta", notification.getMeta());
        values.put("shareText", notification.getShareText());
        // A null Long goes in as SQL NULL.
        values.put("offerValidity", notification.getOfferValidity());
        database.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The number of unread notifications.
     */
    public int getNotificationCount() {
        // Counts only rows with isRead 0. After updateReadStatus sets them all to 1, this returns
        // 0 until a new row is stored.
        return (int) DatabaseUtils.queryNumEntries(database.getReadableDatabase(), TABLE, "isRead = ?", new String[]{"0"});
    }

    /**
     * Every notification, oldest first.
     */
    public List<Notification> loadAll() {
        List<Notification> notifications = new ArrayList<>();
        // The id tiebreaker gives rows with the same notificationTime a fixed order. The
        // try-with-resources closes the cursor even if a column lookup throws.
        try (Cursor cursor = database.getReadableDatabase().query(TABLE, null, null, null, null, null, "notificationTime ASC, id ASC")) {
            while (cursor.moveToNext()) {
                Notification notification = new Notification();
                // getColumnIndexOrThrow throws on a missing column instead of returning -1.
                notification.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                notification.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                notification.setMessage(cursor.getString(cursor.getColumnIndexOrThrow("message")));
                notification.setAction(cursor.getString(cursor.getColumnIndexOrThrow("action")));
                notification.setCampaignId(cursor.getString(cursor.getColumnIndexOrThrow("campaignId")));
                notification.setImage(cursor.getString(cursor.getColumnIndexOrThrow("image")));
                notification.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
                notification.setSessionId(cursor.getString(cursor.getColumnIndexOrThrow("sessionId")));
                notification.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                notification.setStatusCode(cursor.getString(cursor.getColumnIndexOrThrow("statusCode")));
                notification.setDomain(cursor.getString(cursor.getColumnIndexOrThrow("domain")));
                notification.setNotificationTime(cursor.getLong(cursor.getColumnIndexOrThrow("notificationTime")));
                // Any non-zero value counts as acted on.
                notification.setActionTaken(cursor.getInt(cursor.getColumnIndexOrThrow("actionTaken")) != 0);
                notification.setActionText(cursor.getString(cursor.getColumnIndexOrThrow("actionText")));
                notification.setMeta(cursor.getString(cursor.getColumnIndexOrThrow("meta")));
                notification.setShareText(cursor.getString(cursor.getColumnIndexOrThrow("shareText")));
                // Checked with isNull first because getLong cannot report NULL; this keeps "no
                // validity" apart from 0.
                int offerValidityIndex = cursor.getColumnIndexOrThrow("offerValidity");
                notification.setOfferValidity(cursor.isNull(offerValidityIndex) ? null : cursor.getLong(offerValidityIndex));
                notifications.add(notification);
            }
        }
        // An empty list, never null, when the table has no rows.
        return notifications;
    }

    /**
     * Marks the notification with this id as acted on.
     */
    public void updateActionStatus(long id) {
        // Only actionTaken changes. An id with no row updates nothing and does not throw.
        ContentValues values = new ContentValues();
        values.put("actionTaken", 1);
        database.getWritableDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Marks every notification read.
     */
    public void updateReadStatus() {
        ContentValues values = new ContentValues();
        values.put("isRead", 1);
        // Matches only unread rows, so rows already read are not rewritten.
        database.getWritableDatabase().update(TABLE, values, "isRead = ?", new String[]{"0"});
    }
}
