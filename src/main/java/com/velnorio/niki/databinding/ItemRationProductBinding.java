/*
 * Base type for the ration product card binding. It exposes the image and the mrp, price and
 * saving text views, holds the bound RationProduct and leaves setProduct to a subclass. Because
 * the text views are public, callers can fill them directly. The inflate and bind overloads target
 * the item_ration_product layout, and the short ones use DataBindingUtil's default component.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velnorio.niki.R;
import com.velnorio.niki.models.RationProduct;
import com.velnorio.niki.utils.CustomTextView;

public abstract class ItemRationProductBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final CustomTextView mrp;

  @NonNull
  public final CustomTextView price;

  @NonNull
  public final CustomTextView saving;

  /**
   * Assigned by the subclass setter; getProduct reads it back without triggering a rebind.
   */
  @Bindable
  protected RationProduct mProduct;

  /**
   * View arguments arrive in this order: image, mrp, price, saving.
   */
  protected ItemRationProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImage, CustomTextView mrp, CustomTextView price, CustomTextView saving) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
    this.mrp = mrp;
    this.price = price;
    this.saving = saving;
  }

  public abstract void setProduct(@Nullable RationProduct product);

  @Nullable
  public RationProduct getProduct() {
    return mProduct;
  }

  @NonNull
  public static ItemRationProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRationProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent and attach flag are passed through unchanged, and the result is cast to this
    // type.
    return ViewDataBinding.<ItemRationProductBinding>inflateInternal(inflater, R.layout.item_ration_product, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRationProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRationProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRationProductBinding>inflateInternal(inflater, R.layout.item_ration_product, null, false, component);
  }

  @NonNull
  public static ItemRationProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRationProductBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view of this layout.
    return (ItemRationProductBinding)bind(component, view, R.layout.item_ration_product);
  }
}
