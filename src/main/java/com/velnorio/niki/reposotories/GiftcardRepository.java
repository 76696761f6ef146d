/*
 * Loads gift card recommendations from a URL the caller supplies and posts them as a list, or
 * posts an error text instead. getGiftcardList starts the request and returns the shared data
 * LiveData at once; the reply or a failure later fills data or errorMessage.
 */
package com.velnorio.niki.reposotories;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.models.Giftcard;
import com.velnorio.niki.retrofit.GetGiftcardList;
import com.velnorio.niki.retrofit.RetrofitInstance;
import com.velnorio.niki.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GiftcardRepository {
    private List<Giftcard> mData = new ArrayList<>();
    private static GiftcardRepository instance;

    public static GiftcardRepository getInstance(){
        if(instance == null){
            instance = new GiftcardRepository();
        }
        return instance;
    }

    /**
     * This field is package-private and shared by all calls to the singleton; each result replaces
     * the previous value.
     */
    MutableLiveData<List<Giftcard>> data = new MutableLiveData<>();

    MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public MutableLiveData<List<Giftcard>> getGiftcardList(String url){
        makeApiCall(url);
        return data;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    private void makeApiCall(final String url){
        Retrofit retrofit = RetrofitInstance.getRetrofotInstance();
        GetGiftcardList giftcardList = retrofit.create(GetGiftcardList.class);

        // The session id is appended straight onto the end of the given url, so callers must pass
        // a url that ends where the id belongs.
        giftcardList.getGiftcardResponse(url+ApplicationLoader.getInstance().getSessionId(),ApplicationLoader.getInstance().getCurrentLanguage()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try{
                    LogUtils.d("Giftcard Response : ",response.body());
                    if(response.isSuccessful()){
                        JSONObject jsonObject = new JSONObject(response.body());
                        // When "others" is present, any "message" in the same reply is ignored.
                        if(jsonObject.has("others")){
                            // "others" is read as text and parsed again, which accepts it either
                            // as a nested object or as a string that holds JSON.
                            JSONObject giftcardObject = new JSONObject(jsonObject.getString("others"));
                            // Missing or null recommendations post nothing to either LiveData.
                            if(giftcardObject.has("recommendations") && !giftcardObject.isNull("recommendations")){
                                JSONArray categoryArray = giftcardObject.getJSONArray("recommendations");
                                Type listType = new TypeToken<List<Giftcard>>(){}.getType();
                                mData = new Gson().fromJson(categoryArray.toString(),listType);
                                data.setValue(mData);
                            }
                        }else if (jsonObject.has("message")){
                            errorMessage.setValue(jsonObject.getString("message"));
                        }
                    }
                }catch (Exception e){
                    // Parse errors, such as a body that is not JSON, post the exception's message.
                    e.printStackTrace();
                    errorMessage.setValue(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport failure posts the failure's message as the error text.
                errorMessage.setValue(t.getMessage());
            }
        });
    }
}
