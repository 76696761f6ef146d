/*
 * Binds a RationCategory to a card with one image and two text views. setCategory stores the
 * category, sets dirty bit 0x1 and requests a rebind. executeBindings then reads the offer,
 * category image and item name, loads the image through RationProduct.loadImage and sets the two
 * texts. The dirty flags are shared between the setter and the rebind and are touched only under
 * the object's lock.
 */
package com.velnorio.niki.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.velnorio.niki.models.RationCategory;
import com.velnorio.niki.utils.CustomTextView;

public class ItemRationBindingImpl extends ItemRationBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Both are null because every view in this layout is reached through its slot; nothing is
     * looked up by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final CustomTextView mboundView2;
    @NonNull
    private final CustomTextView mboundView3;

    public ItemRationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the card root, the image, the name text and the offer text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemRationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        // ivRation was assigned by the base constructor just above, so its tag can be cleared
        // here.
        this.ivRation.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (CustomTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (CustomTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones initial flags with 0x2 and schedules the first pass.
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
        // Accepts only the id that setCategory passes to notifyPropertyChanged, and returns false
        // for any other.
        if (1 == variableId) {
            setCategory((RationCategory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategory(@Nullable RationCategory Category) {
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable fields are registered. A change inside a
        // RationCategory does not refresh the views until setCategory is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock means a concurrent setCategory is either seen
            // now or triggers a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String categoryOffer = null;
        java.lang.String categoryCategoryImage = null;
        java.lang.String categoryItemNameConcept = null;
        com.velnorio.niki.models.RationCategory category = mCategory;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null category leaves all three strings null, so loadImage receives null and
                // both texts are set to null.
                if (category != null) {
                    // read category.offer
                    categoryOffer = category.getOffer();
                    // read category.categoryImage
                    categoryCategoryImage = category.getCategoryImage();
                    // read category.itemNameConcept
                    categoryItemNameConcept = category.getItemNameConcept();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.velnorio.niki.models.RationProduct.loadImage(this.ivRation, categoryCategoryImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, categoryItemNameConcept);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, categoryOffer);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): category
        flag 1 (0x2L): null
    flag mapping end*/
}
