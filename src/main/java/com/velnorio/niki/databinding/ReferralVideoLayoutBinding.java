/*
 * Holds typed references to the referral video layout: a subtitle, a title and the RelativeLayout
 * root, which is also exposed as referralLayout. inflate builds the layout and passes its root to
 * bind. bind finds subtitle, then title, and throws a NullPointerException naming the first id
 * that is absent.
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

public final class ReferralVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout referralLayout;

  @NonNull
  public final CustomTextView subtitle;

  @NonNull
  public final CustomTextView title;

  private ReferralVideoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout referralLayout, @NonNull CustomTextView subtitle,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.referralLayout = referralLayout;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferralVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferralVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added by hand after inflating. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.referral_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferralVideoLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as referralLayout, so a root that is not a RelativeLayout throws
      // ClassCastException before any lookup.
      RelativeLayout referralLayout = (RelativeLayout) rootView;

      // id is set before each lookup, so the error below names the view that was missing.
      id = R.id.subtitle;
      CustomTextView subtitle = rootView.findViewById(R.id.subtitle);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      return new ReferralVideoLayoutBinding((RelativeLayout) rootView, referralLayout, subtitle,
          title);
    }
    // Resolves the id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
