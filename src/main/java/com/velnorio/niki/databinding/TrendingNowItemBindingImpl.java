/*
 * Concrete binding for the trending-now item; it turns the TrendingNow model's picture into an
 * image load on ivTrendingNow. Setting the model or invalidating sets bits in mDirtyFlags under
 * the instance lock and requests a rebind. executeBindings later takes and clears those bits
 * together, reads the picture if a model is present, and passes it to
 * TrendingNowAdapter.applyImageUrl. Bit 0x1 marks a model change and bit 0x2 marks a full rebind.
 */
package com.velnorio.niki.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TrendingNowItemBindingImpl extends TrendingNowItemBinding  {

    /**
     * Both tables stay null, so mapBindings receives no included layouts and no ID-to-index map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public TrendingNowItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects two views: index 0 is the root CardView and index 1 the image view,
        // matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TrendingNowItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.android.volley.toolbox.NetworkImageView) bindings[1]
            );
        this.ivTrendingNow.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        // Associates this binding with the root view.
        setRootTag(root);
        // Sets the full-rebind bit, so the first pass calls applyImageUrl even if setTrendingNow
        // is never called; in that case the picture is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR. Any pending 0x1 bit is replaced, but nothing is lost,
                // because the 0x3 mask in executeBindings treats both bits the same way.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the variable ID for trendingNow. Any other ID returns false, telling the caller
        // the variable is not supported here.
        if (10 == variableId) {
            setTrendingNow((com.velnorio.niki.models.TrendingNow) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTrendingNow(@Nullable com.velnorio.niki.models.TrendingNow TrendingNow) {
        this.mTrendingNow = TrendingNow;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 10 are notified before the rebind is requested.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there are no observed fields and a field change never
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes made while binding runs
            // set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String trendingNowPicture = null;
        com.velnorio.niki.models.TrendingNow trendingNow = mTrendingNow;

        // Example: after setTrendingNow alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so the
        // picture is read. With a null model the picture stays null and null is passed on.
        if ((dirtyFlags & 0x3L) != 0) {



                if (trendingNow != null) {
                    // read trendingNow.picture
                    trendingNowPicture = trendingNow.getPicture();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.velnorio.niki.adapters.TrendingNowAdapter.applyImageUrl(this.ivTrendingNow, trendingNowPicture);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): trendingNow
        flag 1 (0x2L): null
    flag mapping end*/
}
