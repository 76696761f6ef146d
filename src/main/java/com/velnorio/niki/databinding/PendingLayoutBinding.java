/*
 * Holds typed references to the pending layout: amount, order id and status text views inside a
 * RelativeLayout root. inflate builds the layout and passes it to bind. bind finds the three views
 * in that order and throws a NullPointerException naming the first id that is absent.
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

public final class PendingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView tvAmount;

  @NonNull
  public final CustomTextView tvOrderId;

  @NonNull
  public final CustomTextView tvStatus;

  private PendingLayoutBinding(@NonNull RelativeLayout rootView, @NonNull CustomTextView tvAmount,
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
  public static PendingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PendingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent by hand rather than by the inflater. A true flag with a null
    // parent therefore fails at addView.
    View root = inflater.inflate(R.layout.pending_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break reports exactly the view that was not found.
    missingId: {
      id = R.id.tvAmount;
      CustomTextView tvAmount = rootView.findViewById(R.id.tvAmount);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvOrderId;
      CustomTextView tvOrderId = rootView.findViewById(R.id.tvOrderId);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      CustomTextView tvStatus = rootView.findViewById(R.id.tvStatus);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of any other type throws ClassCastException.
      return new PendingLayoutBinding((RelativeLayout) rootView, tvAmount, tvOrderId, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
