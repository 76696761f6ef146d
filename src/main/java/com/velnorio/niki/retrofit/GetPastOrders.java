package com.velnorio.niki.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface GetPastOrders {
    /**
     * The caller passes the full past-orders URL. The language travels in the "lng" header, and
     * the response stays an unparsed String.
     */
    @GET
    Call<String> getPastOrdersResponse(@Url String url, @Header("lng") String langauge);
}
