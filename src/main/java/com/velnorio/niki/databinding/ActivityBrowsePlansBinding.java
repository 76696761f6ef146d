/*
 * Binds the activity_browse_plans layout. It has a FrameLayout root with a TabLayout, a ViewPager,
 * a text view for an empty list, a progress bar, and an included layout wrapped in its own
 * ConfirmPlanSelectionBinding. inflate creates the tree and passes it to bind, which looks up the
 * views in a fixed order and throws a NullPointerException naming the first ID it cannot find. The
 * nested binding gives typed access to the included layout's children through layoutDescription.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velnorio.niki.R;
import com.velnorio.niki.utils.CustomTextView;

public final class ActivityBrowsePlansBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TabLayout browsePlansTablayout;

  @NonNull
  public final ViewPager browsePlansViewPager;

  @NonNull
  public final CustomTextView emptyList;

  /**
   * Held as a binding rather than a View, so callers reach the included layout's children through
   * its fields and its top view through its getRoot.
   */
  @NonNull
  public final ConfirmPlanSelectionBinding layoutDescription;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityBrowsePlansBinding(@NonNull FrameLayout rootView,
      @NonNull TabLayout browsePlansTablayout, @NonNull ViewPager browsePlansViewPager,
      @NonNull CustomTextView emptyList, @NonNull ConfirmPlanSelectionBinding layoutDescription,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.browsePlansTablayout = browsePlansTablayout;
    this.browsePlansViewPager = browsePlansViewPager;
    this.emptyList = emptyList;
    this.layoutDescription = layoutDescription;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowsePlansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowsePlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_browse_plans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowsePlansBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.browsePlansTablayout;
      TabLayout browsePlansTablayout = rootView.findViewById(id);
      if (browsePlansTablayout == null) {
        break missingId;
      }

      id = R.id.browsePlansViewPager;
      ViewPager browsePlansViewPager = rootView.findViewById(id);
      if (browsePlansViewPager == null) {
        break missingId;
      }

      // Looked up by the resource ID empty_list, which is spelled differently from the field name
      // emptyList. A search of the layout for the field name will not find this view.
      id = R.id.empty_list;
      CustomTextView emptyList = rootView.findViewById(id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.layoutDescription;
      View layoutDescription = rootView.findViewById(id);
      if (layoutDescription == null) {
        break missingId;
      }
      // Any exception thrown by ConfirmPlanSelectionBinding.bind propagates from here before
      // progressBar is checked. If both are broken, the caller sees that exception, not a report
      // of the missing progressBar.
      ConfirmPlanSelectionBinding binding_layoutDescription = ConfirmPlanSelectionBinding.bind(layoutDescription);

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The FrameLayout cast assumes the layout's top element is a FrameLayout; any other root
      // type throws ClassCastException here after all lookups have passed.
      return new ActivityBrowsePlansBinding((FrameLayout) rootView, browsePlansTablayout,
          browsePlansViewPager, emptyList, binding_layoutDescription, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
