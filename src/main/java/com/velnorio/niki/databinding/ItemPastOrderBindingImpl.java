/*
 * Binds one Order to a past-order list row. Each text view shows an Order getter value, and each
 * optional row is shown only when its value is non-null and is set to GONE otherwise. setOrder and
 * invalidateAll only raise a dirty bit (0x1 for a new order, 0x2 for a full invalidate) and ask
 * for a rebind. executeBindings later snapshots and clears those bits under the object lock, reads
 * every getter once, derives the texts and visibilities, and writes them to the views. Every view
 * update in that pass runs only when bit 0x1 or 0x2 is set.
 */
package com.velnorio.niki.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velnorio.niki.R;
import com.velnorio.niki.models.Order;

public class ItemPastOrderBindingImpl extends ItemPastOrderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These ids belong to views that no binding expression updates; mapBindings puts each at
        // the listed index of the bindings array, so indices 21 to 27 here must match the casts in
        // the constructor below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutItem, 21);
        sViewsWithIds.put(R.id.llIcons, 22);
        sViewsWithIds.put(R.id.repeatOrderWrap, 23);
        sViewsWithIds.put(R.id.repeatOrder, 24);
        sViewsWithIds.put(R.id.hotelStayDuration, 25);
        sViewsWithIds.put(R.id.travelDate, 26);
        sViewsWithIds.put(R.id.orderItems, 27);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x2 before
     * any pass runs; any non-zero value means a rebind is pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemPastOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Every one of the 28 slots, 0 through 27, is cast to a view in the next constructor, so
        // this count must stay one more than the highest index used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ItemPastOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in the parent constructor's parameter order, not index order; the 0
        // means no observable fields are tracked, which is why onFieldChange never has work to do.
        super(bindingComponent, root, 0
            , (com.velnorio.niki.utils.CustomTextView) bindings[8]
            , (com.velnorio.niki.utils.CustomTextView) bindings[10]
            , (com.velnorio.niki.utils.CustomTextView) bindings[20]
            , (com.velnorio.niki.utils.CustomTextView) bindings[19]
            , (com.velnorio.niki.utils.CustomTextView) bindings[13]
            , (com.velnorio.niki.utils.CustomTextView) bindings[7]
            , (com.velnorio.niki.utils.CustomTextView) bindings[25]
            , (com.android.volley.toolbox.NetworkImageView) bindings[1]
            , (com.velnorio.niki.utils.CustomTextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (com.velnorio.niki.utils.CustomTextView) bindings[17]
            , (com.velnorio.niki.utils.CustomTextView) bindings[9]
            , (com.velnorio.niki.utils.CustomTextView) bindings[5]
            , (com.velnorio.niki.utils.CustomTextView) bindings[27]
            , (com.velnorio.niki.utils.CustomTextView) bindings[6]
            , (com.velnorio.niki.utils.CustomTextView) bindings[4]
            , (com.velnorio.niki.utils.CustomTextView) bindings[15]
            , (com.velnorio.niki.utils.CustomTextView) bindings[16]
            , (com.velnorio.niki.utils.CustomTextView) bindings[11]
            , (android.widget.Button) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (com.velnorio.niki.utils.CustomTextView) bindings[3]
            , (com.velnorio.niki.utils.CustomTextView) bindings[18]
            , (com.velnorio.niki.utils.CustomTextView) bindings[26]
            , (com.velnorio.niki.utils.CustomTextView) bindings[2]
            , (com.velnorio.niki.utils.CustomTextView) bindings[14]
            );
        // Each bound view's tag is cleared once it has been mapped; setRootTag then ties the root
        // view to this binding.
        this.cabType.setTag(null);
        this.customerId.setTag(null);
        this.deal.setTag(null);
        this.dealBy.setTag(null);
        this.deliverLocation.setTag(null);
        this.hotelName.setTag(null);
        this.icon.setTag(null);
        this.journeyDetails.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.movie.setTag(null);
        this.operator.setTag(null);
        this.orderAmount.setTag(null);
        this.orderSummaryId.setTag(null);
        this.orderTitle.setTag(null);
        this.param1.setTag(null);
        this.param2.setTag(null);
        this.phoneNumber.setTag(null);
        this.status.setTag(null);
        this.theatre.setTag(null);
        this.tvDate.setTag(null);
        this.uniqueId.setTag(null);
        setRootTag(root);
        // The first pass runs with no order, so every optional row starts as GONE until setOrder
        // supplies data.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces a pending 0x1 bit instead of adding to it; either bit
                // alone makes executeBindings refresh every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 belongs to this layout, and it goes through setOrder so the dirty bit
        // and the notification both happen; any other id returns false so the caller knows the
        // variable was not taken.
        if (5 == variableId) {
            setOrder((com.velnorio.niki.models.Order) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrder(@Nullable com.velnorio.niki.models.Order Order) {
        // Only the dirty bit is guarded by the lock, not this field; notifyPropertyChanged(5) then
        // informs listeners of the order variable, and requestRebind schedules executeBindings
        // instead of running it at once.
        this.mOrder = Order;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because the local field count passed up is 0, so no
        // field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then zeroing under the lock means a setOrder that arrives during this pass
        // raises a fresh bit and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy keeps the whole pass on one Order even if setOrder replaces the field while
        // the pass runs.
        Order mOrder = this.mOrder;
        long mOrderTime = 0;
        java.lang.String mOrderSubdomain = null;
        java.lang.String mOrderOtherParam1 = null;
        java.lang.String mOrderHotelName = null;
        java.lang.String mOrderPhoneNumber = null;
        java.lang.String mOrderDeliveryLocation = null;
        java.lang.String mOrderIcon = null;
        java.lang.String mOrderTheatre = null;
        java.lang.String mOrderCustomerId = null;
        java.lang.String mOrderUniqueId = null;
        java.lang.String mOrderStatus = null;
        java.lang.String mOrderOrderId = null;
        java.lang.String mOrderDeal = null;
        java.lang.String mOrderAmount = null;
        java.lang.String mOrderOperator = null;
        java.lang.String mOrderMovie = null;
        java.lang.String mOrderOtherParam2 = null;
        java.lang.String mOrderCabType = null;
        java.lang.String mOrderDealBy = null;
        java.lang.String mOrderSource = null;
        java.lang.String orderSummaryIdText = null;
        java.lang.String orderAmountText = null;
        java.lang.String operatorText = null;
        java.lang.String statusText = null;
        java.lang.String hotelNameText = null;
        java.lang.String operatorTextOrEmpty = null;
        java.lang.String cabTypeText = null;
        boolean mOrderStatusNull = false;
        boolean mOrderHotelNameNull = false;
        boolean mOrderCabTypeNull = false;
        boolean mOrderSourceNotNull = false;
        boolean operatorTextNull = false;
        int param1Visibility = 0;
        int hotelNameVisibility = 0;
        int phoneNumberVisibility = 0;
        int deliverLocationVisibility = 0;
        int theatreVisibility = 0;
        int customerIdVisibility = 0;
        int uniqueIdVisibility = 0;
        int statusVisibility = 0;
        int dealVisibility = 0;
        int orderAmountVisibility = 0;
        int operatorVisibility = 0;
        int movieVisibility = 0;
        int param2Visibility = 0;
        int cabTypeVisibility = 0;
        int dealByVisibility = 0;
        int pickupLocationVisibility = 0;
        int journeyDetailsVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null order every string stays null and the time stays 0, so each optional row
            // is hidden and status, hotel name and cab type fall back to empty strings.
            if (mOrder != null) {
                mOrderTime = mOrder.getTime();
                mOrderSubdomain = mOrder.getSubdomain();
                mOrderOtherParam1 = mOrder.getOtherParam1();
                mOrderHotelName = mOrder.getHotelName();
                mOrderPhoneNumber = mOrder.getPhoneNumber();
                mOrderDeliveryLocation = mOrder.getDeliveryLocation();
                mOrderIcon = mOrder.getIcon();
                mOrderTheatre = mOrder.getTheatre();
                mOrderCustomerId = mOrder.getCustomerId();
                mOrderUniqueId = mOrder.getUniqueId();
                mOrderStatus = mOrder.getStatus();
                mOrderOrderId = mOrder.getOrderId();
                mOrderDeal = mOrder.getDeal();
                mOrderAmount = mOrder.getAmount();
                mOrderOperator = mOrder.getOperator();
                mOrderMovie = mOrder.getMovie();
                mOrderOtherParam2 = mOrder.getOtherParam2();
                mOrderCabType = mOrder.getCabType();
                mOrderDealBy = mOrder.getDealBy();
                mOrderSource = mOrder.getSource();
            }

            boolean mOrderOtherParam1NotNull = mOrderOtherParam1 != null;
            mOrderHotelNameNull = mOrderHotelName == null;
            boolean mOrderHotelNameNotNull = mOrderHotelName != null;
            boolean mOrderPhoneNumberNotNull = mOrderPhoneNumber != null;
            boolean mOrderDeliveryLocationNotNull = mOrderDeliveryLocation != null;
            boolean mOrderTheatreNotNull = mOrderTheatre != null;
            boolean mOrderCustomerIdNotNull = mOrderCustomerId != null;
            boolean mOrderUniqueIdNotNull = mOrderUniqueId != null;
            mOrderStatusNull = mOrderStatus == null;
            // For an order id of A12 the text is the order_id resource string, a space, then A12.
            orderSummaryIdText = orderSummaryId.getResources().getString(R.string.order_id) + " " + mOrderOrderId;
            boolean mOrderDealNotNull = mOrderDeal != null;
            // No space separates the currency string from the amount; for an amount of 250 the
            // currency string is followed directly by 250, and a null amount hides this view
            // through orderAmountVisibility.
            orderAmountText = orderAmount.getResources().getString(R.string.rs) + mOrderAmount;
            boolean mOrderAmountNull = mOrderAmount == null;
            boolean mOrderOperatorNotNull = mOrderOperator != null;
            operatorText = operator.getResources().getString(R.string.operator) + " " + mOrderOperator;
            boolean mOrderMovieNotNull = mOrderMovie != null;
            boolean mOrderOtherParam2NotNull = mOrderOtherParam2 != null;
            boolean mOrderCabTypeNotNull = mOrderCabType != null;
            mOrderCabTypeNull = mOrderCabType == null;
            boolean mOrderDealByNotNull = mOrderDealBy != null;
            mOrderSourceNotNull = mOrderSource != null;

            // Each condition records the branch it took in its own pair of bits in the local copy
            // only, leaving mDirtyFlags untouched; of these bits, later steps here test only
            // 0x1000.
            dirtyFlags |= mOrderOtherParam1NotNull ? 0x80000000L : 0x40000000L;
            dirtyFlags |= mOrderHotelNameNull ? 0x200000L : 0x100000L;
            dirtyFlags |= mOrderHotelNameNotNull ? 0x80000000000L : 0x40000000000L;
            dirtyFlags |= mOrderPhoneNumberNotNull ? 0x8L : 0x4L;
            dirtyFlags |= mOrderDeliveryLocationNotNull ? 0x200000000L : 0x100000000L;
            dirtyFlags |= mOrderTheatreNotNull ? 0x800L : 0x400L;
            dirtyFlags |= mOrderCustomerIdNotNull ? 0x20000L : 0x10000L;
            dirtyFlags |= mOrderUniqueIdNotNull ? 0x200L : 0x100L;
            dirtyFlags |= mOrderStatusNull ? (0x80000L | 0x2000000L) : (0x40000L | 0x1000000L);
            dirtyFlags |= mOrderDealNotNull ? 0x20000000L : 0x10000000L;
            dirtyFlags |= mOrderAmountNull ? 0x800000L : 0x400000L;
            dirtyFlags |= mOrderOperatorNotNull ? 0x8000000L : 0x4000000L;
            dirtyFlags |= mOrderMovieNotNull ? 0x80L : 0x40L;
            dirtyFlags |= mOrderOtherParam2NotNull ? 0x8000L : 0x4000L;
            dirtyFlags |= mOrderCabTypeNotNull ? 0x20L : 0x10L;
            dirtyFlags |= mOrderCabTypeNull ? 0x20000000000L : 0x10000000000L;
            dirtyFlags |= mOrderDealByNotNull ? 0x8000000000L : 0x4000000000L;
            // 0x1000 marks a missing source, which triggers the pickup location lookup below
            dirtyFlags |= mOrderSourceNotNull ? 0x2000L : 0x1000L;

            // Each optional row follows one rule: VISIBLE when its value is non-null and GONE
            // otherwise; status and amount test for null instead but map to the same result.
            param1Visibility = mOrderOtherParam1NotNull ? View.VISIBLE : View.GONE;
            hotelNameVisibility = mOrderHotelNameNotNull ? View.VISIBLE : View.GONE;
            phoneNumberVisibility = mOrderPhoneNumberNotNull ? View.VISIBLE : View.GONE;
            deliverLocationVisibility = mOrderDeliveryLocationNotNull ? View.VISIBLE : View.GONE;
            theatreVisibility = mOrderTheatreNotNull ? View.VISIBLE : View.GONE;
            customerIdVisibility = mOrderCustomerIdNotNull ? View.VISIBLE : View.GONE;
            uniqueIdVisibility = mOrderUniqueIdNotNull ? View.VISIBLE : View.GONE;
            statusVisibility = mOrderStatusNull ? View.GONE : View.VISIBLE;
            dealVisibility = mOrderDealNotNull ? View.VISIBLE : View.GONE;
            orderAmountVisibility = mOrderAmountNull ? View.GONE : View.VISIBLE;
            operatorVisibility = mOrderOperatorNotNull ? View.VISIBLE : View.GONE;
            operatorTextNull = operatorText == null;
            movieVisibility = mOrderMovieNotNull ? View.VISIBLE : View.GONE;
            param2Visibility = mOrderOtherParam2NotNull ? View.VISIBLE : View.GONE;
            cabTypeVisibility = mOrderCabTypeNotNull ? View.VISIBLE : View.GONE;
            dealByVisibility = mOrderDealByNotNull ? View.VISIBLE : View.GONE;

            dirtyFlags |= operatorTextNull ? 0x800000000L : 0x400000000L;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Four texts fall back to an empty string when null, while others such as deal, movie
            // and the two params are passed on unchanged.
            statusText = mOrderStatusNull ? "" : mOrderStatus;
            hotelNameText = mOrderHotelNameNull ? "" : mOrderHotelName;
            operatorTextOrEmpty = operatorTextNull ? "" : operatorText;
            cabTypeText = mOrderCabTypeNull ? "" : mOrderCabType;
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            // The pickup location is read only when the source is missing, and the order is
            // null-checked again because this step can run with no order; for example, a null
            // source with pickup Airport gives VISIBLE, and both null gives GONE.
            java.lang.String mOrderPickupLocation = mOrder != null ? mOrder.getPickupLocation() : null;
            boolean mOrderPickupLocationNotNull = mOrderPickupLocation != null;
            dirtyFlags |= mOrderPickupLocationNotNull ? 0x2000000000L : 0x1000000000L;
            pickupLocationVisibility = mOrderPickupLocationNotNull ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Journey details show whenever there is a source; otherwise they take the pickup
            // visibility, which is computed only in that source-null case, the only case this line
            // reads it.
            journeyDetailsVisibility = mOrderSourceNotNull ? View.VISIBLE : pickupLocationVisibility;
        }
        // customerId, deliverLocation, phoneNumber and uniqueId get only a visibility here, with
        // no text.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.cabType, cabTypeText);
            this.cabType.setVisibility(cabTypeVisibility);
            this.customerId.setVisibility(customerIdVisibility);
            TextViewBindingAdapter.setText(this.deal, mOrderDeal);
            this.deal.setVisibility(dealVisibility);
            TextViewBindingAdapter.setText(this.dealBy, mOrderDealBy);
            this.dealBy.setVisibility(dealByVisibility);
            this.deliverLocation.setVisibility(deliverLocationVisibility);
            TextViewBindingAdapter.setText(this.hotelName, hotelNameText);
            this.hotelName.setVisibility(hotelNameVisibility);
            // Image loading for the icon string, which may be null, is handed to a static helper
            // on Order.
            Order.setNetworkImage(this.icon, mOrderIcon);
            this.journeyDetails.setVisibility(journeyDetailsVisibility);
            TextViewBindingAdapter.setText(this.movie, mOrderMovie);
            this.movie.setVisibility(movieVisibility);
            TextViewBindingAdapter.setText(this.operator, operatorTextOrEmpty);
            this.operator.setVisibility(operatorVisibility);
            TextViewBindingAdapter.setText(this.orderAmount, orderAmountText);
            this.orderAmount.setVisibility(orderAmountVisibility);
            TextViewBindingAdapter.setText(this.orderSummaryId, orderSummaryIdText);
            TextViewBindingAdapter.setText(this.orderTitle, mOrderSubdomain);
            TextViewBindingAdapter.setText(this.param1, mOrderOtherParam1);
            this.param1.setVisibility(param1Visibility);
            TextViewBindingAdapter.setText(this.param2, mOrderOtherParam2);
            this.param2.setVisibility(param2Visibility);
            this.phoneNumber.setVisibility(phoneNumberVisibility);
            TextViewBindingAdapter.setText(this.status, statusText);
            this.status.setVisibility(statusVisibility);
            TextViewBindingAdapter.setText(this.theatre, mOrderTheatre);
            this.theatre.setVisibility(theatreVisibility);
            // The raw long time, which is 0 when there is no order, is passed to Order.setDate for
            // display.
            Order.setDate(this.tvDate, mOrderTime);
            this.uniqueId.setVisibility(uniqueIdVisibility);
        }
    }
}
