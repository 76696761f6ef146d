package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Base class for the order footer layout. It holds one final reference per view and the bound
 * OrderDetail. The subclass implements setDetails and decides how the views are filled from it.
 */
public abstract class OrderFooterBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionIconsLayout;

  @NonNull
  public final View amountDivider;

  @NonNull
  public final CustomTextView amountPaid;

  @NonNull
  public final CustomTextView billAmount;

  @NonNull
  public final CustomTextView billAmountLabel;

  @NonNull
  public final CustomTextView convenienceFee;

  @NonNull
  public final CustomTextView convenienceFeeLabel;

  @NonNull
  public final CustomTextView creditUsed;

  @NonNull
  public final CustomTextView nikiCreditEarned;

  @NonNull
  public final CustomTextView nikiPromoCodeApplied;

  @NonNull
  public final CustomTextView nikiPromoCodeAppliedLbl;

  @NonNull
  public final LinearLayout payMentLayout;

  @NonNull
  public final CustomTextView paymentMethod;

  @NonNull
  public final CustomTextView totalAmountPaid;

  @Bindable
  protected OrderDetail mDetails;

  /**
   * Each view argument must come from the same inflated order_footer tree as _root. The fields are
   * final, so a binding can never be re-pointed at other views.
   */
  protected OrderFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionIconsLayout, View amountDivider, CustomTextView amountPaid,
      CustomTextView billAmount, CustomTextView billAmountLabel, CustomTextView convenienceFee,
      CustomTextView convenienceFeeLabel, CustomTextView creditUsed,
      CustomTextView nikiCreditEarned, CustomTextView nikiPromoCodeApplied,
      CustomTextView nikiPromoCodeAppliedLbl, LinearLayout payMentLayout,
      CustomTextView paymentMethod, CustomTextView totalAmountPaid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionIconsLayout = actionIconsLayout;
    this.amountDivider = amountDivider;
    this.amountPaid = amountPaid;
    this.billAmount = billAmount;
    this.billAmountLabel = billAmountLabel;
    this.convenienceFee = convenienceFee;
    this.convenienceFeeLabel = convenienceFeeLabel;
    this.creditUsed = creditUsed;
    this.nikiCreditEarned = nikiCreditEarned;
    this.nikiPromoCodeApplied = nikiPromoCodeApplied;
    this.nikiPromoCodeAppliedLbl = nikiPromoCodeAppliedLbl;
    this.payMentLayout = payMentLayout;
    this.paymentMethod = paymentMethod;
    this.totalAmountPaid = totalAmountPaid;
  }

  /**
   * Passing null is allowed. The implementation treats a null detail as "no data": amounts fall
   * back to "0" and the conditional rows are hidden.
   */
  public abstract void setDetails(@Nullable OrderDetail details);

  @Nullable
  public OrderDetail getDetails() {
    // Returns whatever setDetails last stored, which can be null. The views may not show it yet,
    // because rebinding is queued rather than run on the spot.
    return mDetails;
  }

  @NonNull
  public static OrderFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component. A component set later with DataBindingUtil is
    // picked up on each call, because it is read at inflate time.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid statically compiled dependency of Data Binding in
   * library modules. In the inflated class, the object will be cast to DataBindingComponent.
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} or from data binding
   * library modules use
   * {@code DataBindingUtil.inflate(inflater, R.layout.order_footer, root, attachToRoot,
   * bindingComponent)}.
   */
  @NonNull
  @Deprecated
  public static OrderFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed to order_footer. Any other layout passed through this route would not
    // yield an OrderFooterBinding.
    return ViewDataBinding.<OrderFooterBinding>inflateInternal(inflater, R.layout.order_footer, root, attachToRoot, component);
  }

  @NonNull
  public static OrderFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. Layout params from the root tag are therefore not applied until
    // the caller adds the view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid statically compiled dependency of Data Binding in
   * library modules. In the inflated class, the object will be cast to DataBindingComponent.
   * @deprecated use {@link #inflate(LayoutInflater)} or from data binding
   * library modules use
   * {@code DataBindingUtil.inflate(inflater, R.layout.order_footer, null, false, component)}.
   */
  @NonNull
  @Deprecated
  public static OrderFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OrderFooterBinding>inflateInternal(inflater, R.layout.order_footer, null, false, component);
  }

  /**
   * The view must be the root of an inflated order_footer. If another layout's root is passed, the
   * cast in the overload below fails.
   */
  public static OrderFooterBinding bind(@NonNull View view) {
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
  public static OrderFooterBinding bind(@NonNull View view, @Nullable Object component) {
    return (OrderFooterBinding)bind(component, view, R.layout.order_footer);
  }
}
