/*
 * Creates view models that need a constructor argument. It matches the requested class exactly and
 * casts the first stored parameter to that constructor's type. Any other class falls back to
 * NewInstanceFactory, which needs a public no-argument constructor.
 */
package com.velnorio.niki.viewModels;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.velnorio.niki.models.RationProduct;

public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {


    private Object[] mParams;

    /**
     * Only mParams[0] is read. Extra arguments are ignored, and an empty call makes every matched
     * branch throw ArrayIndexOutOfBoundsException.
     */
    public ViewModelFactory(Object... params) {
        mParams = params;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {

        if(modelClass ==GiftcardViewModel.class){
            return (T) new GiftcardViewModel((String) mParams[0]);
        }else if(modelClass == ApplyGiftcardViewModel.class){
            return (T) new ApplyGiftcardViewModel((String) mParams[0]);
        }else if(modelClass == GetGroceryProductViewModel.class){
            return (T) new GetGroceryProductViewModel((String) mParams[0]);
        }else if(modelClass == ViewProductViewModel.class){
            // Here the parameter must be a RationProduct. Passing a String throws
            // ClassCastException.
            return (T) new ViewProductViewModel((RationProduct)mParams[0]);
        }else if(modelClass == OrderDetailViewModel.class){
            return (T) new OrderDetailViewModel((String)mParams[0]);
        }
        // MenuViewModel, PastOrderViewModel and the other no-argument classes are built here.
        return super.create(modelClass);
    }
}
