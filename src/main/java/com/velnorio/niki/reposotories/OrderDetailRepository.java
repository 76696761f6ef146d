/*
 * Fetches the detail of one order and posts it as a two-element list that holds two separately
 * parsed copies of the same order. getOrderDetail starts the request and returns the shared
 * LiveData at once; the reply later fills it, or a transport failure sets it to null.
 */
package com.velnorio.niki.reposotories;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.models.OrderDetail;
import com.velnorio.niki.retrofit.GetOrderDetail;
import com.velnorio.niki.retrofit.RetrofitInstance;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.WebServicesConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class OrderDetailRepository {
    private final String TAG = getClass().getSimpleName();
    private static OrderDetailRepository repoInstance;

    public static OrderDetailRepository getInstance(){
        if(repoInstance == null){
            repoInstance = new OrderDetailRepository();
        }
        return repoInstance;
    }

    private final MutableLiveData<List<OrderDetail>> orderDetail = new MutableLiveData<>();

    public MutableLiveData<List<OrderDetail>> getOrderDetail(String orderID){
        makeAPICall(orderID);
        return orderDetail;
    }

    private void makeAPICall(String orderID){
        String url = WebServicesConstants.ORDER_DETAIL;
        Retrofit retrofit = RetrofitInstance.getRetrofotInstance();
        // This local variable shadows the orderDetail field, which is why onFailure reaches the
        // field through OrderDetailRepository.this.
        GetOrderDetail orderDetail = retrofit.create(GetOrderDetail.class);
        // The order id goes to the service as its own argument, next to the ORDER_DETAIL url.
        orderDetail.getOrderDetailResponse(url,orderID,ApplicationLoader.getInstance().getCurrentLanguage()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.isSuccessful()){
                    LogUtils.d(TAG,response.body());
                    handleResponse(response.body());
                }else{
                    try {
                        if(response.errorBody() != null){
                        LogUtils.e(TAG, response.errorBody().string());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Transport failures post null, so the screen stops waiting for the detail.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                OrderDetailRepository.this.orderDetail.setValue(null);
            }
        });
    }

    private void handleResponse(String response){
        // Parsing the body twice gives two independent objects, so setting view types 0 and 2 on
        // them cannot make one change the other.
        OrderDetail mOrderDetail = new Gson().fromJson(response,OrderDetail.class);
        OrderDetail mOrderDetail2 = new Gson().fromJson(response,OrderDetail.class);
        mOrderDetail.setViewType(0);
        mOrderDetail2.setViewType(2);
        List<OrderDetail> list = new ArrayList<>();
        list.add(mOrderDetail);
        list.add(mOrderDetail2);
        orderDetail.setValue(list);
    }
}
