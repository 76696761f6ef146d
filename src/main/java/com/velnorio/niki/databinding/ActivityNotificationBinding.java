/*
 * Gives typed access to the two views of the activity_notification layout: a ListView and an
 * included empty screen. inflate creates the tree and passes it to bind, which checks each id in
 * turn. bind throws a NullPointerException naming the first id it cannot find.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.velnorio.niki.R;

public final class ActivityNotificationBinding implements ViewBinding {
  /**
   * bind casts the root to CoordinatorLayout, so the layout must have one at its top.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the binding for the included layout, not its raw root view.
   */
  @NonNull
  public final EmptyOrderListBinding emptyScreen;

  @NonNull
  public final ListView notificationsListView;

  private ActivityNotificationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EmptyOrderListBinding emptyScreen, @NonNull ListView notificationsListView) {
    this.rootView = rootView;
    this.emptyScreen = emptyScreen;
    this.notificationsListView = notificationsListView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added by hand only when attachToParent is true, and
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.empty_screen;
      View emptyScreen = rootView.findViewById(id);
      if (emptyScreen == null) {
        break missingId;
      }
      // The include is found by its id and bound on its own before the list is looked up.
      EmptyOrderListBinding binding_emptyScreen = EmptyOrderListBinding.bind(emptyScreen);

      id = R.id.notificationsListView;
      ListView notificationsListView = rootView.findViewById(id);
      if (notificationsListView == null) {
        break missingId;
      }

      return new ActivityNotificationBinding((CoordinatorLayout) rootView, binding_emptyScreen,
          notificationsListView);
    }
    // On this path id holds the first id that failed, for example R.id.empty_screen when the
    // include is absent, and it is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
