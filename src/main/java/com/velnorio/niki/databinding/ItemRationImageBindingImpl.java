/*
 * Shows the image of one RationSKUList in a card. setProductView stores the item, marks bit 0x1
 * and asks for a rebind, and executeBindings reads the item's image and passes it to
 * RationProduct.loadImage. The image view is held privately, so this binding gives callers no
 * direct access to it. The dirty flags shared by the setter and the rebind are guarded by the
 * object's lock.
 */
package com.velnorio.niki.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.velnorio.niki.models.RationSKUList;

public class ItemRationImageBindingImpl extends ItemRationImageBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final ImageView mboundView1;

    public ItemRationImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the card root and its image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemRationImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Comes last so both view fields are set before the first pass; the flags become 0x2.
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
        // Only this id is recognised, matching the notifyPropertyChanged call in setProductView.
        if (7 == variableId) {
            setProductView((RationSKUList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProductView(@Nullable RationSKUList ProductView) {
        this.mProductView = ProductView;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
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
        java.lang.String productViewImage = null;
        com.velnorio.niki.models.RationSKUList productView = mProductView;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no item the image string stays null, and loadImage is still called with
                // null, for example right after construction when the flags are 0x2.
                if (productView != null) {
                    // read productView.image
                    productViewImage = productView.getImage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs whenever bit 0x1 or 0x2 was pending.
            com.velnorio.niki.models.RationProduct.loadImage(this.mboundView1, productViewImage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): productView
        flag 1 (0x2L): null
    flag mapping end*/
}
