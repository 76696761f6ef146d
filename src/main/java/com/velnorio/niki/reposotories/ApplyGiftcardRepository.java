/*
 * Sends a gift card number, together with the current language, to the apply endpoint and passes
 * the server's string reply to observers through one LiveData that the singleton keeps for every
 * call.
 */
package com.velnorio.niki.reposotories;

import androidx.lifecycle.MutableLiveData;

import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.retrofit.ApplyGiftcard;
import com.velnorio.niki.retrofit.RetrofitInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ApplyGiftcardRepository {
    private static ApplyGiftcardRepository instance;

    public static ApplyGiftcardRepository getInstance(){
        if(instance == null){
            instance = new ApplyGiftcardRepository();
        }
        return instance;
    }

    private MutableLiveData<String> data = new MutableLiveData<>();

    /**
     * Returns at once, before the reply arrives. The same LiveData comes back on every call, so
     * its observers also see each later result.
     */
    public MutableLiveData<String> applyGiftcard(String gcNumber){
        makeApiCall(gcNumber);
        return data;
    }

    private void makeApiCall(String gcNumber){
        Retrofit retrofit = RetrofitInstance.getRetrofotInstance();
        ApplyGiftcard applyGiftcard = retrofit.create(ApplyGiftcard.class);
        applyGiftcard.applyGiftcard(gcNumber, ApplicationLoader.getInstance().getCurrentLanguage()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-success HTTP status posts nothing and leaves the previous value in place.
                if(response.isSuccessful()){
                    data.setValue(response.body());

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On transport failure the failure's message is posted as the result.
                data.setValue(t.getMessage());
            }
        });
    }
}
