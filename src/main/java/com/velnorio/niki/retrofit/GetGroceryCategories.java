package com.velnorio.niki.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface GetGroceryCategories {
    /**
     * The full category URL comes from the caller and overrides any base URL. The "lng" header
     * picks the language, and the raw String body goes back unparsed.
     */
    @GET
    Call<String> getCategoryResponse(@Url String url, @Header("lng") String language);

}
