/*
 * Binds the loader layout, whose root RelativeLayout also serves as the progressBar field. inflate
 * creates the view and hands it to bind. bind looks up the message text, the restart text and the
 * restart container. If any of them is absent, it throws NullPointerException with the missing
 * ID's resource name.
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

@SuppressWarnings("HardCodedStringLiteral")
public final class LoaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView loaderMessage;

  /**
   * Same object as rootView and getRoot(); changes made through either reference affect the same
   * view.
   */
  @NonNull
  public final RelativeLayout progressBar;

  @NonNull
  public final CustomTextView restart;

  @NonNull
  public final LinearLayout restartLayout;

  private LoaderBinding(@NonNull RelativeLayout rootView, @NonNull CustomTextView loaderMessage,
      @NonNull RelativeLayout progressBar, @NonNull CustomTextView restart,
      @NonNull LinearLayout restartLayout) {
    this.rootView = rootView;
    this.loaderMessage = loaderMessage;
    this.progressBar = progressBar;
    this.restart = restart;
    this.restartLayout = restartLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout parameters here; when attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loaderMessage;
      CustomTextView loaderMessage = rootView.findViewById(id);
      if (loaderMessage == null) {
        break missingId;
      }

      // The root is reused as progressBar without a lookup, so it can never be reported missing; a
      // root that is not a RelativeLayout fails this cast with ClassCastException.
      RelativeLayout progressBar = (RelativeLayout) rootView;

      id = R.id.restart;
      CustomTextView restart = rootView.findViewById(id);
      if (restart == null) {
        break missingId;
      }

      id = R.id.restartLayout;
      LinearLayout restartLayout = rootView.findViewById(id);
      if (restartLayout == null) {
        break missingId;
      }

      return new LoaderBinding((RelativeLayout) rootView, loaderMessage, progressBar, restart,
          restartLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
