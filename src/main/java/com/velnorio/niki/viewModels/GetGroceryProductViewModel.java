/*
 * Gathers what a product list screen for one category observes. The product response and error
 * message are fetched through GetRationProductRepository for the category id. A branding and help
 * list comes from RationBrandingData. ViewModelFactory passes the id as its first parameter. The
 * branding list is set with setValue during construction, so creation belongs on the main thread.
 */
package com.velnorio.niki.viewModels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velnorio.niki.models.GroceryProductResponse;
import com.velnorio.niki.models.RationSKUList;
import com.velnorio.niki.reposotories.GetRationProductRepository;
import com.velnorio.niki.utils.RationBrandingData;

import java.util.List;

public class GetGroceryProductViewModel extends ViewModel {

    private MutableLiveData<GroceryProductResponse> productList;
    private final MutableLiveData<List<RationSKUList>> brandingAndHelpAttributes = new MutableLiveData<>();
    private MutableLiveData<String> errorMessage;


    public GetGroceryProductViewModel(String categoryId) {
        if(productList != null)
            return;
        GetRationProductRepository repository = GetRationProductRepository.getInstance();
        // The product request is made once per instance with categoryId, so showing a different
        // category needs a new view model instance.
        productList = repository.getGroceryProduct(categoryId);
        errorMessage = repository.getErrorMessage();
        addBrandingAndHelpResponse();
    }

    private void addBrandingAndHelpResponse() {
        List<RationSKUList> list = RationBrandingData.INSTANCE.getBrandingAndNeedHelpActionSKUlists();
        // Set synchronously, so observers receive the branding and help cards immediately,
        // independent of the network response.
        brandingAndHelpAttributes.setValue(list);
    }

    public LiveData<List<RationSKUList>> getBrandingAndHelpAttributes() {
        return brandingAndHelpAttributes;
    }

    public LiveData<GroceryProductResponse> getProducts() {
        return productList;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }
}
