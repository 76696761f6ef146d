/*
 * Concrete binding for item_deal that turns the bound Deal into the text and visibility of four
 * views. setDeal and invalidateAll mark the binding dirty through bit flags in mDirtyFlags and
 * request a rebind; executeBindings later takes and clears those flags under a lock, reads the
 * deal's fields and writes the derived strings to the views. A null deal or null fields fall back
 * to empty text, "0" or a hidden saving line instead of failing. The dealVoucher and dealsDivider
 * views are held but never written by these bindings.
 */
package com.velnorio.niki.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velnorio.niki.R;

/**
 * Bit 0x1 marks a changed deal, and bit 0x2 marks a full invalidation; executeBindings acts when
 * either bit in mask 0x3 is set.
 */
public class ItemDealBindingImpl extends ItemDealBinding {

    /**
     * No included layouts, so nothing is passed for them to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that are reached only by id to fixed slots in the bindings array; the remaining
     * slots come from the views that carry binding expressions.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 5 and 6 go to the voucher and divider; slots 0 to 4 hold the root and the four
        // expression views, making 7 slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dealVoucher, 5);
        sViewsWithIds.put(R.id.dealsDivider, 6);
    }
    /**
     * The layout's root RelativeLayout, taken from slot 0.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * mapBindings fills a 7-slot array of the views in root, which the private constructor unpacks
     * by slot index.
     */
    public ItemDealBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order differs from argument order: dealQuantity comes from slot 2 and dealPrice from
     * slot 3. Passing 0 observed local fields matches onFieldChange never reporting a change.
     */
    private ItemDealBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velnorio.niki.utils.CustomTextView) bindings[1]
            , (com.velnorio.niki.utils.CustomTextView) bindings[3]
            , (com.velnorio.niki.utils.CustomTextView) bindings[2]
            , (com.velnorio.niki.utils.CustomTextView) bindings[4]
            , (com.velnorio.niki.utils.CustomTextView) bindings[5]
            , (android.view.View) bindings[6]
            );
        // mapBindings has already placed these views in their slots, so the tags read from the
        // layout are cleared and no longer hold any layout value.
        this.dealName.setTag(null);
        this.dealPrice.setTag(null);
        this.dealQuantity.setTag(null);
        this.dealSaving.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root view so the view tree can later be mapped back to it.
        setRootTag(root);
        // Forces the first binding pass even before any deal is set, so the views show the
        // null-deal defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        if (2 == variableId) {
            setDeal((com.velnorio.niki.models.Deal) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeal(@Nullable com.velnorio.niki.models.Deal Deal) {
        this.mDeal = Deal;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the property with the same id 2 used by setVariable
        // has changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean dealOfferNameNull = false;
        java.lang.String dealSavingText = null;
        java.lang.String dealOfferNameText = null;
        // Read once into a local so the whole pass uses the same deal even if setDeal replaces it
        // meanwhile.
        com.velnorio.niki.models.Deal deal = mDeal;
        int dealQuantityInt = 0;
        java.lang.String quantityLabel = null;
        boolean dealSavingNull = false;
        java.lang.String dealQuantityText = null;
        int dealSavingVisibility = 0;
        boolean dealPriceNull = false;
        java.lang.String dealPriceText = null;

        // The derivations and view writes run only when bit 0x1 or 0x2 was pending.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null deal the texts stay null and quantity stays 0. The results are then an
            // empty name, price "0", the quantity label followed by " 0", and an empty, hidden
            // saving line. With price "250", quantity 3 and a null saving, the price becomes the
            // price label plus " 250", the quantity becomes the label plus " 3", and the saving
            // line is set to GONE.
            if (deal != null) {
                // read deal.saving
                dealSavingText = deal.getSaving();
                // read deal.offerName
                dealOfferNameText = deal.getOfferName();
                // read deal.quantity
                dealQuantityInt = deal.getQuantity();
                // read deal.price
                dealPriceText = deal.getPrice();
            }


            // read deal.saving == null
            dealSavingNull = (dealSavingText) == (null);
            // read deal.offerName == null
            dealOfferNameNull = (dealOfferNameText) == (null);
            // read Integer.toString(deal.quantity)
            dealQuantityText = java.lang.Integer.toString((dealQuantityInt));
            // read deal.price == null
            dealPriceNull = (dealPriceText) == (null);
        if((dirtyFlags & 0x3L) != 0) {
            if(dealSavingNull) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(dealOfferNameNull) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(dealPriceNull) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }


        // read deal.saving == null ? View.GONE : View.VISIBLE
        dealSavingVisibility = ((dealSavingNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        // read deal.offerName == null ? "" : deal.offerName
        dealOfferNameText = ((dealOfferNameNull) ? ("") : (dealOfferNameText));
        // read deal.saving == null ? "" : deal.saving
        dealSavingText = ((dealSavingNull) ? ("") : (dealSavingText));
        // read @string/quantity
        quantityLabel = dealQuantity.getResources().getString(R.string.quantity);
        // read deal.price == null ? "0" : @string/price + " " + deal.price
        dealPriceText = ((dealPriceNull) ? ("0") : (dealPrice.getResources().getString(R.string.price) + " " + dealPriceText));
        // read @string/quantity + " " + Integer.toString(deal.quantity)
        dealQuantityText = quantityLabel + " " + dealQuantityText;
        }
        // Applies the derived values; visibility is set after the saving text, and only this one
        // view changes visibility.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.dealName, dealOfferNameText);
            TextViewBindingAdapter.setText(this.dealPrice, dealPriceText);
            TextViewBindingAdapter.setText(this.dealQuantity, dealQuantityText);
            TextViewBindingAdapter.setText(this.dealSaving, dealSavingText);
            this.dealSaving.setVisibility(dealSavingVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
