package com.velnorio.niki.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface GetOrderDetail {
    @GET
    Call<String> getOrderDetailResponse(@Url String url, @Query ("sessionId") String params, @Header("lng") String langauge);

}
