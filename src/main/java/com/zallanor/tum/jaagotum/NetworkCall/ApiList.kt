/*
 * Declares Retrofit POST endpoints that each send a Gson JsonObject body and return an unexecuted
 * Call of JsonObject, so callers build the request JSON and read the response themselves.
 */
package com.zallanor.tum.jaagotum.NetworkCall

import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiList {

    /**
     * The relative path is resolved against the Retrofit instance's base URL.
     */
    @POST("api-get-state")
    fun apigetstate(
        @Body
        login: JsonObject
    ): Call<JsonObject>

    @POST("api-get-district")
    fun apigetdistrict(
        @Body
        login: JsonObject
    ): Call<JsonObject>

    @POST("api-get-locality")
    fun apigetlocality(
        @Body
        login: JsonObject
    ): Call<JsonObject>

    @POST("api-submit-show-product-location")
    fun apisubmitshowproductlocation(
        @Body
        login: JsonObject
    ): Call<JsonObject>

}
