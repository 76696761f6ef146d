/*
 * Abstract base for the ration item action layout. It exposes the image and title views and holds
 * the RationSKUList being shown. Writing that item and pushing it into the views is left to the
 * subclass through setProductskuaction. The static inflate and bind overloads pass the layout id
 * to the library; those taking no component use DataBindingUtil's default component.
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
import com.velnorio.niki.models.RationSKUList;
import com.velnorio.niki.utils.CustomTextView;

public abstract class RationItemActionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final CustomTextView tvActionPanelTitle;

  /**
   * Marked as a bindable property. The subclass setter writes it, and the getter returns it, null
   * until first set.
   */
  @Bindable
  protected RationSKUList mProductskuaction;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, handed straight to
   * the parent.
   */
  protected RationItemActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, CustomTextView tvActionPanelTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.tvActionPanelTitle = tvActionPanelTitle;
  }

  public abstract void setProductskuaction(@Nullable RationSKUList productskuaction);

  @Nullable
  public RationSKUList getProductskuaction() {
    return mProductskuaction;
  }

  @NonNull
  public static RationItemActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default component, so all inflate paths meet in inflateInternal.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RationItemActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates ration_item_action under the parent, attaching it only when asked, and returns the
    // binding typed to this class.
    return ViewDataBinding.<RationItemActionBinding>inflateInternal(inflater, R.layout.ration_item_action, parent, attachToParent, component);
  }

  @NonNull
  public static RationItemActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RationItemActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used and nothing is attached; the caller places the root view.
    return ViewDataBinding.<RationItemActionBinding>inflateInternal(inflater, R.layout.ration_item_action, null, false, component);
  }

  public static RationItemActionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RationItemActionBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view of this layout and casts the library's result to this type.
    return (RationItemActionBinding)bind(component, view, R.layout.ration_item_action);
  }
}
