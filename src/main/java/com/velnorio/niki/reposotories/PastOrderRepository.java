/*
 * Loads one page of the user's past orders and posts three things through their own LiveData
 * objects: the orders, whether this page is the last one, and any error text. getPastOrders builds
 * the query URL from the page number and the stored user id, starts the request and returns
 * userOrders at once. processResponse later sets lastPage first and then userOrders.
 */
package com.velnorio.niki.reposotories;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.models.Order;
import com.velnorio.niki.retrofit.GetPastOrders;
import com.velnorio.niki.retrofit.RetrofitInstance;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.utils.WebServicesConstants;
import com.velnorio.niki.utils.WebUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PastOrderRepository {

    private final static String TAG = "PastOrderRepository";
    private static PastOrderRepository instance;
    private final Application application = ApplicationLoader.getInstance();

    public static PastOrderRepository getInstance(){
        if(instance == null){
            instance = new PastOrderRepository();
        }
        return instance;
    }

    /**
     * All three LiveData objects are shared by every page request, so each new page replaces the
     * value observers hold rather than adding to it.
     */
    private MutableLiveData<List<Order>> userOrders = new MutableLiveData<>();
    private MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private MutableLiveData<Boolean> lastPage = new MutableLiveData<>();

    public MutableLiveData<List<Order>> getPastOrders(String pageNumber){
        makeAPICall(pageNumber);
        return userOrders;
    }

    public MutableLiveData<Boolean> reachedLastPage(){
        return lastPage;
    }
    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    /**
     * The user id is read from shared preferences under "user_id". The version, sdkMerchant and
     * channel values are fixed and sent with every page.
     */
    private HashMap<String , String > getParamsData(String pageNumber){
        HashMap<String ,  String> map = new HashMap<>();
        map.put("page",pageNumber);
        map.put("userId",SharedPreferenceManager.getInstance(application.getApplicationContext()).getString("user_id"));
        map.put("version","3.14");
        map.put("sdkMerchant","new_niki");
        map.put("channel","pubnub");
        return map;
    }

    /**
     * The query string that WebUtils.getParams builds from this map follows ORDERS and a "?".
     */
    private String getUrl(String pageNumber) {
        return WebServicesConstants.ORDERS + "?" + WebUtils.getParams(getParamsData(pageNumber));
    }

    private void makeAPICall(String pageNumber) {
        String url = getUrl(pageNumber);
        Retrofit retrofit = RetrofitInstance.getRetrofotInstance();
        GetPastOrders getPastOrders = retrofit.create(GetPastOrders.class);

        getPastOrders.getPastOrdersResponse(url,ApplicationLoader.getInstance().getCurrentLanguage()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtils.d(TAG,response.body());
                try {
                    // Non-success HTTP bodies are still handed to processResponse; a null body
                    // makes JSONObject throw, which ends like a failed call.
                    processResponse(response.body());
                } catch (Exception e) {
                    LogUtils.e(TAG,e.getMessage());
                    // The error text carries the HTTP status, for example "HTTP 500: " followed by
                    // the exception's message.
                    errorMessage.setValue("HTTP " + response.code() + ": " + e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtils.d(TAG,t.getMessage());
                errorMessage.setValue(t.getMessage());
            }
        });
    }

    private void processResponse(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        // lastPage is posted before success is checked, so even a reply that brings no orders
        // updates it; a missing "lastPage" counts as false.
        boolean isLastpage = (jsonObject.has("lastPage") && jsonObject.getBoolean("lastPage"));
        lastPage.setValue(isLastpage);
        // getBoolean throws when "success" is absent, and onResponse turns that into an error
        // message. If success is false or there is no "ordersList", no orders are posted.
        if(jsonObject.getBoolean("success") && jsonObject.has("ordersList")) {
            JSONArray orderArray = jsonObject.getJSONArray("ordersList");
            // For {"success":true,"lastPage":true,"ordersList":[]}, lastPage becomes true and
            // userOrders receives an empty list.
            if(orderArray.length() > 0) {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<Order>>() {}.getType();
                List<Order> list = gson.fromJson(orderArray.toString(), listType);
                userOrders.setValue(list);
            }else{
                // An empty page posts an empty list; null only ever means cleared.
                userOrders.setValue(new ArrayList<>());
            }
        }


    }
}
