/*
 * Binds the activity_location_permissions layout, which holds one ImageView under a RelativeLayout
 * root. bind looks up only locationImage by ID. locationLayout is the root itself, so getRoot and
 * locationLayout return the same object, and a missing-view error can only name locationImage.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnorio.niki.R;

public final class ActivityLocationPermissionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView locationImage;

  /**
   * Same instance as rootView, not a separate child view.
   */
  @NonNull
  public final RelativeLayout locationLayout;

  private ActivityLocationPermissionsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView locationImage, @NonNull RelativeLayout locationLayout) {
    this.rootView = rootView;
    this.locationImage = locationImage;
    this.locationLayout = locationLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_location_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationPermissionsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.locationImage;
      ImageView locationImage = rootView.findViewById(id);
      if (locationImage == null) {
        break missingId;
      }

      // No lookup or null check here, because the root is taken directly. Only the cast can fail,
      // with ClassCastException if the root is not a RelativeLayout.
      RelativeLayout locationLayout = (RelativeLayout) rootView;

      return new ActivityLocationPermissionsBinding((RelativeLayout) rootView, locationImage,
          locationLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
