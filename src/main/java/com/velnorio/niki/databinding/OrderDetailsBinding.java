/*
 * Binds the order_details layout: a RelativeLayout root with an image, an app bar, a bottom
 * LinearLayout, a progress bar, a RecyclerView, two CustomTextViews and two included layouts. bind
 * resolves views in a fixed order. For the included internetLayout and toolbar, it finds the
 * include's root view and wraps it with InternetLayoutBinding.bind or AppToolbarBinding.bind,
 * storing those bindings in the fields instead of raw views. Any missing ID stops the search and
 * raises NullPointerException carrying that ID's resource name.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.velnorio.niki.R;
import com.velnorio.niki.utils.CustomTextView;

@SuppressWarnings("HardCodedStringLiteral")
public final class OrderDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bbpsLogo;

  /**
   * A nested binding object, not a View; it is built from the view found under
   * R.id.internetLayout.
   */
  @NonNull
  public final InternetLayoutBinding internetLayout;

  @NonNull
  public final AppBarLayout orderDetailTopBarLayout;

  @NonNull
  public final LinearLayout ordersBottomlayout;

  @NonNull
  public final ProgressBar progressBarOrder;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTextView sendInvoice;

  @NonNull
  public final CustomTextView support;

  @NonNull
  public final AppToolbarBinding toolbar;

  private OrderDetailsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bbpsLogo,
      @NonNull InternetLayoutBinding internetLayout,
      @NonNull AppBarLayout orderDetailTopBarLayout, @NonNull LinearLayout ordersBottomlayout,
      @NonNull ProgressBar progressBarOrder, @NonNull RecyclerView recyclerView,
      @NonNull CustomTextView sendInvoice, @NonNull CustomTextView support,
      @NonNull AppToolbarBinding toolbar) {
    this.rootView = rootView;
    this.bbpsLogo = bbpsLogo;
    this.internetLayout = internetLayout;
    this.orderDetailTopBarLayout = orderDetailTopBarLayout;
    this.ordersBottomlayout = ordersBottomlayout;
    this.progressBarOrder = progressBarOrder;
    this.recyclerView = recyclerView;
    this.sendInvoice = sendInvoice;
    this.support = support;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; attaching is a separate step that needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Some resource IDs use snake_case (bbps_logo, recycler_view) while the fields are
      // camelCase, and the exception message reports the resource name, not the field name.
      id = R.id.bbps_logo;
      ImageView bbpsLogo = rootView.findViewById(id);
      if (bbpsLogo == null) {
        break missingId;
      }

      id = R.id.internetLayout;
      View internetLayout = rootView.findViewById(id);
      if (internetLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception thrown while binding the included
      // layout propagates ahead of the checks for later IDs such as orderDetailTopBarLayout.
      InternetLayoutBinding binding_internetLayout = InternetLayoutBinding.bind(internetLayout);

      id = R.id.orderDetailTopBarLayout;
      AppBarLayout orderDetailTopBarLayout = rootView.findViewById(id);
      if (orderDetailTopBarLayout == null) {
        break missingId;
      }

      id = R.id.ordersBottomlayout;
      LinearLayout ordersBottomlayout = rootView.findViewById(id);
      if (ordersBottomlayout == null) {
        break missingId;
      }

      id = R.id.progressBarOrder;
      ProgressBar progressBarOrder = rootView.findViewById(id);
      if (progressBarOrder == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sendInvoice;
      CustomTextView sendInvoice = rootView.findViewById(id);
      if (sendInvoice == null) {
        break missingId;
      }

      id = R.id.support;
      CustomTextView support = rootView.findViewById(id);
      if (support == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Same pattern as internetLayout: the raw view is checked for null here, and
      // AppToolbarBinding.bind then works on the included layout's root.
      AppToolbarBinding binding_toolbar = AppToolbarBinding.bind(toolbar);

      // Returns only after all nine lookups have succeeded; the root must be a RelativeLayout for
      // the cast.
      return new OrderDetailsBinding((RelativeLayout) rootView, bbpsLogo, binding_internetLayout,
          orderDetailTopBarLayout, ordersBottomlayout, progressBarOrder, recyclerView, sendInvoice,
          support, binding_toolbar);
    }
    // Only reached through break; for example, if support is missing, id holds R.id.support and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
