/*
 * Retrofit service that makes a GET to a full URL given per call and returns the raw response
 * body.
 */
package com.velnorio.niki.retrofit

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface DownloadImage {
    @GET
    fun downloadImage(@Url url: String): Call<ResponseBody>
}
