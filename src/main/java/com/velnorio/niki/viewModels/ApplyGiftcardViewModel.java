/*
 * Sends a gift-card apply request for the URL given at construction. It keeps the LiveData the
 * repository returns, and applyGiftcard hands back that same object every time.
 */
package com.velnorio.niki.viewModels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velnorio.niki.reposotories.ApplyGiftcardRepository;

public class ApplyGiftcardViewModel extends ViewModel {

    private ApplyGiftcardRepository repository;
    private MutableLiveData<String> response;
    private String mUrl;

    public ApplyGiftcardViewModel(String url) {
        this.mUrl = url;
        repository = ApplyGiftcardRepository.getInstance();
        // The request starts at construction, so each call to applyGiftcard observes that one
        // result rather than issuing a new request.
        response = repository.applyGiftcard(mUrl);
    }

    public LiveData<String> applyGiftcard() {
        return response;
    }
}
