/*
 * Retrofit declaration of the sign-up, login, mobile-check, OTP and password endpoints. Each posts
 * a JSON object to a path relative to the base URL and returns a Call<JsonObject> that does
 * nothing until executed or enqueued.
 */
package com.e.GTMatka.networkcall;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiInterface {


    @POST("api-user-registration")
    Call<JsonObject> signIn(@Body JsonObject jsonObject);

    @POST("api-user-login")
    Call<JsonObject> login(@Body JsonObject jsonObject);

    @POST("api-check-mobile")
    Call<JsonObject> checkMobile(@Body JsonObject jsonObject);

    @POST("api-forget-check-mobile")
    Call<JsonObject> getOtp(@Body JsonObject jsonObject);

    @POST("api-resend-otp")
    Call<JsonObject> resendOtp(@Body JsonObject jsonObject);

    @POST("api-forgot-password")
    Call<JsonObject> changePassword(@Body JsonObject jsonObject);

}
