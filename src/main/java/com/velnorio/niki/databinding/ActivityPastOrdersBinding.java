/*
 * Binds the activity_past_orders layout: a RecyclerView for the list plus three included layouts
 * (the empty screen, the internet layout and the toolbar), each wrapped in its own binding.
 * inflate inflates the layout and calls bind. bind finds each view by id in order and throws a
 * NullPointerException naming the first one that is absent. Only a complete set of views reaches
 * the private constructor.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnorio.niki.R;

public final class ActivityPastOrdersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Three of the four fields are bindings of included layouts; only pastOrdersList is a plain
   * view.
   */
  @NonNull
  public final EmptyOrderListBinding emptyScreen;

  @NonNull
  public final InternetLayoutBinding internetLayout;

  @NonNull
  public final RecyclerView pastOrdersList;

  @NonNull
  public final AppToolbarBinding toolbar;

  private ActivityPastOrdersBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyOrderListBinding emptyScreen, @NonNull InternetLayoutBinding internetLayout,
      @NonNull RecyclerView pastOrdersList, @NonNull AppToolbarBinding toolbar) {
    this.rootView = rootView;
    this.emptyScreen = emptyScreen;
    this.internetLayout = internetLayout;
    this.pastOrdersList = pastOrdersList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPastOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPastOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to the parent itself when attachToParent is
    // true; a null parent cannot be combined with true.
    View root = inflater.inflate(R.layout.activity_past_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPastOrdersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.empty_screen;
      View emptyScreen = rootView.findViewById(id);
      if (emptyScreen == null) {
        break missingId;
      }
      // Each include is first found as a plain View and then bound; the holder keeps the binding,
      // not the view.
      EmptyOrderListBinding binding_emptyScreen = EmptyOrderListBinding.bind(emptyScreen);

      id = R.id.internetLayout;
      View internetLayout = rootView.findViewById(id);
      if (internetLayout == null) {
        break missingId;
      }
      InternetLayoutBinding binding_internetLayout = InternetLayoutBinding.bind(internetLayout);

      id = R.id.pastOrdersList;
      RecyclerView pastOrdersList = rootView.findViewById(id);
      if (pastOrdersList == null) {
        break missingId;
      }

      // The toolbar is looked up last, so it is named in the error only when the three earlier
      // views were found.
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      AppToolbarBinding binding_toolbar = AppToolbarBinding.bind(toolbar);

      // The cast requires a LinearLayout root, otherwise a ClassCastException is thrown here.
      return new ActivityPastOrdersBinding((LinearLayout) rootView, binding_emptyScreen,
          binding_internetLayout, pastOrdersList, binding_toolbar);
    }
    // Converts the failing id into its resource name, so the message shows, for example, a name
    // ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
