package com.velnorio.niki.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface GetRationProductList {
    /**
     * The full product-list URL comes from the caller, and the language goes in the "lng" header.
     * The result is the raw String body.
     */
    @GET
    Call<String> getProductResponse(@Url String url, @Header("lng") String langauge);
}
