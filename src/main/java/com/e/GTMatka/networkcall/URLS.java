/*
 * Absolute endpoint URLs made by prefixing BASE_URL, a constant independent of CommonUrl.baseUrl,
 * so changing one leaves the other as it was.
 */
package com.e.GTMatka.networkcall;

public class URLS {

    public static final String BASE_URL="https://203.0.113.10/";
    public static final String ADD_MENU=BASE_URL+"api-add-menu";
    public static final String REGISTER_CHECK=BASE_URL+"api-check-register";
    public static final String COUNTRYCODE=BASE_URL+"api-get-country";
    public static final String Certificate=BASE_URL+"api-update-certificate";


}
