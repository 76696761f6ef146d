/*
 * View binding for the item_notification layout. inflate builds the view tree from the layout and
 * hands its root to bind. bind finds each required child by id and stores it in a final field of a
 * new binding. There is no data variable and no rebinding; the binding only caches view references
 * so callers avoid repeated lookups. If a required id cannot be found, bind throws an exception
 * naming that id instead of returning a partial binding.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.android.volley.toolbox.NetworkImageView;
import com.velnorio.niki.R;
import com.velnorio.niki.utils.CustomTextView;

/**
 * A view binding class for the layout file {@code item_notification.xml}.
 */
public final class ItemNotificationBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the view it receives to LinearLayout to
   * fill this.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionIntentLayout;

  @NonNull
  public final CustomTextView actionText;

  @NonNull
  public final CardView notificationContainer;

  @NonNull
  public final NetworkImageView notificationImage;

  @NonNull
  public final CustomTextView notificationText;

  @NonNull
  public final CustomTextView notificationTime;

  @NonNull
  public final CustomTextView notificationTitle;

  @NonNull
  public final CustomTextView notificationValidity;

  @NonNull
  public final LinearLayout shareContainer;

  @NonNull
  public final ImageView shareNotificationIcon;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ItemNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionIntentLayout, @NonNull CustomTextView actionText,
      @NonNull CardView notificationContainer, @NonNull NetworkImageView notificationImage,
      @NonNull CustomTextView notificationText, @NonNull CustomTextView notificationTime,
      @NonNull CustomTextView notificationTitle, @NonNull CustomTextView notificationValidity,
      @NonNull LinearLayout shareContainer, @NonNull ImageView shareNotificationIcon) {
    this.rootView = rootView;
    this.actionIntentLayout = actionIntentLayout;
    this.actionText = actionText;
    this.notificationContainer = notificationContainer;
    this.notificationImage = notificationImage;
    this.notificationText = notificationText;
    this.notificationTime = notificationTime;
    this.notificationTitle = notificationTitle;
    this.notificationValidity = notificationValidity;
    this.shareContainer = shareContainer;
    this.shareNotificationIcon = shareNotificationIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is created unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and then adds the root itself below. This way bind
    // receives the layout's own root view, not the parent that LayoutInflater returns when it
    // attaches.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the first view that was not found.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with one break;
    // only passing every check reaches the return.
    missingId: {
      id = R.id.actionIntentLayout;
      LinearLayout actionIntentLayout = rootView.findViewById(id);
      if (actionIntentLayout == null) {
        break missingId;
      }

      id = R.id.actionText;
      CustomTextView actionText = rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.notificationContainer;
      CardView notificationContainer = rootView.findViewById(id);
      if (notificationContainer == null) {
        break missingId;
      }

      id = R.id.notificationImage;
      NetworkImageView notificationImage = rootView.findViewById(id);
      if (notificationImage == null) {
        break missingId;
      }

      id = R.id.notificationText;
      CustomTextView notificationText = rootView.findViewById(id);
      if (notificationText == null) {
        break missingId;
      }

      id = R.id.notificationTime;
      CustomTextView notificationTime = rootView.findViewById(id);
      if (notificationTime == null) {
        break missingId;
      }

      id = R.id.notificationTitle;
      CustomTextView notificationTitle = rootView.findViewById(id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.notificationValidity;
      CustomTextView notificationValidity = rootView.findViewById(id);
      if (notificationValidity == null) {
        break missingId;
      }

      id = R.id.shareContainer;
      LinearLayout shareContainer = rootView.findViewById(id);
      if (shareContainer == null) {
        break missingId;
      }

      id = R.id.shareNotificationIcon;
      ImageView shareNotificationIcon = rootView.findViewById(id);
      if (shareNotificationIcon == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemNotificationBinding((LinearLayout) rootView, actionIntentLayout, actionText,
          notificationContainer, notificationImage, notificationText, notificationTime,
          notificationTitle, notificationValidity, shareContainer, shareNotificationIcon);
    }
    // Example: if notificationTime is absent, id still equals R.id.notificationTime, and its full
    // resource name goes into the message. Lookups after the first failure are never made.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
