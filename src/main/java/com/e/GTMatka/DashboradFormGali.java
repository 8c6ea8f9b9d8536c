package com.e.GTMatka;

import com.google.gson.JsonObject;

import retrofit2.Call;

/**
 * Gali Disswar bid form, opened by DashboardGali. Its types are Left Digit, Right Digit and Jodi
 * Digit, none with a session (the base class gives a session only to main-market type names).
 */
public class DashboradFormGali extends DashboradForm {

    /**
     * DashboardGali sends tvsingle "1", tvsinglepana "2", tvdoublepana "3", tvtriplepana "5",
     * tvhalfsangam "6", tvfullsangam "7": the first three are its rate rows (Left Digit, Right
     * Panna, Jodi Panna) and the last three repeat them in the same order.
     */
    @Override
    protected String typeName(String id) {
        switch (id == null ? "" : id) {
            case "2": case "6": return "Right Digit";
            case "3": case "4": case "7": return "Jodi Digit";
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
