/*
 * Fetches the grocery categories for the current session along with the amount limit, city and
 * acknowledgement voice, and posts them as one RationCategoryResponse or posts an error text.
 * getGroceryCategories starts the request and returns the shared data LiveData at once, and the
 * reply later fills data or errorMessage. On success the voice text and a time-based message id
 * are also saved to shared preferences.
 */
package com.velnorio.niki.reposotories;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.models.RationCategory;
import com.velnorio.niki.models.RationCategoryResponse;
import com.velnorio.niki.retrofit.GetGroceryCategories;
import com.velnorio.niki.retrofit.RetrofitInstance;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.utils.WebServicesConstants;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GroceryCategoryRepository {

    private static GroceryCategoryRepository instance;

    public static GroceryCategoryRepository getInstance(){
        if(instance == null){
            instance = new GroceryCategoryRepository();
        }
        return instance;
    }
    /**
     * Both LiveData objects live as long as the singleton and every request reuses them.
     */
    private MutableLiveData<RationCategoryResponse> data = new MutableLiveData<>();
    private List<RationCategory> mData = new ArrayList<>();
    private MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public MutableLiveData<RationCategoryResponse> getGroceryCategories(){
        makeApiCall();
        return data;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    private void makeApiCall() {
        Retrofit retrofit = RetrofitInstance.getRetrofotInstance();
        GetGroceryCategories groceryCategories = retrofit.create(GetGroceryCategories.class);
        // The session id is joined directly after GET_GROCERY_CATEGORIES; unlike the product
        // request, no other parameter is added.
        groceryCategories.getCategoryResponse(WebServicesConstants.GET_GROCERY_CATEGORIES + ApplicationLoader.getInstance().getSessionId(),ApplicationLoader.getInstance().getCurrentLanguage()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    LogUtils.d("Category Response : ", response.body());
                    // A non-success HTTP status posts nothing.
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // Both status checks short-circuit, so a response without "statusCode"
                        // posts its "message".
                        if (jsonObject.has("statusCode") && jsonObject.getInt("statusCode") == 200) {
                            RationCategoryResponse categoryResponse = new RationCategoryResponse();
                            // A missing or null "categoryData" still posts the response, only
                            // without categories.
                            if(jsonObject.has("categoryData") && !jsonObject.isNull("categoryData")) {
                                JSONArray categoryArray = jsonObject.getJSONArray("categoryData");
                                Type listType = new TypeToken<List<RationCategory>>() {
                                }.getType();
                                mData = new Gson().fromJson(categoryArray.toString(), listType);
                                categoryResponse.setCategoryData(mData);
                            }
                            // amountLimit and city are copied as strings when present; absent keys
                            // leave those fields unset.
                            if(jsonObject.has("amountLimit") && jsonObject.getString("amountLimit") != null){
                                categoryResponse.setAmountLimit(jsonObject.getString("amountLimit"));
                            }
                            if(jsonObject.has("city") && jsonObject.getString("city") != null){
                                categoryResponse.setCity(jsonObject.getString("city"));
                            }
                            // The voice text is saved under "category", which is separate from the
                            // "product" key that product replies use.
                            if(jsonObject.has("ackVoice") && jsonObject.getString("ackVoice") != null){

                                categoryResponse.setAckVoice(jsonObject.getString("ackVoice"));
                                SharedPreferenceManager.getInstance(ApplicationLoader.getInstance()).saveData("category",jsonObject.getString("ackVoice") );

                            }
                            // The id is the current time in milliseconds and is saved as
                            // "messageID"; the saved value comes from a second reading of the
                            // clock.
                            categoryResponse.setMsgId(String.valueOf(System.currentTimeMillis()));
                            SharedPreferenceManager.getInstance(ApplicationLoader.getInstance()).saveData("messageID",String.valueOf(System.currentTimeMillis()) );
                            data.setValue(categoryResponse);
                        } else if(jsonObject.has("statusCode") && jsonObject.getInt("statusCode") == 400){
                            // A 400 reply without "statusMessage" posts nothing.
                            if(jsonObject.has("statusMessage")){
                                errorMessage.setValue(jsonObject.getString("statusMessage"));
                            }
                        }
                        else {
                            if( jsonObject.has("message")){
                                errorMessage.setValue(jsonObject.getString("message"));
                            }
                        }

                    }
                }catch (Exception e){
                    // A body that is not valid JSON, or a key holding the wrong type, ends up here
                    // and posts the exception's message.
                    e.printStackTrace();
                    errorMessage.setValue(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure posts the failure's message as the error text.
                errorMessage.setValue(t.getMessage());
            }
        });
    }
}
