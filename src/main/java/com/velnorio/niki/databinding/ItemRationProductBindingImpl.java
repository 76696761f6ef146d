/*
 * Binds a RationProduct to a product card. setProduct stores the product, sets bit 0x1 and
 * requests a rebind. executeBindings then reads the item name and image, loads the image through
 * RationProduct.loadImage and writes the name into the card's text view. The mrp, price and saving
 * views are found by id and handed to the base class, but nothing here writes to them. The dirty
 * flags are the state shared between the setter and the rebind, guarded by the object's lock.
 */
package com.velnorio.niki.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velnorio.niki.R;
import com.velnorio.niki.models.RationProduct;

public class ItemRationProductBindingImpl extends ItemRationProductBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // price, mrp and saving are found by id into slots 3, 4 and 5, after the bound root, image
        // and name in slots 0 to 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.price, 3);
        sViewsWithIds.put(R.id.mrp, 4);
        sViewsWithIds.put(R.id.saving, 5);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final com.velnorio.niki.utils.CustomTextView mboundView2;

    public ItemRationProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemRationProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, so slot 4 becomes mrp and
        // slot 3 becomes price.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.velnorio.niki.utils.CustomTextView) bindings[4]
            , (com.velnorio.niki.utils.CustomTextView) bindings[3]
            , (com.velnorio.niki.utils.CustomTextView) bindings[5]
            );
        // Only slots 0 to 2 have their tags cleared; the id-mapped slots keep theirs.
        this.ivImage.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.velnorio.niki.utils.CustomTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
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
        // Only this id is handled, matching the notifyPropertyChanged call in setProduct.
        if (6 == variableId) {
            setProduct((RationProduct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProduct(@Nullable RationProduct Product) {
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change inside the product does not show until
        // setProduct runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String productItemNameConcept = null;
        java.lang.String productItemImage = null;
        com.velnorio.niki.models.RationProduct product = mProduct;

        // Example: setProduct(null) sets bit 0x1, and 0x1 & 0x3 is 1, so this block runs, both
        // strings stay null, and loadImage and setText receive null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (product != null) {
                    // read product.itemNameConcept
                    productItemNameConcept = product.getItemNameConcept();
                    // read product.itemImage
                    productItemImage = product.getItemImage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.velnorio.niki.models.RationProduct.loadImage(this.ivImage, productItemImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, productItemNameConcept);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): product
        flag 1 (0x2L): null
    flag mapping end*/
}
