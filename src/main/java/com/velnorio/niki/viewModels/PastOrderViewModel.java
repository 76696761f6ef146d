/*
 * Pages through the user's past orders. Each setUserOrders call replaces userOrders with the
 * LiveData the repository returns for that page id, so observers of getOrders must re-read it
 * after every call. reachedLastPage and onError are passed straight through from the repository.
 */
package com.velnorio.niki.viewModels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velnorio.niki.models.Order;
import com.velnorio.niki.reposotories.PastOrderRepository;

import java.util.List;

public class PastOrderViewModel extends ViewModel {

    private final PastOrderRepository repoInstance;
    private MutableLiveData<List<Order>> userOrders;

    public PastOrderViewModel() {
        repoInstance = PastOrderRepository.getInstance();
    }

    public void setUserOrders(String pageId) {
        userOrders = repoInstance.getPastOrders(pageId);
    }

    public LiveData<List<Order>> getOrders() {
        // Returns null until setUserOrders has been called at least once.
        return userOrders;
    }

    public LiveData<Boolean> reachedLastPage() {

        return repoInstance.reachedLastPage();
    }

    public LiveData<String> onError() {
        return repoInstance.getErrorMessage();
    }

    public void clearOrders() {
        if(userOrders!=null)
            userOrders.setValue(null);
    }
}
