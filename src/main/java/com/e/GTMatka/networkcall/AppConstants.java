/*
 * Shared string keys and two int request codes. Several values differ from their names, e.g.
 * LATITUDE holds "mLatitude" and ADDRESS holds "add", so every user of a key must go through the
 * constant, not a retyped name.
 */
package com.e.GTMatka.networkcall;

public class AppConstants {
    public static final String LATITUDE = "mLatitude";
    public static final String LONGITUDE = "mLongitude";
    public static final String LANDMARK="LANDMARK";
    public static final String STATE="state";
    public static final String SECTOR_AREA="sector_area";
    public static final String BUILDING_NO_KEY="building_no";
    public static final String HOUSE_NO_KEY="house_no";
    public static final String FULL_ADDRESS="full_address";

    /**
     * 999 and 1002 differ, so a result carrying either code can be matched to its request.
     */
    public static final int REQUEST_CODE_GMAP=999;
    public static final int REQUEST_CODE_COUPON=1002;
   public static final String ADDRESS="add";
   public static final String FLAT="FLAT";
    public static final String coupon_code="coupon_code";
    public static final String percentage="percentage";
    public static final String flatdiscount="flatdiscount";
    public static final String couponid="couponid";
    public static final String upto="upto";
    public static final String cart_total_value="cart_total_value";
    public static final String minimumcartvalue="minimumcartvalue";
    public static final String discount_value="discount_value";
    public static final String total_value="total_value";
    public static final String COUNTRY_NAME="country_name";
    public static final String addressidbottom="addressidbottom";
    public static final String Pass="pass";


}
