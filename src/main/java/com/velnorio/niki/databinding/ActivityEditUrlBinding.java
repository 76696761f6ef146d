/*
 * Binds the activity_edit_url layout, exposing its Button and EditText alongside the
 * RelativeLayout root. inflate builds the tree, and bind looks up btnSave and then etEditUrl. If
 * either is missing, bind throws a NullPointerException with the full resource name of the first
 * one it misses.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnorio.niki.R;

public final class ActivityEditUrlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etEditUrl;

  private ActivityEditUrlBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSave,
      @NonNull EditText etEditUrl) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etEditUrl = etEditUrl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root suitable layout params. The root is attached only by the
    // addView call below, never by the inflater.
    View root = inflater.inflate(R.layout.activity_edit_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditUrlBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.btnSave;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      // Reached only when btnSave was found. If both views are absent, the error names btnSave
      // alone.
      id = R.id.etEditUrl;
      EditText etEditUrl = rootView.findViewById(id);
      if (etEditUrl == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, which throws ClassCastException if the tree passed to
      // bind has a different top element.
      return new ActivityEditUrlBinding((RelativeLayout) rootView, btnSave, etEditUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
