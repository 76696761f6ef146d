/*
 * Binds the fragment_browse_plans layout: a LinearLayout root containing one RecyclerView found by
 * the id plansList. bind does that single lookup and throws a NullPointerException naming
 * plansList if it is absent. The inflate overloads inflate the layout detached and delegate to
 * bind.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnorio.niki.R;

public final class FragmentBrowsePlansBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind guarantees this list is non-null; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView plansList;

  private FragmentBrowsePlansBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView plansList) {
    this.rootView = rootView;
    this.plansList = plansList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrowsePlansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrowsePlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_browse_plans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrowsePlansBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.plansList;
      RecyclerView plansList = rootView.findViewById(id);
      if (plansList == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if bind is given a view of
      // another type.
      return new FragmentBrowsePlansBinding((LinearLayout) rootView, plansList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
