/*
 * Feeds a ListView with notification rows, inflating each row once and caching its child views in
 * a ViewHolder kept as the view's tag for reuse. Each bind sets every optional part (image,
 * validity, time, action and share areas) visible or gone, so a recycled row keeps nothing from
 * the notification it showed before. Notifications already acted on get the content colour and a
 * regular title, the others the header colour and a bold title. Taps on the action text and the
 * card go to the NotificationActionListener, while the share area sends the share text through
 * Utility.
 */
package com.velnorio.niki.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.android.volley.toolbox.NetworkImageView;
import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.database.Notification;
import com.velnorio.niki.utils.ClevertapEvents;
import com.velnorio.niki.utils.CustomTextView;
import com.velnorio.niki.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class NotificationsAdapter extends BaseAdapter {

    private final LayoutInflater layoutInflater;
    private final NotificationActionListener listener;
    /**
     * Starts empty and only grows through updateNotifications.
     */
    private List<Notification> notifications;
    private Context context;

    public NotificationsAdapter(Context context, NotificationActionListener listener) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        notifications = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public Notification getItem(int position) {
        return notifications.get(position);
    }

    /**
     * Every row reports id 0, so ids do not tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    /**
     * Appends to the current rows rather than replacing them, so passing the same notifications
     * twice lists them twice; only the elements are copied, not the caller's list.
     */
    public void updateNotifications(List<Notification> notifications) {
        this.notifications.addAll(notifications);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        final ViewHolder viewHolder;
        // A null convertView means no row is free for reuse, so one is inflated and its views are
        // looked up once; otherwise the holder saved in the tag is reused.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_notification, parent, false);
            viewHolder.description = view.findViewById(R.id.notificationText);
            viewHolder.title = view.findViewById(R.id.notificationTitle);
            viewHolder.notificationImage = view.findViewById(R.id.notificationImage);
            viewHolder.validity = view.findViewById(R.id.notificationValidity);
            viewHolder.notificationTime = view.findViewById(R.id.notificationTime);
            viewHolder.shareContainer = view.findViewById(R.id.shareContainer);
            viewHolder.actionIntentContainer = view.findViewById(R.id.actionIntentLayout);
            viewHolder.shareNotificationIcon = view.findViewById(R.id.shareNotificationIcon);
            viewHolder.actionText = view.findViewById(R.id.actionText);
            viewHolder.notificationContainer = view.findViewById(R.id.notificationContainer);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Notification note = notifications.get(position);
        if (note != null) {
            // Both typefaces are loaded from assets on every bind.
            final Typeface fontBold = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoMedium.ttf");
            final Typeface fontNormal = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoRegular.ttf");
            viewHolder.description.setText(note.getMessage());
            viewHolder.title.setText(note.getTitle());
            // NetworkImageView fetches the URL through the app-wide image loader; with no URL the
            // view is hidden.
            if (note.getImage() != null) {
                viewHolder.notificationImage.setVisibility(View.VISIBLE);
                viewHolder.notificationImage.setImageUrl(note.getImage(), ApplicationLoader.getInstance().getImageLoader());
            } else {
                viewHolder.notificationImage.setVisibility(View.GONE);
            }
            // Read rows and unread rows set the same three colours and the title font, so a
            // recycled row never keeps the other state's styling.
            if (note.getActionTaken()) {
                viewHolder.description.setTextColor(context.getResources().getColor(R.color.colorContentText));
                viewHolder.title.setTextColor(context.getResources().getColor(R.color.colorContentText));
                viewHolder.validity.setTextColor(context.getResources().getColor(R.color.colorContentText));
                viewHolder.title.setTypeface(fontNormal);
            } else {
                viewHolder.description.setTextColor(context.getResources().getColor(R.color.colorHeaderText));
                viewHolder.title.setTextColor(context.getResources().getColor(R.color.colorHeaderText));
                viewHolder.validity.setTextColor(context.getResources().getColor(R.color.colorHeaderText));
                viewHolder.title.setTypeface(fontBold);
            }

            // Shows validity only for a future expiry: null, 0 or a time at or before now hides
            // it. For example, an expiry 60000 ms ahead is formatted by Utility.getOfferValidity,
            // while one 1 ms in the past is hidden.
            if (note.getOfferValidity() == null || note.getOfferValidity().equals(Long.valueOf(0)) || note.getOfferValidity() <= System.currentTimeMillis()) {
                viewHolder.validity.setVisibility(View.GONE);
            } else {
                viewHolder.validity.setText(Utility.getOfferValidity(note.getOfferValidity()));
                viewHolder.validity.setVisibility(View.VISIBLE);
            }

            // A zero time hides the label. Otherwise the time is shown relative to now with
            // one-second resolution, such as "5 minutes ago" for a time 300000 ms back.
            if (note.getNotificationTime() != 0) {
                viewHolder.notificationTime.setText(DateUtils.getRelativeTimeSpanString(note.getNotificationTime(), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS));
                viewHolder.notificationTime.setVisibility(View.VISIBLE);
            } else {
                viewHolder.notificationTime.setVisibility(View.GONE);
            }

            // The container appears when either share or action text exists; with only share text,
            // the action text is set to null and shows empty.
            if (note.getShareText() == null && note.getActionText() == null) {
                viewHolder.actionIntentContainer.setVisibility(View.GONE);
            } else {
                viewHolder.actionIntentContainer.setVisibility(View.VISIBLE);
                viewHolder.actionText.setText(note.getActionText());
            }

            // Listeners are set on every bind, so a recycled row acts on the notification it now
            // shows, captured in note.
            viewHolder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAction(note);
                }
            });

            if (note.getShareText() != null) {
                viewHolder.shareContainer.setVisibility(View.VISIBLE);
                // The share icon depends on whether the app checked by Utility.isAppInstalled is
                // present, and the click handler repeats that check and passes the result to the
                // share helper.
                if (Utility.isAppInstalled(context, "com.whatsapp")) {
                    viewHolder.shareNotificationIcon.setImageResource(R.drawable.whats_app_icon_sharing);
                }else{
                    viewHolder.shareNotificationIcon.setImageResource(R.drawable.niki_icon_sharing);
                }
            } else {
                viewHolder.shareContainer.setVisibility(View.GONE);
            }

            viewHolder.shareContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClevertapEvents.addClevertapEvents(context, "Share notification");
                    Utility.shareWhatsApp(context, note.getShareText(), Utility.isAppInstalled(context, "com.whatsapp"));
                }
            });
            viewHolder.notificationContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAction(note);
                }
            });
        }

        return view;


    }

    public interface NotificationActionListener {
        void onAction(Notification notification);
    }

    private static class ViewHolder {
        protected CustomTextView description;
        protected CustomTextView title;
        private NetworkImageView notificationImage;
        protected CustomTextView validity;
        protected CustomTextView notificationTime;
        private LinearLayout shareContainer;
        protected CustomTextView actionText;
        private ImageView shareNotificationIcon;
        private LinearLayout actionIntentContainer;
        private CardView notificationContainer;


    }

}
