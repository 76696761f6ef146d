/*
 * Wraps one ration API call made through MakeRationApiCallRepository, exposing its result and
 * error LiveData. makeApiCall must run before getData, getErrorMessage or setData, because both
 * fields stay null until then.
 */
package com.velnorio.niki.viewModels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velnorio.niki.webservices.MakeRationApiCallRepository;

public class ChatBaseViewModel extends ViewModel {

    private MutableLiveData<String> data;
    private MutableLiveData<String> errorMessage;

    public void makeApiCall(String url) {
        MakeRationApiCallRepository repository = MakeRationApiCallRepository.getInstance();
        // Each call replaces both fields with the repository's LiveData, so observers attached
        // before a second call keep watching the old objects.
        data = repository.makeRationApiCall(url);
        errorMessage = repository.getErrorMessage();
    }

    public LiveData<String> getData() {
        return data;
    }

    public void setData() {
        // Throws NullPointerException if makeApiCall has not run yet, since data is still null.
        data.setValue("oneUse");
    }


    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }
}
