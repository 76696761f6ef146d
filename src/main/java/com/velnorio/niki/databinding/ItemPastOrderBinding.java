/*
 * Binds the item_past_order layout to an Order through the data binding library. The static
 * factories inflate the layout, or attach to an existing view, and return the library's concrete
 * subclass for it. That subclass passes the mapped views through the protected constructor and
 * supplies setOrder, which is left abstract here. getOrder returns whatever mOrder holds. The
 * public final fields give callers direct access to each child view.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.volley.toolbox.NetworkImageView;
import com.velnorio.niki.R;
import com.velnorio.niki.models.Order;
import com.velnorio.niki.utils.CustomTextView;

public abstract class ItemPastOrderBinding extends ViewDataBinding {
  /**
   * Returned by getOrder; nothing in this class writes it, so it stays null until a subclass
   * assigns it.
   */
  @Bindable
  protected Order mOrder;

  @NonNull
  public final CustomTextView cabType;

  @NonNull
  public final CustomTextView customerId;

  @NonNull
  public final CustomTextView deal;

  @NonNull
  public final CustomTextView dealBy;

  @NonNull
  public final CustomTextView deliverLocation;

  @NonNull
  public final CustomTextView hotelName;

  @NonNull
  public final CustomTextView hotelStayDuration;

  @NonNull
  public final NetworkImageView icon;

  @NonNull
  public final CustomTextView journeyDetails;

  @NonNull
  public final RelativeLayout layoutItem;

  @NonNull
  public final LinearLayout llIcons;

  @NonNull
  public final CustomTextView movie;

  @NonNull
  public final CustomTextView operator;

  @NonNull
  public final CustomTextView orderAmount;

  @NonNull
  public final CustomTextView orderItems;

  @NonNull
  public final CustomTextView orderSummaryId;

  @NonNull
  public final CustomTextView orderTitle;

  @NonNull
  public final CustomTextView param1;

  @NonNull
  public final CustomTextView param2;

  @NonNull
  public final CustomTextView phoneNumber;

  @NonNull
  public final Button repeatOrder;

  @NonNull
  public final LinearLayout repeatOrderWrap;

  @NonNull
  public final CustomTextView status;

  @NonNull
  public final CustomTextView theatre;

  @NonNull
  public final CustomTextView travelDate;

  @NonNull
  public final CustomTextView tvDate;

  @NonNull
  public final CustomTextView uniqueId;

  /**
   * Stores each received view unchanged in the field of the same name. The arguments must follow
   * the parameter order exactly, since most share the CustomTextView type and a swapped pair would
   * still compile.
   */
  protected ItemPastOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView cabType, CustomTextView customerId, CustomTextView deal, CustomTextView dealBy,
      CustomTextView deliverLocation, CustomTextView hotelName, CustomTextView hotelStayDuration,
      NetworkImageView icon, CustomTextView journeyDetails, RelativeLayout layoutItem,
      LinearLayout llIcons, CustomTextView movie, CustomTextView operator,
      CustomTextView orderAmount, CustomTextView orderItems, CustomTextView orderSummaryId,
      CustomTextView orderTitle, CustomTextView param1, CustomTextView param2,
      CustomTextView phoneNumber, Button repeatOrder, LinearLayout repeatOrderWrap,
      CustomTextView status, CustomTextView theatre, CustomTextView travelDate, CustomTextView tvDate,
      CustomTextView uniqueId) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.cabType = cabType;
    this.customerId = customerId;
    this.deal = deal;
    this.dealBy = dealBy;
    this.deliverLocation = deliverLocation;
    this.hotelName = hotelName;
    this.hotelStayDuration = hotelStayDuration;
    this.icon = icon;
    this.journeyDetails = journeyDetails;
    this.layoutItem = layoutItem;
    this.llIcons = llIcons;
    this.movie = movie;
    this.operator = operator;
    this.orderAmount = orderAmount;
    this.orderItems = orderItems;
    this.orderSummaryId = orderSummaryId;
    this.orderTitle = orderTitle;
    this.param1 = param1;
    this.param2 = param2;
    this.phoneNumber = phoneNumber;
    this.repeatOrder = repeatOrder;
    this.repeatOrderWrap = repeatOrderWrap;
    this.status = status;
    this.theatre = theatre;
    this.travelDate = travelDate;
    this.tvDate = tvDate;
    this.uniqueId = uniqueId;
  }

  /**
   * Null is allowed by the annotation.
   */
  public abstract void setOrder(@Nullable Order order);

  @Nullable
  public Order getOrder() {
    // May be null when no order has been assigned.
    return mOrder;
  }

  @NonNull
  public static ItemPastOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component, matching the deprecated four-argument form called
    // with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPastOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_past_order and builds its binding; when attachToRoot is true,
    // the new view is added to root.
    return ViewDataBinding.<ItemPastOrderBinding>inflateInternal(inflater, R.layout.item_past_order, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPastOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is not attached to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPastOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPastOrderBinding>inflateInternal(inflater, R.layout.item_past_order, null, false, component);
  }

  public static ItemPastOrderBinding bind(@NonNull View view) {
    // view should be the root of an item_past_order layout, since that layout id is what selects
    // the binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPastOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns a general ViewDataBinding, so it is cast to this type for callers.
    return (ItemPastOrderBinding)bind(component, view, R.layout.item_past_order);
  }
}
