/*
 * Holds typed references to the views of the trending-now full-screen layout so callers reach them
 * without repeated lookups. The inflate overloads build the view tree from
 * trending_now_full_screen_layout and pass its root to bind. bind finds six required children by
 * ID and stops at the first one that is absent, throwing a NullPointerException that names it. The
 * root must be a RelativeLayout, and it serves both as getRoot() and as the trendingnowfullscreen
 * field.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.volley.toolbox.NetworkImageView;
import com.velnorio.niki.R;

public final class TrendingNowFullScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NetworkImageView image1;

  @NonNull
  public final NetworkImageView image2;

  @NonNull
  public final LinearLayout image2Layout;

  @NonNull
  public final NetworkImageView image3;

  @NonNull
  public final NetworkImageView ivBackgroundImage;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final RelativeLayout trendingnowfullscreen;

  private TrendingNowFullScreenLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull NetworkImageView image1, @NonNull NetworkImageView image2,
      @NonNull LinearLayout image2Layout, @NonNull NetworkImageView image3,
      @NonNull NetworkImageView ivBackgroundImage, @NonNull ImageView ivCancel,
      @NonNull RelativeLayout trendingnowfullscreen) {
    this.rootView = rootView;
    this.image1 = image1;
    this.image2 = image2;
    this.image2Layout = image2Layout;
    this.image3 = image3;
    this.ivBackgroundImage = ivBackgroundImage;
    this.ivCancel = ivCancel;
    this.trendingnowfullscreen = trendingnowfullscreen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrendingNowFullScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root has no parent and gets no layout params
    // from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrendingNowFullScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the inflated root rather than the
    // parent. The parent, if given, only supplies layout params, and attaching is done separately
    // below so that bind receives the layout's own root.
    View root = inflater.inflate(R.layout.trending_now_full_screen_layout, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView is called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrendingNowFullScreenLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed, for the error message.
    int id;
    // Each failed lookup breaks out to the throw after the block; the return inside is reached
    // only when all six lookups succeed.
    missingId: {
      id = R.id.image1;
      NetworkImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      NetworkImageView image2 = rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image2Layout;
      LinearLayout image2Layout = rootView.findViewById(id);
      if (image2Layout == null) {
        break missingId;
      }

      id = R.id.image3;
      NetworkImageView image3 = rootView.findViewById(id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.ivBackgroundImage;
      NetworkImageView ivBackgroundImage = rootView.findViewById(id);
      if (ivBackgroundImage == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      // No lookup is made for this field: it is the root itself. The cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout trendingnowfullscreen = (RelativeLayout) rootView;

      return new TrendingNowFullScreenLayoutBinding((RelativeLayout) rootView, image1, image2,
          image2Layout, image3, ivBackgroundImage, ivCancel, trendingnowfullscreen);
    }
    // Converts the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
