/*
 * Fills the order footer views from one OrderDetail. setDetails stores the object, sets a dirty
 * bit and calls requestRebind, which leads to executeBindings. executeBindings reads the detail
 * once, picks a text and a visibility for each bound view, and writes them. A long bit set records
 * both what changed (0x1 when details is set, 0x2 for a full invalidate) and which side each
 * condition took during a pass, so only the strings that will be shown get built. The methods
 * touch those bits inside synchronized(this).
 */
package com.velnorio.niki.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velnorio.niki.R;
import com.velnorio.niki.models.OrderDetail;
import com.velnorio.niki.utils.CustomTextView;

public class OrderFooterBindingImpl extends OrderFooterBinding {

    /**
     * No included layouts, so mapBindings has nothing to resolve through includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 11 to 14 of the bindings array. These views carry no binding
        // expressions, so mapBindings finds them by id; slots 0 to 10 are found through the
        // layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nikiPromoCodeAppliedLbl, 11);
        sViewsWithIds.put(R.id.nikiPromoCodeApplied, 12);
        sViewsWithIds.put(R.id.amountDivider, 13);
        sViewsWithIds.put(R.id.actionIconsLayout, 14);
    }
    /**
     * Root LinearLayout. It is kept here only so its binding tag can be cleared, and it is not
     * exposed as a public field.
     */
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * mapBindings walks the root's view tree and fills a 15-slot array, one slot per mapped view,
     * before the private constructor casts each slot to its field type.
     */
    public OrderFooterBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private OrderFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the parent's parameter order; for example, slot 14 feeds
        // actionIconsLayout and slot 1 feeds payMentLayout. A view of the wrong type in a slot
        // throws ClassCastException here.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[14]
            , (View) bindings[13]
            , (CustomTextView) bindings[7]
            , (CustomTextView) bindings[3]
            , (CustomTextView) bindings[2]
            , (CustomTextView) bindings[5]
            , (CustomTextView) bindings[4]
            , (CustomTextView) bindings[8]
            , (CustomTextView) bindings[10]
            , (CustomTextView) bindings[12]
            , (CustomTextView) bindings[11]
            , (LinearLayout) bindings[1]
            , (CustomTextView) bindings[6]
            , (CustomTextView) bindings[9]
            );
        // Clears the tags that mapBindings used to locate slots 0 to 10, freeing each view's tag.
        // Slots 11 to 14 were found by id, so they need no clearing.
        this.amountPaid.setTag(null);
        this.billAmount.setTag(null);
        this.billAmountLabel.setTag(null);
        this.convenienceFee.setTag(null);
        this.convenienceFeeLabel.setTag(null);
        this.creditUsed.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nikiCreditEarned.setTag(null);
        this.payMentLayout.setTag(null);
        this.paymentMethod.setTag(null);
        this.totalAmountPaid.setTag(null);
        // Links this binding to the root view so that it can be looked up from that view later.
        setRootTag(root);
        // Schedules a first full pass, so the views get their no-details defaults even if
        // setDetails is never called.
        invalidateAll();
    }

    /**
     * Assigns 0x2 rather than OR-ing it in. Bit 0x2 lies inside the 0x3 mask tested by
     * executeBindings, so the next pass recomputes every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true from any setDetails or invalidateAll until executeBindings clears the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 3 is the same id that setDetails passes to notifyPropertyChanged. Any other id returns
     * false, and the value is ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setDetails((OrderDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted. OR-ing in 0x1 keeps any pending 0x2, so a full invalidate is never
     * narrowed.
     */
    @Override
    public void setDetails(@Nullable OrderDetail Details) {
        this.mDetails = Details;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * With a local field count of 0, this binding observes no fields. Changes made inside an
     * OrderDetail reach the views only after setDetails or invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock. A setDetails arriving during this pass
        // then sets fresh bits and schedules another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean detailsBillAmountNull = false;
        String billAmountDetailsBillAmount = null;
        String detailsBillingInfoCreditEarned = null;
        OrderDetail details = mDetails;
        String detailsBillAmount = null;
        String detailsBillingInfoConvFee = null;
        String detailsBillingInfoCreditUsedJavaLangString = null;
        boolean detailsHasConvFee = false;
        int detailsHasConvFeeConvenienceFeeAndroidVisibilityVISIBLEViewGONE = 0;
        boolean detailsIsBillingInfoNull = false;
        OrderDetail.BillingInfo detailsBillingInfo = null;
        int detailsIsBillingInfoNullAndroidVisibilityGONEAndroidVisibilityVISIBLE = 0;
        boolean detailsHasEarnedCredit = false;
        String nikiCreditEarnedGetStringNikiCreditEarnedDetailsBillingInfoCreditEarned = null;
        String detailsHasEarnedCreditNikiCreditEarnedAndroidContextContextGetStringNikiCreditEarnedDetailsBillingInfoCreditEarned = null;
        int detailsHasEarnedCreditNikiCreditEarnedAndroidVisibilityVISIBLEViewGONE = 0;
        int detailsBillAmountBillAmountAndroidVisibilityVISIBLEViewGONE = 0;
        String billAmountDetailsBillAmountNullDetailsBillAmount00 = null;
        String convenienceFeeGetStringRsDetailsBillingInfoConvFee = null;
        String detailsHasConvFeeConvenienceFeeAndroidContextContextGetStringRsDetailsBillingInfoConvFeeJavaLangString = null;

        // When details is null, every boolean below stays false and every read value stays null.
        // That still yields a full set of view values.
        if ((dirtyFlags & 0x3L) != 0) {

                if (details != null) {
                    // read details.hasConvFee()
                    detailsHasConvFee = details.hasConvFee();
                    // read details.hasEarnedCredit()
                    detailsHasEarnedCredit = details.hasEarnedCredit();
                    // read details.isBillingInfoNull()
                    detailsIsBillingInfoNull = details.isBillingInfoNull();
                    // read details.billingInfo
                    detailsBillingInfo = details.getBillingInfo();
                    // read details.billAmount
                    detailsBillAmount = details.getBillAmount();
                }
            // Records the branch for each condition: convenience fee 0x80 or 0x40, earned credit
            // 0x8000 or 0x4000, billing info null 0x8 or 0x4, and bill amount null 0x20 or 0x10.
            // The blocks after this one test only these bits.
            if((dirtyFlags & 0x3L) != 0) {
                if(detailsHasConvFee) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(detailsHasEarnedCredit) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(detailsIsBillingInfoNull) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x100L;
                }
            }

                // read details.hasConvFee() ? View.VISIBLE : View.GONE
                detailsHasConvFeeConvenienceFeeAndroidVisibilityVISIBLEViewGONE = ((detailsHasConvFee) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read details.hasEarnedCredit() ? View.VISIBLE : View.GONE
                detailsHasEarnedCreditNikiCreditEarnedAndroidVisibilityVISIBLEViewGONE = ((detailsHasEarnedCredit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read details.isBillingInfoNull() ? View.GONE : View.VISIBLE
                detailsIsBillingInfoNullAndroidVisibilityGONEAndroidVisibilityVISIBLE = ((detailsIsBillingInfoNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read details.billAmount == null
                detailsBillAmountNull = (detailsBillAmount) == (null);
                // Bit 0x800 marks a non-null bill amount, and only then is the rupee-prefixed
                // amount text built.
                if((dirtyFlags & 0x3L) != 0) {
                    if(detailsBillAmountNull) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x800L;
                    }
                }

                // read details.billAmount == null ? View.GONE : View.VISIBLE
                detailsBillAmountBillAmountAndroidVisibilityVISIBLEViewGONE = ((detailsBillAmountNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Builds the credit text as the resource label, a space, then creditEarned. For example,
        // "50" gives the label followed by " 50".
        if ((dirtyFlags & 0x8000L) != 0) {

                if (detailsBillingInfo != null) {
                    // read details.billingInfo.creditEarned
                    detailsBillingInfoCreditEarned = detailsBillingInfo.getCreditEarned();
                }

                // read (nikiCreditEarned.getResources().getString(R.string.niki_credit_earned)) + " " + details.billingInfo.creditEarned
                nikiCreditEarnedGetStringNikiCreditEarnedDetailsBillingInfoCreditEarned = (nikiCreditEarned.getResources().getString(R.string.niki_credit_earned)) + " " + detailsBillingInfoCreditEarned;
        }
        // The rs resource string is joined directly to convFee with no space, so "20" gives the rs
        // text followed by "20".
        if ((dirtyFlags & 0x80L) != 0) {

                if (detailsBillingInfo != null) {
                    // read details.billingInfo.convFee
                    detailsBillingInfoConvFee = detailsBillingInfo.getConvFee();
                }

                // read (convenienceFee.getResources().getString(R.string.rs)) + details.billingInfo.convFee
                convenienceFeeGetStringRsDetailsBillingInfoConvFee = (convenienceFee.getResources().getString(R.string.rs)) + detailsBillingInfoConvFee;
        }
        // Bit 0x4 means isBillingInfoNull was false. billingInfo can still be null when details
        // itself is null, and then the text is "0".
        if ((dirtyFlags & 0x4L) != 0) {

                // read (details.billingInfo != null ? details.billingInfo.creditUsed : 0) as a string
                detailsBillingInfoCreditUsedJavaLangString = (java.lang.Integer.toString((detailsBillingInfo != null ? detailsBillingInfo.getCreditUsed() : 0)));
        }
        // For example, a bill amount of "250" becomes the rs string followed by "250".
        if ((dirtyFlags & 0x800L) != 0) {

                // read (billAmount.getResources().getString(R.string.rs)) + details.billAmount
                billAmountDetailsBillAmount = (billAmount.getResources().getString(R.string.rs)) + detailsBillAmount;
        }
        // With null details, the results are: fee "₹0", hidden with its label; credit "", hidden;
        // bill "0", hidden with its label; creditUsed "0"; and payMentLayout visible.
        if ((dirtyFlags & 0x3L) != 0) {

                // read details.isBillingInfoNull() ? "0" : creditUsed
                detailsBillingInfoCreditUsedJavaLangString = ((detailsIsBillingInfoNull) ? ("0") : ((detailsBillingInfoCreditUsedJavaLangString)));
                // read details.hasConvFee() ? convFee text : "₹0"
                detailsHasConvFeeConvenienceFeeAndroidContextContextGetStringRsDetailsBillingInfoConvFeeJavaLangString = ((detailsHasConvFee) ? (convenienceFeeGetStringRsDetailsBillingInfoConvFee) : ("₹0"));
                // read details.billAmount == null ? "0" : bill amount text
                billAmountDetailsBillAmountNullDetailsBillAmount00 = ((detailsBillAmountNull) ? ("0") : (billAmountDetailsBillAmount));
                // read details.hasEarnedCredit() ? credit earned text : ""
                detailsHasEarnedCreditNikiCreditEarnedAndroidContextContextGetStringNikiCreditEarnedDetailsBillingInfoCreditEarned = ((detailsHasEarnedCredit) ? (nikiCreditEarnedGetStringNikiCreditEarnedDetailsBillingInfoCreditEarned) : (""));

                // These static OrderDetail helpers receive billingInfo as read in this pass, which
                // is null whenever details is null.
                OrderDetail.setAmountPaid(this.amountPaid, detailsBillingInfo);
                TextViewBindingAdapter.setText(this.billAmount, billAmountDetailsBillAmountNullDetailsBillAmount00);
                this.billAmount.setVisibility(detailsBillAmountBillAmountAndroidVisibilityVISIBLEViewGONE);
                this.billAmountLabel.setVisibility(detailsBillAmountBillAmountAndroidVisibilityVISIBLEViewGONE);
                TextViewBindingAdapter.setText(this.convenienceFee, detailsHasConvFeeConvenienceFeeAndroidContextContextGetStringRsDetailsBillingInfoConvFeeJavaLangString);
                this.convenienceFee.setVisibility(detailsHasConvFeeConvenienceFeeAndroidVisibilityVISIBLEViewGONE);
                this.convenienceFeeLabel.setVisibility(detailsHasConvFeeConvenienceFeeAndroidVisibilityVISIBLEViewGONE);
                TextViewBindingAdapter.setText(this.creditUsed, detailsBillingInfoCreditUsedJavaLangString);
                TextViewBindingAdapter.setText(this.nikiCreditEarned, detailsHasEarnedCreditNikiCreditEarnedAndroidContextContextGetStringNikiCreditEarnedDetailsBillingInfoCreditEarned);
                this.nikiCreditEarned.setVisibility(detailsHasEarnedCreditNikiCreditEarnedAndroidVisibilityVISIBLEViewGONE);
                // The payment layout is hidden only when details reports its billing info as null.
                this.payMentLayout.setVisibility(detailsIsBillingInfoNullAndroidVisibilityGONEAndroidVisibilityVISIBLE);
                OrderDetail.setPaymentMethod(this.paymentMethod, detailsBillingInfo, getRoot().getContext());
                OrderDetail.setTotalAmountPaid(this.totalAmountPaid, detailsBillingInfo);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
