package com.e.GTMatka;

import com.google.gson.JsonObject;

import retrofit2.Call;

/**
 * Gali Disswar bid form, opened by DashboardGali. Its types are Left Digit, Right Digit and Jodi
 * Digit, none with a session (the base class gives a session only to main-market type names).
 */
public class DashboradFormGali extends DashboradForm {

    /**
     * DashboardGali shows three tiles, its rate rows: tvsingle "1" (Left Digit), tvsinglepana "2"
     * (Right Digit) and tvdoublepana "3" (Jodi Digit); its other tiles start gone.
     */
    @Override
    protected String typeName(String id) {
        // A null or unknown id gives Left Digit.
        switch (id == null ? "" : id) {
            case "2": return "Right Digit";
            case "3": return "Jodi Digit";
            default: return "Left Digit";
        }
    }

    @Override
    protected String checkDigits(String digits, String closedigits) {
        if (typename.equals("Jodi Digit")) {
            return digits.matches("\\d\\d") ? null : "Jodi Digit must be exactly 2 digits (00-99)";
        }
        return digits.matches("\\d") ? null : typename + " must be exactly 1 digit (0-9)";
    }

    @Override
    protected Call<JsonObject> submitCall(JsonObject object) {
        return mservice.apigalidisswarsubmitbid(object);
    }
}
