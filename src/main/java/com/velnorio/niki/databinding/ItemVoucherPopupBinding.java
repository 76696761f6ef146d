/*
 * Holds direct references to the views of the item_voucher_popup layout, whose root is a
 * LinearLayout. inflate creates the layout and passes its root to bind. bind looks up the two
 * required CustomTextViews and throws if either is absent, so a constructed instance has every
 * field non-null.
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

@SuppressWarnings("HardCodedStringLiteral")
public final class ItemVoucherPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView lablVoucher;

  @NonNull
  public final CustomTextView voucherCode;

  private ItemVoucherPopupBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView lablVoucher, @NonNull CustomTextView voucherCode) {
    this.rootView = rootView;
    this.lablVoucher = lablVoucher;
    this.voucherCode = voucherCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoucherPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoucherPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the root get the parent's layout parameters;
    // attaching is done separately below. With attachToParent true, parent must not be null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_voucher_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoucherPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, on break, it names the first view not found; for
      // example, if lablVoucher is present but voucherCode is absent, the message reports
      // R.id.voucherCode.
      id = R.id.lablVoucher;
      CustomTextView lablVoucher = rootView.findViewById(id);
      if (lablVoucher == null) {
        break missingId;
      }

      id = R.id.voucherCode;
      CustomTextView voucherCode = rootView.findViewById(id);
      if (voucherCode == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ItemVoucherPopupBinding((LinearLayout) rootView, lablVoucher, voucherCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
