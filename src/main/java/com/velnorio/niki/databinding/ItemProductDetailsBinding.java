/*
 * Declares the views and the RationSKUList variable for the item_product_details layout, and
 * offers static inflate and bind factories. The plain overloads pass DataBindingUtil's default
 * component to the deprecated ones, which hand the layout id to ViewDataBinding and get back the
 * concrete binding for that layout.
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

public abstract class ItemProductDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final CustomTextView priceText;

  @NonNull
  public final LinearLayout share;

  /**
   * This field backs the bindable product variable; because getProductsku returns it, a setter has
   * to assign it for the getter to reflect the value that was set.
   */
  @Bindable
  protected RationSKUList mProductsku;

  protected ItemProductDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImage, CustomTextView priceText, LinearLayout share) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
    this.priceText = priceText;
    this.share = share;
  }

  /**
   * Concrete subclasses decide how a new value is stored and when the views are refreshed.
   */
  public abstract void setProductsku(@Nullable RationSKUList productsku);

  @Nullable
  public RationSKUList getProductsku() {
    return mProductsku;
  }

  /**
   * This form inflates the layout under the given parent and attaches it only when attachToRoot is
   * true.
   */
  @NonNull
  public static ItemProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemProductDetailsBinding>inflateInternal(inflater, R.layout.item_product_details, root, attachToRoot, component);
  }

  /**
   * With no parent, the view is inflated detached (null root, attachToRoot false), so the caller
   * must add the binding's root to a hierarchy.
   */
  @NonNull
  public static ItemProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemProductDetailsBinding>inflateInternal(inflater, R.layout.item_product_details, null, false, component);
  }

  /**
   * Binds a view already inflated elsewhere, using the default component.
   */
  public static ItemProductDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemProductDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind result is cast to this type, so the view has to come from
    // item_product_details.
    return (ItemProductDetailsBinding)bind(component, view, R.layout.item_product_details);
  }
}
