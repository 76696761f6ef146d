/*
 * Holds typed references to the submit button, electricity image and progress bar of the
 * electricity bill layout. The inflate overloads build the view tree from
 * view_electricity_bill_layout and pass its root to bind. bind looks up each of the three required
 * children by ID, in order, and throws a NullPointerException naming the first ID it cannot find.
 * The root is cast to RelativeLayout and returned by getRoot().
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.volley.toolbox.NetworkImageView;
import com.velnorio.niki.R;

public final class ViewElectricityBillLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final NetworkImageView ivElectricityImage;

  @NonNull
  public final ProgressBar progressBar;

  private ViewElectricityBillLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSubmit, @NonNull NetworkImageView ivElectricityImage,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.ivElectricityImage = ivElectricityImage;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewElectricityBillLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewElectricityBillLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the inflater returns the layout's own root; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.view_electricity_bill_layout, parent, false);
    // The parent must be non-null when attachToParent is true, otherwise addView is called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewElectricityBillLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the view that was missing.
    int id;
    // A failed lookup breaks out to the throw after the block; the return is reached only when all
    // three views are found.
    missingId: {
      id = R.id.btnSubmit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.ivElectricityImage;
      NetworkImageView ivElectricityImage = rootView.findViewById(id);
      if (ivElectricityImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ViewElectricityBillLayoutBinding((RelativeLayout) rootView, btnSubmit,
          ivElectricityImage, progressBar);
    }
    // Turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
