package com.velnorio.niki.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.velnorio.niki.utils.WebServicesConstants;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The shared Retrofit. Every interface passes the full URL with @Url, so the base URL is only the
 * one Retrofit requires; bodies come back as plain Strings. Callbacks run on the main thread (the
 * callers set LiveData values there), as Retrofit does by itself only on a Dalvik VM.
 */
public class RetrofitInstance {

    private static Retrofit retrofit;

    /**
     * Built once on the first call. Synchronized so two threads cannot each build one. The
     * callback executor posts every response to the main looper.
     */
    public static synchronized Retrofit getRetrofotInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(WebServicesConstants.DEFAULT_BASE_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
