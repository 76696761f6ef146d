/*
 * Loads the gift-card list for a URL given at construction. It keeps the list and error LiveData
 * returned by GiftcardRepository so a screen can observe both.
 */
package com.velnorio.niki.viewModels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velnorio.niki.models.Giftcard;
import com.velnorio.niki.reposotories.GiftcardRepository;

import java.util.List;

public class GiftcardViewModel extends ViewModel {

    private MutableLiveData<List<Giftcard>> giftcardList;
    private MutableLiveData<String> errorMessage;
    private GiftcardRepository repository;
    private String mUrl;

    /**
     * ViewModelFactory supplies url from its first parameter. The repository is queried only here,
     * so a new URL needs a new instance.
     */
    public GiftcardViewModel(String url) {
        this.mUrl = url;
        if(giftcardList!=null)
            return;
        repository = GiftcardRepository.getInstance();
        giftcardList = repository.getGiftcardList(mUrl);
        errorMessage = repository.getErrorMessage();
    }
    public LiveData<List<Giftcard>> getGiftcards() {
        return giftcardList;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }
}
