package com.e.GTMatka.networkcall;

public class CommonUrl {

    public static String baseUrl = "http://203.0.113.10/";

    public static IGoogleApi getGoogleApi(){
        return RetrofitClient.getClient(baseUrl).create(IGoogleApi.class);
    }
}
