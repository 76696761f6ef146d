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

public final class BrandingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView brandingText;

  @NonNull
  public final CustomTextView versionName;

  private BrandingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView brandingText, @NonNull CustomTextView versionName) {
    this.rootView = rootView;
    this.brandingText = brandingText;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrandingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so parent only supplies layout params. The add
    // below happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.branding_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order. A missing view breaks out with id still set to it, so the exception
    // names the first missing view, never a later one.
    missingId: {
      id = R.id.brandingText;
      CustomTextView brandingText = rootView.findViewById(id);
      if (brandingText == null) {
        break missingId;
      }

      id = R.id.versionName;
      CustomTextView versionName = rootView.findViewById(id);
      if (versionName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new BrandingLayoutBinding((LinearLayout) rootView, brandingText, versionName);
    }
    // getResourceName gives the full package:type/name form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
