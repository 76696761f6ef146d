/*
 * Holds the views of the activity_open_keypad layout: a phone EditText with its TextInputLayout,
 * an ImageView named btnSendNumber, and an included header bound through
 * AcknowledgementLayoutBinding. inflate builds the tree and calls bind, which finds the four views
 * in a fixed order. bind throws a NullPointerException naming the first missing id, and it builds
 * a holder only once all four are found.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.velnorio.niki.R;

public final class ActivityOpenKeypadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnSendNumber;

  /**
   * The EditText and the TextInputLayout come from separate ids, and both must be present.
   */
  @NonNull
  public final EditText etPhone;

  /**
   * Holds the binding for the included header, whose own views are reached through its fields.
   */
  @NonNull
  public final AcknowledgementLayoutBinding headerlayout;

  @NonNull
  public final TextInputLayout phoneLayout;

  private ActivityOpenKeypadBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnSendNumber, @NonNull EditText etPhone,
      @NonNull AcknowledgementLayoutBinding headerlayout, @NonNull TextInputLayout phoneLayout) {
    this.rootView = rootView;
    this.btnSendNumber = btnSendNumber;
    this.etPhone = etPhone;
    this.headerlayout = headerlayout;
    this.phoneLayout = phoneLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenKeypadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenKeypadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters during inflation; attaching happens afterwards, only
    // when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_open_keypad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenKeypadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the message names the
      // earliest, for example btnSendNumber before etPhone.
      id = R.id.btnSendNumber;
      ImageView btnSendNumber = rootView.findViewById(id);
      if (btnSendNumber == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.headerlayout;
      View headerlayout = rootView.findViewById(id);
      if (headerlayout == null) {
        break missingId;
      }
      // The raw header view is passed on to AcknowledgementLayoutBinding.bind, and the holder
      // keeps the resulting binding.
      AcknowledgementLayoutBinding binding_headerlayout = AcknowledgementLayoutBinding.bind(headerlayout);

      id = R.id.phoneLayout;
      TextInputLayout phoneLayout = rootView.findViewById(id);
      if (phoneLayout == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws a ClassCastException
      // here.
      return new ActivityOpenKeypadBinding((RelativeLayout) rootView, btnSendNumber, etPhone,
          binding_headerlayout, phoneLayout);
    }
    // id still holds the id of the lookup that failed, and it becomes a readable resource name in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
