/*
 * Binds one RationSKUList item to a card layout. The constructor locates the card's views, and
 * each setProductsku call stores the item, sets a dirty bit and requests a rebind. executeBindings
 * later reads the item's SKU id, quantity, listing price, price and bag image, formats the two
 * prices through a string resource and writes everything into the views. mDirtyFlags is the state
 * these steps share, and it is only read or changed under the object's monitor, so the setter and
 * the rebind can run on different threads.
 */
package com.velnorio.niki.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnorio.niki.R;
import com.velnorio.niki.models.RationSKUList;

public class ItemProductItemBindingImpl extends ItemProductItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id and stored at fixed slots 6 and 7 of
        // the bindings array, after slots 0 to 5, which hold the layout's bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view, 6);
        sViewsWithIds.put(R.id.priceLayout, 7);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final com.velnorio.niki.utils.CustomTextView mboundView4;
    @NonNull
    private final com.velnorio.niki.utils.CustomTextView mboundView5;

    public ItemProductItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 sizes the bindings array to cover slots 0 through 7, including the two
        // id-mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemProductItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes its views in its own parameter order, not slot order: slot 1,
        // then 7, 2, 3 and 6. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (com.velnorio.niki.utils.CustomTextView) bindings[2]
            , (com.velnorio.niki.utils.CustomTextView) bindings[3]
            , (android.view.View) bindings[6]
            );
        // Only views reached through slots 0 to 5 have their tags cleared; the id-mapped views at
        // slots 6 and 7 keep theirs.
        this.ivImage.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (com.velnorio.niki.utils.CustomTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.velnorio.niki.utils.CustomTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.priceText.setTag(null);
        this.saveText.setTag(null);
        setRootTag(root);
        // This comes last so every view field is assigned before the first rebind. It replaces the
        // field initializer's all-ones value with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any other bits. 0x2 alone is enough, because
                // executeBindings tests the mask 0x3 and so rewrites every view.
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
        // Only this one variable id is accepted, the same id passed to notifyPropertyChanged in
        // setProductsku. Any other id returns false without changing state.
        if (8 == variableId) {
            setProductsku((RationSKUList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProductsku(@Nullable RationSKUList Productsku) {
        this.mProductsku = Productsku;
        synchronized(this) {
            // The bit is set under the lock so it cannot race with executeBindings reading and
            // clearing the flags. A null item is stored like any other and later clears the texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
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
            // Copying and zeroing in one locked step means a setter that runs after this point
            // sets a fresh bit and schedules another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String productskuSkuId = null;
        java.lang.String productskuListingPrice = null;
        java.lang.String productskuPrice = null;
        java.lang.String priceTextAndroidStringRsProductskuListingPrice = null;
        com.velnorio.niki.models.RationSKUList productsku = mProductsku;
        java.lang.String saveTextAndroidStringRsProductskuPrice = null;
        int productskuBagImage = 0;
        java.lang.String productskuQuantity = null;

        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 is 2, so this block
        // runs even with no item set, leaving the strings null and the image id 0.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every field keeps its default, and both price strings are still
                // formatted, with a null argument.
                if (productsku != null) {
                    // read productsku.skuId
                    productskuSkuId = productsku.getSkuId();
                    // read productsku.listingPrice
                    productskuListingPrice = productsku.getListingPrice();
                    // read productsku.price
                    productskuPrice = productsku.getPrice();
                    // read productsku.quantity
                    productskuQuantity = productsku.getQuantity();
                    // read productsku.bagImage()
                    productskuBagImage = productsku.getBagImage();
                }


                // read android.content.res.Resources.getString(int, Object[]) with target type java.lang.String
                priceTextAndroidStringRsProductskuListingPrice = this.priceText.getResources().getString(R.string.Rs, productskuListingPrice);
                // read android.content.res.Resources.getString(int, Object[]) with target type java.lang.String
                saveTextAndroidStringRsProductskuPrice = this.saveText.getResources().getString(R.string.Rs, productskuPrice);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Values are pushed only when a bit in 0x3 was pending, so a pass with zero flags
            // leaves the views untouched.
            com.velnorio.niki.models.RationSKUList.setImageresource(this.ivImage, productskuBagImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, productskuSkuId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, productskuQuantity);
            // priceText shows the formatted listing price and saveText the formatted price, both
            // built from the same string resource.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, priceTextAndroidStringRsProductskuListingPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.saveText, saveTextAndroidStringRsProductskuPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): productsku
        flag 1 (0x2L): null
    flag mapping end*/
}
