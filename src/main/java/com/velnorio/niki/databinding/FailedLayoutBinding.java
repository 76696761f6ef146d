/*
 * Binds the failed_layout view tree: a RelativeLayout root with three CustomTextViews named
 * tvAmount, tvOrderId and tvStatus. bind resolves them by id in that order and builds the binding
 * only when all three exist. Otherwise it throws a NullPointerException carrying the full resource
 * name of the first missing view. Both inflate overloads end in bind, so their results follow the
 * same rule.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnorio.niki.R;
import com.velnorio.niki.utils.CustomTextView;

public final class FailedLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView tvAmount;

  @NonNull
  public final CustomTextView tvOrderId;

  @NonNull
  public final CustomTextView tvStatus;

  private FailedLayoutBinding(@NonNull RelativeLayout rootView, @NonNull CustomTextView tvAmount,
      @NonNull CustomTextView tvOrderId, @NonNull CustomTextView tvStatus) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvOrderId = tvOrderId;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FailedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FailedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, this returns the layout's own root rather than the parent,
    // which lets bind cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.failed_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FailedLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.tvAmount;
      CustomTextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvOrderId;
      CustomTextView tvOrderId = rootView.findViewById(id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      CustomTextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      return new FailedLayoutBinding((RelativeLayout) rootView, tvAmount, tvOrderId, tvStatus);
    }
    // getResourceName gives the package:type/entry form, so a missing tvStatus is reported with
    // its type and entry name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
