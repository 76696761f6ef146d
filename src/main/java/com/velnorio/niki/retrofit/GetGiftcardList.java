package com.velnorio.niki.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface GetGiftcardList {
    /**
     * Same shape as the other GET endpoints here: the full URL comes from the caller and the
     * language goes in the "lng" header. The raw String body is left for the caller to parse.
     */
    @GET
    Call<String> getGiftcardResponse(@Url String url, @Header("lng") String langauge);
}
