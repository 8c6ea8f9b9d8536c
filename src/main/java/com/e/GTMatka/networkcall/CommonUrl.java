/*
 * Holds the shared base URL and builds IGoogleApi on it via RetrofitClient.
 */
package com.e.GTMatka.networkcall;

public class CommonUrl {

    public static String baseUrl = "https://203.0.113.10/";

    public static IGoogleApi getGoogleApi(){
        return RetrofitClient.getClient(baseUrl).create(IGoogleApi.class);
    }
}
