/*
 * Wraps one inflated browse_plans_item row and holds typed references to its nine child views, so
 * callers read them as fields instead of looking them up. Both inflate overloads end in bind,
 * which does every lookup once. A binding only exists when all nine views were found, so its
 * fields are non-null from then on. The root must be a RelativeLayout, and getRoot returns that
 * same view for adding to a list or dialog.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnorio.niki.R;
import com.velnorio.niki.utils.CustomTextView;

public final class BrowsePlansItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView calls;

  @NonNull
  public final CustomTextView callsText;

  @NonNull
  public final CustomTextView data;

  @NonNull
  public final CustomTextView dataText;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final CustomTextView rsText;

  @NonNull
  public final CustomTextView tvExtraDetails;

  @NonNull
  public final CustomTextView validity;

  @NonNull
  public final CustomTextView validityText;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private BrowsePlansItemBinding(@NonNull RelativeLayout rootView, @NonNull CustomTextView calls,
      @NonNull CustomTextView callsText, @NonNull CustomTextView data,
      @NonNull CustomTextView dataText, @NonNull LinearLayout ll, @NonNull CustomTextView rsText,
      @NonNull CustomTextView tvExtraDetails, @NonNull CustomTextView validity,
      @NonNull CustomTextView validityText) {
    this.rootView = rootView;
    this.calls = calls;
    this.callsText = callsText;
    this.data = data;
    this.dataText = dataText;
    this.ll = ll;
    this.rsText = rsText;
    this.tvExtraDetails = tvExtraDetails;
    this.validity = validity;
    this.validityText = validityText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowsePlansItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params from the XML are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowsePlansItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterwards, so the returned root is
    // always the layout's own view rather than the parent. The parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.browse_plans_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowsePlansItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Example: if calls and callsText are found but data is not, id still holds R.id.data when the
    // block is left, so the message ends with the full resource name of data.
    missingId: {
      id = R.id.calls;
      CustomTextView calls = rootView.findViewById(id);
      if (calls == null) {
        break missingId;
      }

      id = R.id.callsText;
      CustomTextView callsText = rootView.findViewById(id);
      if (callsText == null) {
        break missingId;
      }

      id = R.id.data;
      CustomTextView data = rootView.findViewById(id);
      if (data == null) {
        break missingId;
      }

      id = R.id.dataText;
      CustomTextView dataText = rootView.findViewById(id);
      if (dataText == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.rsText;
      CustomTextView rsText = rootView.findViewById(id);
      if (rsText == null) {
        break missingId;
      }

      id = R.id.tvExtraDetails;
      CustomTextView tvExtraDetails = rootView.findViewById(id);
      if (tvExtraDetails == null) {
        break missingId;
      }

      id = R.id.validity;
      CustomTextView validity = rootView.findViewById(id);
      if (validity == null) {
        break missingId;
      }

      id = R.id.validityText;
      CustomTextView validityText = rootView.findViewById(id);
      if (validityText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a RelativeLayout.
      return new BrowsePlansItemBinding((RelativeLayout) rootView, calls, callsText, data, dataText,
          ll, rsText, tvExtraDetails, validity, validityText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
