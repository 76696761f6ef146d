/*
 * Declares the data-binding view holder for the item_deal layout: six child views plus one Deal
 * variable, with setDeal left to a concrete subclass. The inflate and bind overloads all go
 * through ViewDataBinding and the layout id item_deal, and the ones without a component argument
 * pass DataBindingUtil's default component. The binding object returned is whatever data binding
 * creates for that layout.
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
import com.velnorio.niki.models.Deal;
import com.velnorio.niki.utils.CustomTextView;

public abstract class ItemDealBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView dealName;

  @NonNull
  public final CustomTextView dealPrice;

  @NonNull
  public final CustomTextView dealQuantity;

  @NonNull
  public final CustomTextView dealSaving;

  @NonNull
  public final CustomTextView dealVoucher;

  @NonNull
  public final View dealsDivider;

  /**
   * Deal currently bound to the row. It is only written by the subclass's setDeal and is read back
   * through getDeal, so it is null until a deal is set.
   */
  @Bindable
  protected Deal mDeal;

  /**
   * The view arguments are supplied already found by the subclass, and the superclass receives the
   * root and the count of observed local fields.
   */
  protected ItemDealBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView dealName, CustomTextView dealPrice, CustomTextView dealQuantity,
      CustomTextView dealSaving, CustomTextView dealVoucher, View dealsDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dealName = dealName;
    this.dealPrice = dealPrice;
    this.dealQuantity = dealQuantity;
    this.dealSaving = dealSaving;
    this.dealVoucher = dealVoucher;
    this.dealsDivider = dealsDivider;
  }

  /**
   * Implementations store the deal and schedule a rebind, so the views are updated on the next
   * binding pass rather than immediately.
   */
  public abstract void setDeal(@Nullable Deal deal);

  @Nullable
  public Deal getDeal() {
    return mDeal;
  }

  /**
   * Uses the default component and returns the binding for the inflated item_deal layout, attached
   * to root only if attachToRoot is true.
   */
  @NonNull
  public static ItemDealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload: it takes an explicit binding component, which it passes through to
   * inflateInternal.
   */
  @NonNull
  @Deprecated
  public static ItemDealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_deal and returns the binding that data binding
    // creates for it, cast to this type.
    return ViewDataBinding.<ItemDealBinding>inflateInternal(inflater, R.layout.item_deal, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDealBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemDealBinding>inflateInternal(inflater, R.layout.item_deal, null, false, component);
  }

  /**
   * Binds an existing view tree that must have been inflated from item_deal.
   */
  public static ItemDealBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDealBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind resolves the binding for the given layout id, and the result
    // is cast to this type.
    return (ItemDealBinding)bind(component, view, R.layout.item_deal);
  }
}
