/*
 * Fills a product details card from one RationSKUList, sending its image to ivImage through
 * RationProduct.loadImage and its title to an inner text view that has no public field.
 * setProductsku and invalidateAll raise a dirty bit and request a rebind. executeBindings later
 * clears the bits under the lock and writes both views when bit 0x1 or 0x2 is set.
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
import com.velnorio.niki.models.RationProduct;
import com.velnorio.niki.models.RationSKUList;

public class ItemProductDetailsBindingImpl extends ItemProductDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // share and priceText are found by id at indices 3 and 4; executeBindings never writes to
        // them.
        sViewsWithIds.put(R.id.share, 3);
        sViewsWithIds.put(R.id.priceText, 4);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final com.velnorio.niki.utils.CustomTextView mboundView2;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemProductDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The five slots are 0 for the card root, 1 for the image, 2 for the title, 3 for share
        // and 4 for the price text, and each is cast in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemProductDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.velnorio.niki.utils.CustomTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            );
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
                // Plain assignment replaces a pending 0x1 bit, and either bit alone makes the next
                // pass write both views.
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
        // Only variable id 8, the one setProductsku handles, is accepted; any other id returns
        // false.
        if (8 == variableId) {
            setProductsku((com.velnorio.niki.models.RationSKUList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProductsku(@Nullable com.velnorio.niki.models.RationSKUList Productsku) {
        this.mProductsku = Productsku;
        synchronized(this) {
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
            // The bits are snapshotted and zeroed under the lock, so a setter call during this
            // pass schedules its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RationSKUList productsku = mProductsku;
        java.lang.String productskuImage = null;
        java.lang.String productskuTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null product leaves both image and title null, and both are still passed on to
                // the image helper and the text view.
                if (productsku != null) {
                    // read Productsku.getTitle()
                    productskuTitle = productsku.getTitle();
                    // read Productsku.getImage()
                    productskuImage = productsku.getImage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The static helper lives on RationProduct even though the bound variable is a
            // RationSKUList.
            RationProduct.loadImage(this.ivImage, productskuImage);
            TextViewBindingAdapter.setText(this.mboundView2, productskuTitle);
        }
    }
}
