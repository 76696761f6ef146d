package com.velnorio.niki.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface RationApiCall {
    /**
     * Plain GET to a caller-built URL with no language header or session parameter. Anything the
     * server needs must already be in the URL.
     */
    @GET
    Call<String> makeRationApiCall(@Url String url);

}
