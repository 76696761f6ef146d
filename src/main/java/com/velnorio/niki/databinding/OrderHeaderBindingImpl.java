/*
 * Binds an OrderDetail to the order header layout. It writes a labelled payee mobile number and a
 * labelled bbps reference number into two text views, and hides each one when its value is null.
 * The constructor maps all 42 layout views into an array, hands them to the parent class as
 * fields, and calls invalidateAll to queue the first pass. setDetails, or setVariable with id 3,
 * stores the model and sets dirty bit 0x1, while invalidateAll sets bit 0x2. executeBindings takes
 * and clears the flags under the object lock, then rewrites both views whenever either bit is set.
 * Only those two text views receive data here; every other view is handed over without being
 * written.
 */
package com.velnorio.niki.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velnorio.niki.R;
import com.velnorio.niki.models.OrderDetail;

public class OrderHeaderBindingImpl extends OrderHeaderBinding  {

    /**
     * Null because the layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each listed view id to its slot in the bindings array. The 39 entries fill slots 3
        // to 41, and slots 0 to 2 are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtNoOrdersFound, 3);
        sViewsWithIds.put(R.id.ordersBottomlayout, 4);
        sViewsWithIds.put(R.id.sendInvoice, 5);
        sViewsWithIds.put(R.id.support, 6);
        sViewsWithIds.put(R.id.orderDomainName, 7);
        sViewsWithIds.put(R.id.orderStatusSeperator, 8);
        sViewsWithIds.put(R.id.orderStatus, 9);
        sViewsWithIds.put(R.id.repeatOrder, 10);
        sViewsWithIds.put(R.id.fulfilledByContainer, 11);
        sViewsWithIds.put(R.id.labelFulfilledBy, 12);
        sViewsWithIds.put(R.id.fullFilledBy, 13);
        sViewsWithIds.put(R.id.poweredByOrder, 14);
        sViewsWithIds.put(R.id.orderDate, 15);
        sViewsWithIds.put(R.id.orderId, 16);
        sViewsWithIds.put(R.id.orderDetails, 17);
        sViewsWithIds.put(R.id.sourceDestination, 18);
        sViewsWithIds.put(R.id.departureDetails, 19);
        sViewsWithIds.put(R.id.travellDetails, 20);
        sViewsWithIds.put(R.id.hotelInvoiceId, 21);
        sViewsWithIds.put(R.id.pickUpTime, 22);
        sViewsWithIds.put(R.id.bordingPoint, 23);
        sViewsWithIds.put(R.id.itemsLayout, 24);
        sViewsWithIds.put(R.id.hotelName, 25);
        sViewsWithIds.put(R.id.landmark, 26);
        sViewsWithIds.put(R.id.operator, 27);
        sViewsWithIds.put(R.id.customerId, 28);
        sViewsWithIds.put(R.id.showdateTime, 29);
        sViewsWithIds.put(R.id.orderUniqueId, 30);
        sViewsWithIds.put(R.id.orderParam1, 31);
        sViewsWithIds.put(R.id.orderParam2, 32);
        sViewsWithIds.put(R.id.cancellationCharges, 33);
        sViewsWithIds.put(R.id.source_ref_no, 34);
        sViewsWithIds.put(R.id.biller_status, 35);
        sViewsWithIds.put(R.id.approval_ref_no, 36);
        sViewsWithIds.put(R.id.bill_date, 37);
        sViewsWithIds.put(R.id.bill_due_date, 38);
        sViewsWithIds.put(R.id.bill_period, 39);
        sViewsWithIds.put(R.id.passengerDetails, 40);
        sViewsWithIds.put(R.id.dealSummary, 41);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * Starts with every bit set, so a pass counts as pending until the constructor's invalidateAll
     * replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public OrderHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 42 is the array size, one more than the highest slot, 41, used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private OrderHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velnorio.niki.utils.CustomTextView) bindings[36]
            , (com.velnorio.niki.utils.CustomTextView) bindings[1]
            , (com.velnorio.niki.utils.CustomTextView) bindings[37]
            , (com.velnorio.niki.utils.CustomTextView) bindings[38]
            , (com.velnorio.niki.utils.CustomTextView) bindings[39]
            , (com.velnorio.niki.utils.CustomTextView) bindings[35]
            , (com.velnorio.niki.utils.CustomTextView) bindings[23]
            , (com.velnorio.niki.utils.CustomTextView) bindings[33]
            , (com.velnorio.niki.utils.CustomTextView) bindings[28]
            , (com.velnorio.niki.utils.CustomTextView) bindings[41]
            , (com.velnorio.niki.utils.CustomTextView) bindings[19]
            , (android.widget.LinearLayout) bindings[11]
            , (com.velnorio.niki.utils.CustomTextView) bindings[13]
            , (com.velnorio.niki.utils.CustomTextView) bindings[21]
            , (com.velnorio.niki.utils.CustomTextView) bindings[25]
            , (android.widget.LinearLayout) bindings[24]
            , (com.velnorio.niki.utils.CustomTextView) bindings[12]
            , (com.velnorio.niki.utils.CustomTextView) bindings[26]
            , (com.velnorio.niki.utils.CustomTextView) bindings[27]
            , (com.velnorio.niki.utils.CustomTextView) bindings[15]
            , (com.velnorio.niki.utils.CustomTextView) bindings[17]
            , (com.velnorio.niki.utils.CustomTextView) bindings[7]
            , (com.velnorio.niki.utils.CustomTextView) bindings[16]
            , (com.velnorio.niki.utils.CustomTextView) bindings[31]
            , (com.velnorio.niki.utils.CustomTextView) bindings[32]
            , (com.velnorio.niki.utils.CustomTextView) bindings[9]
            , (com.velnorio.niki.utils.CustomTextView) bindings[8]
            , (com.velnorio.niki.utils.CustomTextView) bindings[30]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[40]
            , (com.velnorio.niki.utils.CustomTextView) bindings[2]
            , (com.velnorio.niki.utils.CustomTextView) bindings[22]
            , (com.velnorio.niki.utils.CustomTextView) bindings[14]
            , (android.widget.Button) bindings[10]
            , (com.velnorio.niki.utils.CustomTextView) bindings[5]
            , (com.velnorio.niki.utils.CustomTextView) bindings[29]
            , (com.velnorio.niki.utils.CustomTextView) bindings[18]
            , (com.velnorio.niki.utils.CustomTextView) bindings[34]
            , (com.velnorio.niki.utils.CustomTextView) bindings[6]
            , (com.velnorio.niki.utils.CustomTextView) bindings[20]
            , (com.velnorio.niki.utils.CustomTextView) bindings[3]
            );
        this.bbpsTransactionRefNo.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.payeeMobileNumber.setTag(null);
        setRootTag(root);
        // Runs last so that the first rebind it requests sees every view field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops a pending 0x1. Nothing is lost, because
                // executeBindings treats 0x1 and 0x2 alike through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any setter or invalidateAll until executeBindings clears the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the only variable this binding accepts. Any other id returns false and changes
        // nothing, and a value of the wrong type for id 3 throws ClassCastException in the cast.
        if (3 == variableId) {
            setDetails((com.velnorio.niki.models.OrderDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDetails(@Nullable OrderDetail Details) {
        // The field is written before the lock, but the flag is set under the same lock
        // executeBindings uses to read and clear it, so the next pass sees the change.
        this.mDetails = Details;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 3 and then schedules executeBindings. Several calls
        // before a pass run still produce one rewrite with the latest model.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so field changes never trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags together. A setDetails arriving during this pass sets
            // a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String detailsPayeeMobileNumber = null;
        java.lang.String detailsBbpsTransactionReferenceNo = null;
        java.lang.String payeeMobileNumberText = null;
        java.lang.String bbpsTransactionRefNoText = null;
        int payeeMobileNumberVisibility = 0;
        int bbpsTransactionRefNoVisibility = 0;
        com.velnorio.niki.models.OrderDetail details = mDetails;

        // Bit 0x1 means the details changed and 0x2 means a full invalidate; either one recomputes
        // both lines.
        if ((dirtyFlags & 0x3L) != 0) {

                // With null details both values stay null, so both lines end up hidden.
                if (details != null) {
                    // read details.payeeMobileNumber
                    detailsPayeeMobileNumber = details.getPayeeMobileNumber();
                    // read details.bbpsTransactionReferenceNo
                    detailsBbpsTransactionReferenceNo = details.getBbpsTransactionReferenceNo();
                }

                // Concatenation turns null into the text "null". For example, label L with number
                // 9876543210 gives "L: 9876543210", while a null number gives "L: null", but that
                // view is then set to GONE.
                payeeMobileNumberText = payeeMobileNumber.getResources().getString(R.string.payee_mobile_number) + ": " + detailsPayeeMobileNumber;
                boolean detailsPayeeMobileNumberNull = detailsPayeeMobileNumber == null;
                boolean detailsBbpsTransactionReferenceNoNull = detailsBbpsTransactionReferenceNo == null;
                bbpsTransactionRefNoText = bbpsTransactionRefNo.getResources().getString(R.string.bbps_ref_number) + ": " + detailsBbpsTransactionReferenceNo;

                if((dirtyFlags & 0x3L) != 0) {
                    if(detailsPayeeMobileNumberNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(detailsBbpsTransactionReferenceNoNull) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                // hide each line when its value is missing
                payeeMobileNumberVisibility = detailsPayeeMobileNumberNull ? View.GONE : View.VISIBLE;
                bbpsTransactionRefNoVisibility = detailsBbpsTransactionReferenceNoNull ? View.GONE : View.VISIBLE;
        }
        // Writes the texts and visibilities outside the lock, using the local values computed
        // above. GONE also removes the hidden line's space from the layout.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.bbpsTransactionRefNo, bbpsTransactionRefNoText);
            this.bbpsTransactionRefNo.setVisibility(bbpsTransactionRefNoVisibility);
            TextViewBindingAdapter.setText(this.payeeMobileNumber, payeeMobileNumberText);
            this.payeeMobileNumber.setVisibility(payeeMobileNumberVisibility);
        }
    }
}
