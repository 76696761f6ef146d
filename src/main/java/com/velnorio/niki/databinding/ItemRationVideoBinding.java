/*
 * Declares the abstract data-binding type for the item_ration_video layout, which holds one
 * bindable RationSKUList variable. Callers get an instance through the static inflate or bind
 * methods. Those methods hand the layout resource to ViewDataBinding, which creates the concrete
 * subclass. Data is then supplied through setProductView, whose body lives in the subclass.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velnorio.niki.R;
import com.velnorio.niki.models.RationSKUList;

@SuppressWarnings("HardCodedStringLiteral")
public abstract class ItemRationVideoBinding extends ViewDataBinding {

    /**
     * Marked Bindable so it is registered as a binding variable; the subclass setter writes it and
     * getProductView reads it back.
     */
    @Bindable
    protected RationSKUList mProductView;

    protected ItemRationVideoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public RationSKUList getProductView() {
        return this.mProductView;
    }

    /**
     * Uses the default component registered with DataBindingUtil; when attachToRoot is false, root
     * only supplies layout parameters to the inflated view.
     */
    public static ItemRationVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRationVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ItemRationVideoBinding>inflateInternal(inflater, R.layout.item_ration_video, root, attachToRoot, component);
    }

    public static ItemRationVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRationVideoBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching, so the root gets no layout parameters
        // from a container until it is added to one.
        return ViewDataBinding.<ItemRationVideoBinding>inflateInternal(inflater, R.layout.item_ration_video, null, false, component);
    }

    public static ItemRationVideoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRationVideoBinding bind(View view, Object component) {
        // The view is resolved against R.layout.item_ration_video and the result of
        // ViewDataBinding.bind is cast to this type.
        return (ItemRationVideoBinding)bind(component, view, R.layout.item_ration_video);
    }

    public abstract void setProductView(@Nullable RationSKUList productView);
}
