/*
 * Concrete data binding for item_giftcard. The constructor maps the two bound views, clears their
 * tags and marks every binding dirty. executeBindings later copies the giftcard's picture into the
 * image view through Giftcard.loadImage. Dirty bits in mDirtyFlags are guarded by
 * synchronized(this); setGiftcard and invalidateAll set them, and they are all cleared in one step
 * when bindings run.
 */
package com.velnorio.niki.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velnorio.niki.models.Giftcard;

public class ItemGiftcardBindingImpl extends ItemGiftcardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ItemGiftcardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's two bound views into an array: index 0 is the root
        // card view and index 1 the image view, which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemGiftcardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        // The tags were only needed to locate the views during mapping, so they are reset to null.
        this.ivGiftcard.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone is enough to force a full rebind, since executeBindings acts on
                // either bit of mask 0x3.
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
        // 4 is the same id setGiftcard passes to notifyPropertyChanged; any other id is rejected
        // by returning false.
        if (4 == variableId) {
            setGiftcard((Giftcard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGiftcard(@Nullable Giftcard Giftcard) {
        this.mGiftcard = Giftcard;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are tracked and there is never a
        // field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under the lock means a setter call made while
            // bindings run sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String giftcardPicture = null;
        com.velnorio.niki.models.Giftcard giftcard = mGiftcard;

        // Example: after setGiftcard the flags are 0x1 and after invalidateAll they are 0x2;
        // either one ANDed with 0x3 is nonzero, so the picture is read and loaded.
        if ((dirtyFlags & 0x3L) != 0) {



                if (giftcard != null) {
                    // read giftcard.picture
                    giftcardPicture = giftcard.getPicture();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null giftcard passes a null picture to loadImage.
            com.velnorio.niki.models.Giftcard.loadImage(this.ivGiftcard, giftcardPicture);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): giftcard
        flag 1 (0x2L): null
    flag mapping end*/
}
