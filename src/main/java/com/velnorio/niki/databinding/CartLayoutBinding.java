/*
 * Binds the cart_layout view tree: a RelativeLayout root plus four views found by id. bind reuses
 * the root itself as cartLayout, so cartLayout and getRoot return the same object. Every inflate
 * call goes through bind, so any binding it returns has every field set.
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

public final class CartLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView cartAmount;

  /**
   * Same object as rootView; bind assigns the root here rather than searching for a child with
   * this id.
   */
  @NonNull
  public final RelativeLayout cartLayout;

  @NonNull
  public final LinearLayout cartText;

  @NonNull
  public final CustomTextView cartWeight;

  @NonNull
  public final CustomTextView cartsavings;

  private CartLayoutBinding(@NonNull RelativeLayout rootView, @NonNull CustomTextView cartAmount,
      @NonNull RelativeLayout cartLayout, @NonNull LinearLayout cartText,
      @NonNull CustomTextView cartWeight, @NonNull CustomTextView cartsavings) {
    this.rootView = rootView;
    this.cartAmount = cartAmount;
    this.cartLayout = cartLayout;
    this.cartText = cartText;
    this.cartWeight = cartWeight;
    this.cartsavings = cartsavings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cart_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The lookups run in the order cartAmount, cartText, cartWeight, cartsavings. The first one
    // that returns null leaves id on that view's id, which the code after the block turns into a
    // resource name.
    missingId: {
      id = R.id.cartAmount;
      CustomTextView cartAmount = rootView.findViewById(id);
      if (cartAmount == null) {
        break missingId;
      }

      // No lookup or null check: the root itself serves as cartLayout, so this step can never
      // trigger the exception, and id still holds R.id.cartAmount here.
      RelativeLayout cartLayout = (RelativeLayout) rootView;

      id = R.id.cartText;
      LinearLayout cartText = rootView.findViewById(id);
      if (cartText == null) {
        break missingId;
      }

      id = R.id.cartWeight;
      CustomTextView cartWeight = rootView.findViewById(id);
      if (cartWeight == null) {
        break missingId;
      }

      id = R.id.cartsavings;
      CustomTextView cartsavings = rootView.findViewById(id);
      if (cartsavings == null) {
        break missingId;
      }

      return new CartLayoutBinding((RelativeLayout) rootView, cartAmount, cartLayout, cartText,
          cartWeight, cartsavings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
