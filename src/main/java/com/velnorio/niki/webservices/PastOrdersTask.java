/*
 * Sends paramsData to the ORDERS endpoint on a background thread, maps the ordersList array to
 * Order objects with Gson, and reports on the UI thread through OrderListener. doInBackground sets
 * isLastPage, and onPostExecute passes that flag along with the list. A null, empty or unparsable
 * result all lead to onError.
 */
package com.velnorio.niki.webservices;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnorio.niki.models.Order;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.WebServicesConstants;
import com.velnorio.niki.utils.WebUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PastOrdersTask extends AsyncTask<Void, Void, List<Order>> {

    private HashMap<String, String> paramsData;
    private OrderListener orderListener;
    /**
     * Starts false and is only set to true, from the lastPage flag of the reply.
     */
    private boolean isLastPage;

    public PastOrdersTask(OrderListener orderListener, HashMap<String, String> paramsData) {
        this.orderListener = orderListener;
        this.paramsData = paramsData;
    }

    @Override
    protected List<Order> doInBackground(Void... voids) {

        try {
            String responseData = WebUtils.getServiceData(WebServicesConstants.ORDERS, paramsData);
            if (responseData != null) {
                LogUtils.d("Response", responseData);
                List<Order> orderList;
                JSONObject jsonObject = new JSONObject(responseData);
                // Read before success is checked, but it reaches the listener only when a
                // non-empty list comes back.
                if(jsonObject.has("lastPage") && jsonObject.getBoolean("lastPage")){
                    isLastPage = true;
                }
                // A reply without a success key throws here, is caught below and ends in onError.
                if(jsonObject.getBoolean("success")){
                    if(jsonObject.has("ordersList")){
                        JSONArray ordersArray = jsonObject.getJSONArray("ordersList");
                        // An empty ordersList returns null, so an empty page is reported as
                        // onError rather than as an empty success.
                        if(ordersArray != null && ordersArray.length() > 0){
                            Gson gson = new Gson();
                            Type orderListType = new TypeToken<List<Order>>() {
                            }.getType();
                            orderList = gson.fromJson(ordersArray.toString(), orderListType);
                            return orderList;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<Order> orderList) {
        super.onPostExecute(orderList);
        if (orderList != null && orderList.size() > 0) {
            orderListener.onSuccess(orderList, isLastPage);
        } else {
            orderListener.onError();
        }
    }

    public interface OrderListener {
        void onSuccess(List<Order> orderList,boolean isLastPage);

        void onError();
    }
}
