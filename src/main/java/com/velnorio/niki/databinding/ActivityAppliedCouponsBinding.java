/*
 * Binds the activity_applied_coupons layout, whose LinearLayout root holds a single required
 * RecyclerView. inflate builds the tree and passes it to bind, which either returns both views or
 * throws a NullPointerException naming the missing ID.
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

public final class ActivityAppliedCouponsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listViewAppliedCodes;

  private ActivityAppliedCouponsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listViewAppliedCodes) {
    this.rootView = rootView;
    this.listViewAppliedCodes = listViewAppliedCodes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppliedCouponsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppliedCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. Attaching is done separately by addView, so a null
    // parent is accepted when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_applied_coupons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppliedCouponsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.listViewAppliedCodes;
      RecyclerView listViewAppliedCodes = rootView.findViewById(id);
      if (listViewAppliedCodes == null) {
        break missingId;
      }

      // Reached only after the RecyclerView lookup succeeded. The LinearLayout cast throws
      // ClassCastException if bind is given a tree with a different root type.
      return new ActivityAppliedCouponsBinding((LinearLayout) rootView, listViewAppliedCodes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
