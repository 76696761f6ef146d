/*
 * Holds typed references to the views of the activity_menu layout, so callers reach them without
 * doing their own lookups. inflate builds the view tree and hands it to bind. bind finds each
 * required view by id in a fixed order, wraps the included internetLayout in its own binding, and
 * then calls the private constructor. Because that constructor is reached only after every lookup
 * succeeds, an instance always has every field set. A missing view instead stops binding with a
 * NullPointerException that names its id.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.volley.toolbox.NetworkImageView;
import com.velnorio.niki.R;
import com.velnorio.niki.utils.CustomTextView;

public final class ActivityMenuBinding implements ViewBinding {
  /**
   * The top view of the layout; bind casts it to LinearLayout, so the layout must have a
   * LinearLayout at its root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout changelanguage;

  @NonNull
  public final LinearLayout credits;

  @NonNull
  public final RelativeLayout editProfile;

  @NonNull
  public final LinearLayout editUrl;

  /**
   * Kept as the binding of the included layout rather than as the raw view, so that layout's own
   * children are reached through this object.
   */
  @NonNull
  public final InternetLayoutBinding internetLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final NetworkImageView menuImage;

  @NonNull
  public final LinearLayout myOrders;

  /**
   * Comes from a different id than myOrders above; the two names differ only in letter case and
   * hold different view types.
   */
  @NonNull
  public final CustomTextView myorders;

  @NonNull
  public final CustomTextView name;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final CustomTextView notificationCount;

  @NonNull
  public final LinearLayout notifications;

  @NonNull
  public final LinearLayout offersPromocode;

  @NonNull
  public final CustomTextView phone;

  @NonNull
  public final LinearLayout refer;

  @NonNull
  public final CustomTextView tvChangelanguage;

  @NonNull
  public final CustomTextView tvCredits;

  @NonNull
  public final CustomTextView tvMenu;

  @NonNull
  public final CustomTextView tvNotifications;

  @NonNull
  public final CustomTextView tvOffers;

  @NonNull
  public final CustomTextView tvrefer;

  /**
   * Private and called only from bind, once every view has been found; the arguments follow the
   * order of the fields.
   */
  private ActivityMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout changelanguage, @NonNull LinearLayout credits,
      @NonNull RelativeLayout editProfile, @NonNull LinearLayout editUrl,
      @NonNull InternetLayoutBinding internetLayout, @NonNull ImageView ivBack,
      @NonNull NetworkImageView menuImage, @NonNull LinearLayout myOrders,
      @NonNull CustomTextView myorders, @NonNull CustomTextView name,
      @NonNull LinearLayout nameLayout, @NonNull CustomTextView notificationCount,
      @NonNull LinearLayout notifications, @NonNull LinearLayout offersPromocode,
      @NonNull CustomTextView phone, @NonNull LinearLayout refer,
      @NonNull CustomTextView tvChangelanguage, @NonNull CustomTextView tvCredits,
      @NonNull CustomTextView tvMenu, @NonNull CustomTextView tvNotifications,
      @NonNull CustomTextView tvOffers, @NonNull CustomTextView tvrefer) {
    this.rootView = rootView;
    this.changelanguage = changelanguage;
    this.credits = credits;
    this.editProfile = editProfile;
    this.editUrl = editUrl;
    this.internetLayout = internetLayout;
    this.ivBack = ivBack;
    this.menuImage = menuImage;
    this.myOrders = myOrders;
    this.myorders = myorders;
    this.name = name;
    this.nameLayout = nameLayout;
    this.notificationCount = notificationCount;
    this.notifications = notifications;
    this.offersPromocode = offersPromocode;
    this.phone = phone;
    this.refer = refer;
    this.tvChangelanguage = tvChangelanguage;
    this.tvCredits = tvCredits;
    this.tvMenu = tvMenu;
    this.tvNotifications = tvNotifications;
    this.tvOffers = tvOffers;
    this.tvrefer = tvrefer;
  }

  /**
   * Returns the same view that was passed to bind, typed as LinearLayout, for the caller to put on
   * screen or into a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout parameters from, so the layout_
    // attributes on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters
    // here; attaching happens on the next lines and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView, so if a view is missing the exception is thrown
    // while the root is already inside the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The id is stored before each lookup so that, on break, it names the view that failed. For
      // example, if changelanguage is found but credits is not, id holds R.id.credits when the
      // block exits and no later lookups run.
      id = R.id.changelanguage;
      LinearLayout changelanguage = rootView.findViewById(id);
      if (changelanguage == null) {
        break missingId;
      }

      id = R.id.credits;
      LinearLayout credits = rootView.findViewById(id);
      if (credits == null) {
        break missingId;
      }

      id = R.id.editProfile;
      RelativeLayout editProfile = rootView.findViewById(id);
      if (editProfile == null) {
        break missingId;
      }

      id = R.id.editUrl;
      LinearLayout editUrl = rootView.findViewById(id);
      if (editUrl == null) {
        break missingId;
      }

      id = R.id.internetLayout;
      View internetLayout = rootView.findViewById(id);
      if (internetLayout == null) {
        break missingId;
      }
      // The include is found by its own id and its root is handed to InternetLayoutBinding.bind,
      // which looks up the views inside that layout.
      InternetLayoutBinding binding_internetLayout = InternetLayoutBinding.bind(internetLayout);

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.menuImage;
      NetworkImageView menuImage = rootView.findViewById(id);
      if (menuImage == null) {
        break missingId;
      }

      id = R.id.myOrders;
      LinearLayout myOrders = rootView.findViewById(id);
      if (myOrders == null) {
        break missingId;
      }

      // This lookup is separate from R.id.myOrders, so both ids must exist in the layout.
      id = R.id.myorders;
      CustomTextView myorders = rootView.findViewById(id);
      if (myorders == null) {
        break missingId;
      }

      id = R.id.name;
      CustomTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      LinearLayout nameLayout = rootView.findViewById(id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.notificationCount;
      CustomTextView notificationCount = rootView.findViewById(id);
      if (notificationCount == null) {
        break missingId;
      }

      id = R.id.notifications;
      LinearLayout notifications = rootView.findViewById(id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.offersPromocode;
      LinearLayout offersPromocode = rootView.findViewById(id);
      if (offersPromocode == null) {
        break missingId;
      }

      id = R.id.phone;
      CustomTextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.refer;
      LinearLayout refer = rootView.findViewById(id);
      if (refer == null) {
        break missingId;
      }

      id = R.id.tvChangelanguage;
      CustomTextView tvChangelanguage = rootView.findViewById(id);
      if (tvChangelanguage == null) {
        break missingId;
      }

      id = R.id.tvCredits;
      CustomTextView tvCredits = rootView.findViewById(id);
      if (tvCredits == null) {
        break missingId;
      }

      id = R.id.tvMenu;
      CustomTextView tvMenu = rootView.findViewById(id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tvNotifications;
      CustomTextView tvNotifications = rootView.findViewById(id);
      if (tvNotifications == null) {
        break missingId;
      }

      id = R.id.tvOffers;
      CustomTextView tvOffers = rootView.findViewById(id);
      if (tvOffers == null) {
        break missingId;
      }

      id = R.id.tvrefer;
      CustomTextView tvrefer = rootView.findViewById(id);
      if (tvrefer == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; if the root is not a LinearLayout, the cast throws
      // a ClassCastException here.
      return new ActivityMenuBinding((LinearLayout) rootView, changelanguage, credits, editProfile,
          editUrl, binding_internetLayout, ivBack, menuImage, myOrders, myorders, name, nameLayout,
          notificationCount, notifications, offersPromocode, phone, refer, tvChangelanguage,
          tvCredits, tvMenu, tvNotifications, tvOffers, tvrefer);
    }
    // getResourceName turns the int id into its full name, of the form package:type/entry, so the
    // message reads "Missing required view with ID:" followed by a name ending in id/credits
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
