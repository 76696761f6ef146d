/*
 * Collects what a grocery category screen observes. The category response and error message come
 * from GroceryCategoryRepository. The branding and help list is built locally and set once during
 * construction. The repository LiveData get values whenever the repository sets them, while the
 * branding list holds its value as soon as the constructor returns.
 */
package com.velnorio.niki.viewModels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velnorio.niki.models.RationCategoryResponse;
import com.velnorio.niki.models.RationSKUList;
import com.velnorio.niki.reposotories.GroceryCategoryRepository;
import com.velnorio.niki.utils.RationBrandingData;

import java.util.List;

public class GetGroceryCategoryViewModel extends ViewModel {

    private MutableLiveData<RationCategoryResponse> response;
    private final MutableLiveData<List<RationSKUList>> brandingAndHelpAttributes = new MutableLiveData<>();
    private MutableLiveData<String> errorMessage;

    public GetGroceryCategoryViewModel() {
        if (response != null)
            return;
        GroceryCategoryRepository repository = GroceryCategoryRepository.getInstance();
        // The repository starts the category request here, once per instance, and hands back the
        // LiveData that will receive the result.
        response = repository.getGroceryCategories();
        addBrandingAndHelpResponse();
        errorMessage = repository.getErrorMessage();
    }

    private void addBrandingAndHelpResponse() {
        List<RationSKUList> list = RationBrandingData.INSTANCE.getBrandingAndNeedHelpActionSKUlists();
        // LiveData.setValue must run on the main thread, so this view model has to be created
        // there.
        brandingAndHelpAttributes.setValue(list);
    }

    public LiveData<List<RationSKUList>> getBrandingAndHelpCategories() {
        return brandingAndHelpAttributes;
    }

    public LiveData<RationCategoryResponse> getcategories() {
        return response;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }
}
