/*
 * Fills the ration item action layout from a RationSKUList. The title goes into the text view, and
 * the image string goes to RationProduct.loadImage with the image view. The constructor maps three
 * views (root, image, title) into an array and calls invalidateAll for the first pass.
 * setProductskuaction, or setVariable with id 9, sets dirty bit 0x1, and invalidateAll sets 0x2.
 * executeBindings reads and clears the flags under the lock, then pushes both values when either
 * bit is set.
 */
package com.velnorio.niki.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velnorio.niki.models.RationProduct;
import com.velnorio.niki.models.RationSKUList;
import com.velnorio.niki.utils.CustomTextView;

public class RationItemActionBindingImpl extends RationItemActionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Null because no view is mapped by id; all three slots are filled through the binding itself.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  // dirty flag
  private long mDirtyFlags = -1L;

  public RationItemActionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 is the array size: the root at slot 0, the image at 1 and the title at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private RationItemActionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (CustomTextView) bindings[2]
        );
    this.image.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvActionPanelTitle.setTag(null);
    setRootTag(root);
    // Called after every field is assigned, so the queued first pass can touch all views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces any pending 0x1. The 0x3 mask in executeBindings still covers the pass.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Pending from any setter or invalidateAll until executeBindings clears the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 9 is accepted. Other ids return false, and a wrong type for id 9 throws
    // ClassCastException.
    if (9 == variableId) {
      setProductskuaction((RationSKUList) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setProductskuaction(@Nullable RationSKUList productskuaction) {
    // The flag is set under the lock that executeBindings uses to take the flags, so the change is
    // not missed.
    this.mProductskuaction = productskuaction;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so field changes never request a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags together lets a setter called during this pass schedule a
      // new one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String productskuactionTitle = null;
    java.lang.String productskuactionImage = null;
    com.velnorio.niki.models.RationSKUList productskuaction = mProductskuaction;

    if ((dirtyFlags & 0x3L) != 0) {

        // With a null item both values stay null, so the title is cleared and loadImage receives
        // null.
        if (productskuaction != null) {
          // read productskuaction.title
          productskuactionTitle = productskuaction.getTitle();
          // read productskuaction.image
          productskuactionImage = productskuaction.getImage();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Views are written outside the lock, from the local values read above.
      RationProduct.loadImage(this.image, productskuactionImage);
      TextViewBindingAdapter.setText(this.tvActionPanelTitle, productskuactionTitle);
    }
  }
}
