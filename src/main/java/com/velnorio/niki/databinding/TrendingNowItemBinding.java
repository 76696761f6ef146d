/*
 * Data-binding base for the trending-now list item. It exposes the ivTrendingNow image view and
 * holds the bound TrendingNow model in mTrendingNow, which a subclass fills through
 * setTrendingNow. Every static inflate and bind overload uses the trending_now_item layout and
 * goes through ViewDataBinding; the overloads without a component argument pass DataBindingUtil's
 * default component.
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

import com.android.volley.toolbox.NetworkImageView;
import com.velnorio.niki.R;
import com.velnorio.niki.models.TrendingNow;

public abstract class TrendingNowItemBinding extends ViewDataBinding {
  @NonNull
  public final NetworkImageView ivTrendingNow;

  /**
   * Set only through the subclass's setTrendingNow, so getTrendingNow returns null until a model
   * is bound.
   */
  @Bindable
  protected TrendingNow mTrendingNow;

  protected TrendingNowItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NetworkImageView ivTrendingNow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTrendingNow = ivTrendingNow;
  }

  /**
   * An implementation must store the model in mTrendingNow and schedule a rebind so the image view
   * reflects it.
   */
  public abstract void setTrendingNow(@Nullable TrendingNow trendingNow);

  @Nullable
  public TrendingNow getTrendingNow() {
    return mTrendingNow;
  }

  @NonNull
  public static TrendingNowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, adding the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrendingNowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates trending_now_item and creates the binding for it; attachToRoot
    // decides whether the new view is added to root.
    return ViewDataBinding.<TrendingNowItemBinding>inflateInternal(inflater, R.layout.trending_now_item, root, attachToRoot, component);
  }

  @NonNull
  public static TrendingNowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrendingNowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the new view detached, with no parent layout params.
    return ViewDataBinding.<TrendingNowItemBinding>inflateInternal(inflater, R.layout.trending_now_item, null, false, component);
  }

  public static TrendingNowItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TrendingNowItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from trending_now_item, which is the layout ID passed to the
    // lookup.
    return (TrendingNowItemBinding)bind(component, view, R.layout.trending_now_item);
  }
}
