/*
 * Binds the internet_layout layout, whose root RelativeLayout is itself one of the exposed views,
 * together with a single text child. Inflation goes through bind, which checks that the text view
 * exists and throws with its resource name if it does not.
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

public final class InternetLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, since bind casts the root to RelativeLayout for both.
   */
  @NonNull
  public final RelativeLayout internetLayout;

  @NonNull
  public final CustomTextView internetText;

  private InternetLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout internetLayout, @NonNull CustomTextView internetText) {
    this.rootView = rootView;
    this.internetLayout = internetLayout;
    this.internetText = internetText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InternetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InternetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.internet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InternetLayoutBinding bind(@NonNull View rootView) {
    // The root is used directly instead of being looked up by id, so no missing-view check is
    // needed for it; a root of another type throws a ClassCastException.
    RelativeLayout internetLayout = (RelativeLayout) rootView;

    int id;
    // Only internetText can be missing, so the block has one exit by break.
    missingId: {
      id = R.id.internetText;
      CustomTextView internetText = rootView.findViewById(id);
      if (internetText == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as internetLayout.
      return new InternetLayoutBinding((RelativeLayout) rootView, internetLayout, internetText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
