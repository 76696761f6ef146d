/*
 * Base type for the ration category card binding. It exposes the image view and the bound
 * RationCategory, leaves setCategory to a subclass, and offers inflate and bind entry points for
 * the item_ration layout. The entry points without a component argument pass DataBindingUtil's
 * default component on to the deprecated overloads that take one.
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
import com.velnorio.niki.models.RationCategory;

public abstract class ItemRationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRation;

  /**
   * Written by the subclass's setCategory; getCategory only reads it back and triggers nothing.
   */
  @Bindable
  protected RationCategory mCategory;

  protected ItemRationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivRation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRation = ivRation;
  }

  public abstract void setCategory(@Nullable RationCategory category);

  @Nullable
  public RationCategory getCategory() {
    return mCategory;
  }

  @NonNull
  public static ItemRationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns whatever binding the library creates for item_ration, cast to this type.
    return ViewDataBinding.<ItemRationBinding>inflateInternal(inflater, R.layout.item_ration, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemRationBinding>inflateInternal(inflater, R.layout.item_ration, null, false, component);
  }

  @NonNull
  public static ItemRationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRationBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout and casts the library's result to this type.
    return (ItemRationBinding)bind(component, view, R.layout.item_ration);
  }
}
