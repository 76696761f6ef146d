/*
 * Holds the single title text view of the browse_plans_title_item layout, whose root is a
 * RelativeLayout. The inflate overloads inflate the layout detached and hand it to bind, which
 * returns a binding only when plansTitle is found.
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

public final class BrowsePlansTitleItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView plansTitle;

  private BrowsePlansTitleItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView plansTitle) {
    this.rootView = rootView;
    this.plansTitle = plansTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowsePlansTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowsePlansTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the layout's own root is returned even when a parent is
    // given, and it is added only on request.
    View root = inflater.inflate(R.layout.browse_plans_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowsePlansTitleItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // With only one lookup, id can only be R.id.plansTitle when the block is left, so the
    // exception always names that view.
    missingId: {
      id = R.id.plansTitle;
      CustomTextView plansTitle = rootView.findViewById(id);
      if (plansTitle == null) {
        break missingId;
      }

      return new BrowsePlansTitleItemBinding((RelativeLayout) rootView, plansTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
