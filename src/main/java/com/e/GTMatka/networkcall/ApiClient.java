/*
 * Builds the ApiInterface service on CommonUrl.baseUrl, with a lenient Gson converter and an
 * OkHttp client using 60-second connect, read and write timeouts.
 */
package com.e.GTMatka.networkcall;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Retrofit retrofit = null;
    static OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS);
    static Gson gson = new GsonBuilder()
            .setLenient()
            .create();

    public static ApiInterface getClient() {

        // Each call builds a fresh Retrofit and OkHttpClient from the shared builder and
        // overwrites the static field, so a changed baseUrl applies from the next call.
        retrofit = new Retrofit.Builder()
                .baseUrl(CommonUrl.baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient.build())
                .build();
        return retrofit.create(ApiInterface.class);
    }
}
