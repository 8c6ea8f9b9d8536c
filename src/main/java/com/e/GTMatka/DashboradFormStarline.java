package com.e.GTMatka;

import com.google.gson.JsonObject;

import retrofit2.Call;

/**
 * Starline bid form, opened by DashboardStarline. Its bid types are the four of its rates (Single
 * Digit, Single Pana, Double Pana, Triple Pana; the other tiles start gone), and a Starline slot
 * has a single result, so no type has an Open/Close session.
 */
public class DashboradFormStarline extends DashboradForm {

    @Override
    protected boolean hasSession() {
        return false;
    }

    @Override
    protected Call<JsonObject> submitCall(JsonObject object) {
        return mservice.apistarlinesubmitbid(object);
    }
}
