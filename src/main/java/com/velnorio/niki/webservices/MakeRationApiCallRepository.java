/*
 * Lazily created singleton that sends the ration request through Retrofit and publishes the
 * outcome on two LiveData fields. Every call returns the same data object, which is set to
 * "success" on a 2xx reply. A non-2xx reply or a transport failure sets "error" on errorMessage
 * instead. Because the fields are shared, observers also see the outcome of every later call.
 */
package com.velnorio.niki.webservices;

import androidx.lifecycle.MutableLiveData;

import com.velnorio.niki.retrofit.RationApiCall;
import com.velnorio.niki.retrofit.RetrofitInstance;
import com.velnorio.niki.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MakeRationApiCallRepository {
    private static MakeRationApiCallRepository makeRationApiCallRepository;
    private MutableLiveData<String> data = new MutableLiveData<>();
    private MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public static MakeRationApiCallRepository getInstance() {
        if (makeRationApiCallRepository == null) {
            makeRationApiCallRepository = new MakeRationApiCallRepository();
        }
        return makeRationApiCallRepository;
    }

    /**
     * Returns before the reply arrives. The caller observes the returned LiveData for success and
     * errorMessage for failures.
     */
    public MutableLiveData<String> makeRationApiCall(String params){
        makeApiCall(params);
        return data;
    }

    public MutableLiveData<String> getErrorMessage(){
        return errorMessage;
    }

    private void makeApiCall(String params){
        RationApiCall rationApiCall = RetrofitInstance.getRetrofotInstance().create(RationApiCall.class);
        Call<String> call = rationApiCall.makeRationApiCall(params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtils.d("Ration Response : ", response.body());
                if(response.isSuccessful()){
                    // setValue can be used here because Retrofit on Android runs its callbacks on
                    // the main thread.
                    data.setValue("success");
                }else {
                    errorMessage.setValue("error");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                errorMessage.setValue("error");
            }
        });
    }


}
