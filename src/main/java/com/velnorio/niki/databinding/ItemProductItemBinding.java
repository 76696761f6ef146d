/*
 * Declares five views of the item_product_item layout, namely ivImage, priceLayout, priceText,
 * saveText and a plain View, plus a RationSKUList variable, with static inflate and bind
 * factories. The plain overloads supply DataBindingUtil's default component, and the deprecated
 * ones pass the layout id to ViewDataBinding, which builds the concrete binding.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velnorio.niki.R;
import com.velnorio.niki.models.RationSKUList;
import com.velnorio.niki.utils.CustomTextView;

public abstract class ItemProductItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final CustomTextView priceText;

  @NonNull
  public final CustomTextView saveText;

  /**
   * Because this is typed as a plain View, only View methods are available without a cast.
   */
  @NonNull
  public final View view;

  /**
   * Because getProductsku returns this field, a setProductsku implementation must assign it for
   * the getter to reflect the value that was set.
   */
  @Bindable
  protected RationSKUList mProductsku;

  /**
   * Stores the views passed in by the subclass in parameter order, while _localFieldCount goes
   * unchanged to ViewDataBinding.
   */
  protected ItemProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImage, LinearLayout priceLayout, CustomTextView priceText,
      CustomTextView saveText, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
    this.priceLayout = priceLayout;
    this.priceText = priceText;
    this.saveText = saveText;
    this.view = view;
  }

  public abstract void setProductsku(@Nullable RationSKUList productsku);

  @Nullable
  public RationSKUList getProductsku() {
    return mProductsku;
  }

  /**
   * Inflates the layout under the given parent, attaching it only when attachToRoot is true.
   */
  @NonNull
  public static ItemProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemProductItemBinding>inflateInternal(inflater, R.layout.item_product_item, root, attachToRoot, component);
  }

  /**
   * With no parent, the view is inflated detached, so the caller must add the root to a hierarchy.
   */
  @NonNull
  public static ItemProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemProductItemBinding>inflateInternal(inflater, R.layout.item_product_item, null, false, component);
  }

  /**
   * Binds a view already inflated elsewhere, using the default component.
   */
  public static ItemProductItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemProductItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_product_item.
    return (ItemProductItemBinding)bind(component, view, R.layout.item_product_item);
  }
}
