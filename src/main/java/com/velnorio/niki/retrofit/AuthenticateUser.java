package com.velnorio.niki.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface AuthenticateUser {
    @GET
    Call<String> isUserGenuine(@Url String url, @Query ("sessionId") String params);

}
