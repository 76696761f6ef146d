/*
 * Holds direct references to the eleven child views of the fragment_otp layout and to its
 * LinearLayout root, so callers reach them without repeated lookups. A caller either inflates the
 * layout through an inflate overload, which always ends in bind, or passes an already inflated
 * root straight to bind. bind looks up every view by id in a fixed order and builds an instance
 * only when all of them are found; otherwise it throws, naming the first id that is missing. All
 * fields are final and set once by the private constructor, so each instance stays tied to one
 * inflated view tree.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnorio.niki.R;
import com.velnorio.niki.utils.CustomTextView;

public final class FragmentOtpBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it stays private and is exposed only through getRoot, which narrows
   * the ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView callIcon;

  @NonNull
  public final EditText editTxtOtpCode;

  @NonNull
  public final CustomTextView getOtpOnCall;

  @NonNull
  public final ProgressBar otpProgressBar;

  @NonNull
  public final CustomTextView phnNotxt;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout relBanner;

  @NonNull
  public final CustomTextView txtCallTime;

  @NonNull
  public final CustomTextView txtOTPError;

  @NonNull
  public final CustomTextView txtViewSMSLabel;

  @NonNull
  public final ImageView txtWrongNumber;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the arguments is
   * null.
   */
  private FragmentOtpBinding(@NonNull LinearLayout rootView, @NonNull ImageView callIcon,
                             @NonNull EditText editTxtOtpCode, @NonNull CustomTextView getOtpOnCall,
                             @NonNull ProgressBar otpProgressBar, @NonNull CustomTextView phnNotxt,
                             @NonNull ProgressBar progressBar, @NonNull RelativeLayout relBanner,
                             @NonNull CustomTextView txtCallTime, @NonNull CustomTextView txtOTPError,
                             @NonNull CustomTextView txtViewSMSLabel, @NonNull ImageView txtWrongNumber) {
    this.rootView = rootView;
    this.callIcon = callIcon;
    this.editTxtOtpCode = editTxtOtpCode;
    this.getOtpOnCall = getOtpOnCall;
    this.otpProgressBar = otpProgressBar;
    this.phnNotxt = phnNotxt;
    this.progressBar = progressBar;
    this.relBanner = relBanner;
    this.txtCallTime = txtCallTime;
    this.txtOTPError = txtOTPError;
    this.txtViewSMSLabel = txtViewSMSLabel;
    this.txtWrongNumber = txtWrongNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater cannot resolve the root's layout attributes against
   * a container.
   */
  @NonNull
  public static FragmentOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only supplies layout params. Attaching, if
    // requested, happens below, and the binding wraps the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_otp, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block, so after a break it still holds the id of the
    // lookup that failed.
    int id;
    // Any failed findViewById breaks out of this block, and reaching the return means all eleven
    // views exist. For example, if txtCallTime is absent, id equals R.id.txtCallTime when control
    // leaves the block, and the views found before it are discarded.
    missingId: {
      id = R.id.call_icon;
      ImageView callIcon = rootView.findViewById(id);
      if (callIcon == null) {
        break missingId;
      }

      id = R.id.editTxtOtpCode;
      EditText editTxtOtpCode = rootView.findViewById(id);
      if (editTxtOtpCode == null) {
        break missingId;
      }

      id = R.id.getOtpOnCall;
      CustomTextView getOtpOnCall = rootView.findViewById(id);
      if (getOtpOnCall == null) {
        break missingId;
      }

      id = R.id.otpProgressBar;
      ProgressBar otpProgressBar = rootView.findViewById(id);
      if (otpProgressBar == null) {
        break missingId;
      }

      id = R.id.phn_notxt;
      CustomTextView phnNotxt = rootView.findViewById(id);
      if (phnNotxt == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rel_banner;
      RelativeLayout relBanner = rootView.findViewById(id);
      if (relBanner == null) {
        break missingId;
      }

      id = R.id.txtCallTime;
      CustomTextView txtCallTime = rootView.findViewById(id);
      if (txtCallTime == null) {
        break missingId;
      }

      id = R.id.txtOTPError;
      CustomTextView txtOTPError = rootView.findViewById(id);
      if (txtOTPError == null) {
        break missingId;
      }

      id = R.id.txtViewSMSLabel;
      CustomTextView txtViewSMSLabel = rootView.findViewById(id);
      if (txtViewSMSLabel == null) {
        break missingId;
      }

      id = R.id.txtWrongNumber;
      ImageView txtWrongNumber = rootView.findViewById(id);
      if (txtWrongNumber == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of any other type throws a
      // ClassCastException here.
      return new FragmentOtpBinding((LinearLayout) rootView, callIcon, editTxtOtpCode, getOtpOnCall,
          otpProgressBar, phnNotxt, progressBar, relBanner, txtCallTime, txtOTPError,
          txtViewSMSLabel, txtWrongNumber);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message, and it throws instead if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
