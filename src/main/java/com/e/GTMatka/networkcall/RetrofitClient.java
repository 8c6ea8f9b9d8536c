/*
 * Caches a single Retrofit in a static field and rebuilds it only when asked for a different base
 * URL. Alternating between two URLs therefore builds a new instance on every switch.
 */
package com.e.GTMatka.networkcall;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit per base URL, with ApiClient's OkHttp and Gson set-up.
 */
public class RetrofitClient {
    private static Retrofit retrofit = null;

    public static Retrofit getClient(String baseUrl) {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(ApiClient.gson))
                    .client(ApiClient.httpClient.build())
                    .build();
        }
        return retrofit;
    }
}
