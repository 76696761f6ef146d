package com.velnorio.niki.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface ApplyGiftcard {
    @GET
    Call<String> applyGiftcard(@Url String url, @Header("lng") String langauge);

}
