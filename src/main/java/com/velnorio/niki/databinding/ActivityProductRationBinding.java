/*
 * Binds the activity_product_ration layout, whose two RecyclerViews, rvBranding and
 * rvrationProduct, are found by id under a LinearLayout root. inflate builds the tree and calls
 * bind. bind throws a NullPointerException naming the first id it does not find.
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

public final class ActivityProductRationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvBranding;

  @NonNull
  public final RecyclerView rvrationProduct;

  /**
   * Private and reached only from bind, after both lists have been found.
   */
  private ActivityProductRationBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvBranding, @NonNull RecyclerView rvrationProduct) {
    this.rootView = rootView;
    this.rvBranding = rvBranding;
    this.rvrationProduct = rvrationProduct;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductRationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductRationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a true attachToParent adds the root afterwards and then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_product_ration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductRationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.rvBranding;
      RecyclerView rvBranding = rootView.findViewById(id);
      if (rvBranding == null) {
        break missingId;
      }

      // If both lists are absent, only rvBranding is reported, because the block exits at the
      // first miss.
      id = R.id.rvrationProduct;
      RecyclerView rvrationProduct = rootView.findViewById(id);
      if (rvrationProduct == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a different root type throws a ClassCastException here.
      return new ActivityProductRationBinding((LinearLayout) rootView, rvBranding, rvrationProduct);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
