/*
 * Binds the item_giftcard layout to a Giftcard through the data binding library. The static
 * factories inflate the layout, or attach to an existing view, and return the concrete subclass
 * the library builds for it. That subclass exposes the image view and the bound giftcard, and
 * supplies setGiftcard, which is left abstract here.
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
import com.velnorio.niki.models.Giftcard;

public abstract class ItemGiftcardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivGiftcard;

  /**
   * Returned by getGiftcard; nothing in this class writes it, so it stays null until a subclass
   * assigns it.
   */
  @Bindable
  protected Giftcard mGiftcard;

  protected ItemGiftcardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivGiftcard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGiftcard = ivGiftcard;
  }

  /**
   * Null is allowed by the annotation.
   */
  public abstract void setGiftcard(@Nullable Giftcard giftcard);

  @Nullable
  public Giftcard getGiftcard() {
    return mGiftcard;
  }

  @NonNull
  public static ItemGiftcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component, so this matches the deprecated four-argument form
    // called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGiftcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGiftcardBinding>inflateInternal(inflater, R.layout.item_giftcard, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGiftcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGiftcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the new view is not attached to any view group.
    return ViewDataBinding.<ItemGiftcardBinding>inflateInternal(inflater, R.layout.item_giftcard, null, false, component);
  }

  public static ItemGiftcardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGiftcardBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns a general ViewDataBinding, so it is cast to this type; the view should
    // be the root of an item_giftcard layout, since that layout id selects the binding.
    return (ItemGiftcardBinding)bind(component, view, R.layout.item_giftcard);
  }
}
