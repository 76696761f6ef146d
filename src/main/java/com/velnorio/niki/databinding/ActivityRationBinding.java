/*
 * Binds the activity_ration layout: two RecyclerViews, rvBranding and rvration, found by id under
 * a LinearLayout root. inflate builds the tree and calls bind. bind throws a NullPointerException
 * naming the first missing id.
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

public final class ActivityRationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvBranding;

  @NonNull
  public final RecyclerView rvration;

  /**
   * Private and called from bind only after both lookups succeed.
   */
  private ActivityRationBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvBranding,
      @NonNull RecyclerView rvration) {
    this.rootView = rootView;
    this.rvBranding = rvBranding;
    this.rvration = rvration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; a true attachToParent adds the root afterwards and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_ration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.rvBranding;
      RecyclerView rvBranding = rootView.findViewById(id);
      if (rvBranding == null) {
        break missingId;
      }

      // Checked only after rvBranding is found, so it appears in the error only when it is the
      // sole missing view.
      id = R.id.rvration;
      RecyclerView rvration = rootView.findViewById(id);
      if (rvration == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; any other root type throws a ClassCastException here.
      return new ActivityRationBinding((LinearLayout) rootView, rvBranding, rvration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
