/*
 * Binds the item_applied_code layout: a LinearLayout root with two text views, found by id.
 * inflate always delegates to bind, which returns a binding only when both views are present and
 * otherwise throws naming the missing one.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnorio.niki.R;
import com.velnorio.niki.utils.CustomTextView;

public final class ItemAppliedCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView tvAppliedCode;

  @NonNull
  public final CustomTextView tvCodeDescription;

  /**
   * Private and called only from bind, after both lookups have returned non-null views.
   */
  private ItemAppliedCodeBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView tvAppliedCode, @NonNull CustomTextView tvCodeDescription) {
    this.rootView = rootView;
    this.tvAppliedCode = tvAppliedCode;
    this.tvCodeDescription = tvCodeDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppliedCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppliedCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root; it is added to the
    // parent only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_applied_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppliedCodeBinding bind(@NonNull View rootView) {
    int id;
    // tvAppliedCode is checked before tvCodeDescription, so if both are missing, the error names
    // tvAppliedCode.
    missingId: {
      id = R.id.tvAppliedCode;
      CustomTextView tvAppliedCode = rootView.findViewById(id);
      if (tvAppliedCode == null) {
        break missingId;
      }

      id = R.id.tvCodeDescription;
      CustomTextView tvCodeDescription = rootView.findViewById(id);
      if (tvCodeDescription == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ItemAppliedCodeBinding((LinearLayout) rootView, tvAppliedCode, tvCodeDescription);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
