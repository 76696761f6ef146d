/*
 * Base type for the single-image ration card. It holds only the bound RationSKUList, with no
 * public view fields, and leaves setProductView to a subclass. The inflate and bind overloads all
 * resolve to the item_ration_image layout, and the short forms supply DataBindingUtil's default
 * component.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velnorio.niki.R;
import com.velnorio.niki.models.RationSKUList;

public abstract class ItemRationImageBinding extends ViewDataBinding {
  /**
   * Set by the subclass setter; getProductView returns it without side effects.
   */
  @Bindable
  protected RationSKUList mProductView;

  /**
   * Takes no view arguments because this type exposes no views.
   */
  protected ItemRationImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setProductView(@Nullable RationSKUList productView);

  @Nullable
  public RationSKUList getProductView() {
    return mProductView;
  }

  @NonNull
  public static ItemRationImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRationImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRationImageBinding>inflateInternal(inflater, R.layout.item_ration_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRationImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRationImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the inflated root gets no container layout parameters.
    return ViewDataBinding.<ItemRationImageBinding>inflateInternal(inflater, R.layout.item_ration_image, null, false, component);
  }

  @NonNull
  public static ItemRationImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRationImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRationImageBinding)bind(component, view, R.layout.item_ration_image);
  }
}
