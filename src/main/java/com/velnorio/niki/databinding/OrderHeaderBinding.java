/*
 * Holds typed references to every view of the order_header layout plus the OrderDetail bound to
 * it, and gives static ways to obtain an instance. The inflate methods inflate
 * R.layout.order_header, and the bind methods attach to a view already inflated from it. Those
 * entry points without a component argument fill in DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated overloads. The setDetails setter is abstract, so a concrete subclass
 * decides how a new detail reaches the views, while getDetails simply returns the stored field.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velnorio.niki.R;
import com.velnorio.niki.models.OrderDetail;
import com.velnorio.niki.utils.CustomTextView;

/**
 * The view fields are final and set once by the constructor. Most are CustomTextView; the
 * exceptions are four LinearLayout containers and the repeatOrder Button.
 */
public abstract class OrderHeaderBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView approvalRefNo;

  @NonNull
  public final CustomTextView bbpsTransactionRefNo;

  @NonNull
  public final CustomTextView billDate;

  @NonNull
  public final CustomTextView billDueDate;

  @NonNull
  public final CustomTextView billPeriod;

  @NonNull
  public final CustomTextView billerStatus;

  @NonNull
  public final CustomTextView bordingPoint;

  @NonNull
  public final CustomTextView cancellationCharges;

  @NonNull
  public final CustomTextView customerId;

  @NonNull
  public final CustomTextView dealSummary;

  @NonNull
  public final CustomTextView departureDetails;

  @NonNull
  public final LinearLayout fulfilledByContainer;

  @NonNull
  public final CustomTextView fullFilledBy;

  @NonNull
  public final CustomTextView hotelInvoiceId;

  @NonNull
  public final CustomTextView hotelName;

  @NonNull
  public final LinearLayout itemsLayout;

  @NonNull
  public final CustomTextView labelFulfilledBy;

  @NonNull
  public final CustomTextView landmark;

  @NonNull
  public final CustomTextView operator;

  @NonNull
  public final CustomTextView orderDate;

  @NonNull
  public final CustomTextView orderDetails;

  @NonNull
  public final CustomTextView orderDomainName;

  @NonNull
  public final CustomTextView orderId;

  @NonNull
  public final CustomTextView orderParam1;

  @NonNull
  public final CustomTextView orderParam2;

  @NonNull
  public final CustomTextView orderStatus;

  @NonNull
  public final CustomTextView orderStatusSeperator;

  @NonNull
  public final CustomTextView orderUniqueId;

  @NonNull
  public final LinearLayout ordersBottomlayout;

  @NonNull
  public final LinearLayout passengerDetails;

  @NonNull
  public final CustomTextView payeeMobileNumber;

  @NonNull
  public final CustomTextView pickUpTime;

  @NonNull
  public final CustomTextView poweredByOrder;

  @NonNull
  public final Button repeatOrder;

  @NonNull
  public final CustomTextView sendInvoice;

  @NonNull
  public final CustomTextView showdateTime;

  @NonNull
  public final CustomTextView sourceDestination;

  @NonNull
  public final CustomTextView sourceRefNo;

  @NonNull
  public final CustomTextView support;

  @NonNull
  public final CustomTextView travellDetails;

  @NonNull
  public final CustomTextView txtNoOrdersFound;

  @Bindable
  protected OrderDetail mDetails;

  /**
   * Each view argument lands in the field of the same name. A subclass must pass the views in
   * exactly this parameter order, or fields will point at the wrong views.
   */
  protected OrderHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView approvalRefNo, CustomTextView bbpsTransactionRefNo, CustomTextView billDate,
      CustomTextView billDueDate, CustomTextView billPeriod, CustomTextView billerStatus,
      CustomTextView bordingPoint, CustomTextView cancellationCharges, CustomTextView customerId,
      CustomTextView dealSummary, CustomTextView departureDetails,
      LinearLayout fulfilledByContainer, CustomTextView fullFilledBy, CustomTextView hotelInvoiceId,
      CustomTextView hotelName, LinearLayout itemsLayout, CustomTextView labelFulfilledBy,
      CustomTextView landmark, CustomTextView operator, CustomTextView orderDate,
      CustomTextView orderDetails, CustomTextView orderDomainName, CustomTextView orderId,
      CustomTextView orderParam1, CustomTextView orderParam2, CustomTextView orderStatus,
      CustomTextView orderStatusSeperator, CustomTextView orderUniqueId,
      LinearLayout ordersBottomlayout, LinearLayout passengerDetails,
      CustomTextView payeeMobileNumber, CustomTextView pickUpTime, CustomTextView poweredByOrder,
      Button repeatOrder, CustomTextView sendInvoice, CustomTextView showdateTime,
      CustomTextView sourceDestination, CustomTextView sourceRefNo, CustomTextView support,
      CustomTextView travellDetails, CustomTextView txtNoOrdersFound) {
    // The local field count goes to ViewDataBinding, which uses it to size its tracking of
    // observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.approvalRefNo = approvalRefNo;
    this.bbpsTransactionRefNo = bbpsTransactionRefNo;
    this.billDate = billDate;
    this.billDueDate = billDueDate;
    this.billPeriod = billPeriod;
    this.billerStatus = billerStatus;
    this.bordingPoint = bordingPoint;
    this.cancellationCharges = cancellationCharges;
    this.customerId = customerId;
    this.dealSummary = dealSummary;
    this.departureDetails = departureDetails;
    this.fulfilledByContainer = fulfilledByContainer;
    this.fullFilledBy = fullFilledBy;
    this.hotelInvoiceId = hotelInvoiceId;
    this.hotelName = hotelName;
    this.itemsLayout = itemsLayout;
    this.labelFulfilledBy = labelFulfilledBy;
    this.landmark = landmark;
    this.operator = operator;
    this.orderDate = orderDate;
    this.orderDetails = orderDetails;
    this.orderDomainName = orderDomainName;
    this.orderId = orderId;
    this.orderParam1 = orderParam1;
    this.orderParam2 = orderParam2;
    this.orderStatus = orderStatus;
    this.orderStatusSeperator = orderStatusSeperator;
    this.orderUniqueId = orderUniqueId;
    this.ordersBottomlayout = ordersBottomlayout;
    this.passengerDetails = passengerDetails;
    this.payeeMobileNumber = payeeMobileNumber;
    this.pickUpTime = pickUpTime;
    this.poweredByOrder = poweredByOrder;
    this.repeatOrder = repeatOrder;
    this.sendInvoice = sendInvoice;
    this.showdateTime = showdateTime;
    this.sourceDestination = sourceDestination;
    this.sourceRefNo = sourceRefNo;
    this.support = support;
    this.travellDetails = travellDetails;
    this.txtNoOrdersFound = txtNoOrdersFound;
  }

  /**
   * It is left abstract, so storing the value and scheduling a view update are up to the subclass.
   * Null is allowed by the annotation.
   */
  public abstract void setDetails(@Nullable OrderDetail details);

  /**
   * Returns null until a detail has been set, or after setDetails(null).
   */
  @Nullable
  public OrderDetail getDetails() {
    return mDetails;
  }

  /**
   * With a non-null root and attachToRoot false, LayoutInflater uses root only to build the new
   * view's layout parameters.
   */
  @NonNull
  public static OrderHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid statically compiled dependency of Data Binding in
   * library modules. In the inflated class, the object will be cast to DataBindingComponent.
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} or from data binding
   * library modules use
   * {@code DataBindingUtil.inflate(inflater, R.layout.order_header, root, attachToRoot,
   * bindingComponent)}.
   */
  @NonNull
  @Deprecated
  public static OrderHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.order_header and returns the binding created for it, cast
    // to this type.
    return ViewDataBinding.<OrderHeaderBinding>inflateInternal(inflater, R.layout.order_header, root, attachToRoot, component);
  }

  /**
   * There is no parent here, so the inflated root view has no layout parameters from a container
   * and stays detached.
   */
  @NonNull
  public static OrderHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid statically compiled dependency of Data Binding in
   * library modules. In the inflated class, the object will be cast to DataBindingComponent.
   * @deprecated use {@link #inflate(LayoutInflater)} or from data binding
   * library modules use
   * {@code DataBindingUtil.inflate(inflater, R.layout.order_header, null, false, component)}.
   */
  @NonNull
  @Deprecated
  public static OrderHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the result is never attached; the caller must add the root view
    // to a hierarchy itself.
    return ViewDataBinding.<OrderHeaderBinding>inflateInternal(inflater, R.layout.order_header, null, false, component);
  }

  /**
   * The view should be the root of a layout inflated from R.layout.order_header, because binding
   * resolves it against that layout id.
   */
  public static OrderHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid statically compiled dependency of Data Binding in
   * library modules. In the inflated class, the object will be cast to DataBindingComponent.
   * @deprecated use {@link #bind(View)} or from data binding
   * library modules use {@code DataBindingUtil.bind(root, component)}.
   */
  @Deprecated
  public static OrderHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails with ClassCastException if the binding returned for the view is not an
    // OrderHeaderBinding.
    return (OrderHeaderBinding)bind(component, view, R.layout.order_header);
  }
}
