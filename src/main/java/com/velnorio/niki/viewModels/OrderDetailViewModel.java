/*
 * Holds the order detail list for one order id, fetched through OrderDetailRepository at
 * construction. clearData sets the value to null so observers see an empty state.
 */
package com.velnorio.niki.viewModels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velnorio.niki.models.OrderDetail;
import com.velnorio.niki.reposotories.OrderDetailRepository;

import java.util.List;

public class OrderDetailViewModel extends ViewModel {

    private final OrderDetailRepository repoInstance;
    private MutableLiveData<List<OrderDetail>> orderDetails;

    public OrderDetailViewModel(String orderID) {
        repoInstance = OrderDetailRepository.getInstance();
        orderDetails = repoInstance.getOrderDetail(orderID);
    }

    /**
     * Returned as MutableLiveData, so callers can also set values on it directly.
     */
    public MutableLiveData<List<OrderDetail>> getOrderDetails() {
        return orderDetails;
    }


    public void clearData() {
        // Guards the case where the repository returned null; otherwise observers receive null.
        if (orderDetails != null)
            orderDetails.setValue(null);
    }
}
