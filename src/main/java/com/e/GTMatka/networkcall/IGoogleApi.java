/*
 * Retrofit declaration of the app's full server API, obtained through CommonUrl.getGoogleApi. Each
 * method maps to one POST path, resolved against the base URL because no path starts with a slash.
 * All but two send a JsonObject body; the certificate and payment-slip uploads are multipart.
 * Every method returns a Call<JsonObject> that does nothing until executed or enqueued, and each
 * Call runs only once. Game endpoints come in parallel families (plain, starline, galidisswar and
 * roulette), each with a status check, bid submission, and bid and winning history.
 */
package com.e.GTMatka.networkcall;

import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface IGoogleApi {

    /**
     * Every path in this group except api-change-password is also declared in ApiInterface under
     * other method names, so a path change must be made in both interfaces.
     */
    @POST("api-check-mobile")
    Call<JsonObject> apicheckmobile(@Body JsonObject jsonObject);

    @POST("api-user-registration")
    Call<JsonObject> apiuserregistration(@Body JsonObject jsonObject);

    @POST("api-user-login")
    Call<JsonObject> apiuserlogin(@Body JsonObject jsonObject);

    @POST("api-forgot-password")
    Call<JsonObject> apiforgotpassword(@Body JsonObject jsonObject);

    /**
     * api-change-password and api-forgot-password are separate endpoints despite the similar
     * names.
     */
    @POST("api-change-password")
    Call<JsonObject> apichangepassword(@Body JsonObject jsonObject);

    @POST("api-forget-check-mobile")
    Call<JsonObject> apiforgetcheckmobile(@Body JsonObject jsonObject);

    @POST("api-resend-otp")
    Call<JsonObject> apiresendotp(@Body JsonObject jsonObject);

    @POST("api-get-dashboard-data")
    Call<JsonObject> apigetdashboarddata(@Body JsonObject jsonObject);

    @POST("api-get-state")
    Call<JsonObject> apigetstate(@Body JsonObject jsonObject);

    @POST("api-get-district")
    Call<JsonObject> apigetdistrict(@Body JsonObject jsonObject);

    /**
     * Body fields are not fixed by this interface for any of these money and payment calls, so
     * each caller builds its own JsonObject.
     */
    @POST("api-add-money-via-upi")
    Call<JsonObject> apiaddmoneyviaupi(@Body JsonObject jsonObject);

    @POST("api-otp-sent")
    Call<JsonObject> apiotpsent(@Body JsonObject jsonObject);

    @POST("api-add-user-upi-details")
    Call<JsonObject> apiadduserupidetails(@Body JsonObject jsonObject);

    @POST("api-add-user-bank-details")
    Call<JsonObject> apiadduserbankdetails(@Body JsonObject jsonObject);

    @POST("api-get-user-payment-details")
    Call<JsonObject> apigetuserpaymentdetails(@Body JsonObject jsonObject);

    @POST("api-user-payment-method-list")
    Call<JsonObject> apiuserpaymentmethodlist(@Body JsonObject jsonObject);

    @POST("api-fund-request-add")
    Call<JsonObject> apifundrequestadd(@Body JsonObject jsonObject);

    /**
     * The transfer check and the balance transfer are two separate requests, and nothing here ties
     * one to the other.
     */
    @POST("api-check-user-for-transfer-amt")
    Call<JsonObject> apicheckuserfortransferamt(@Body JsonObject jsonObject);

    @POST("api-user-transfer-wallet-balance")
    Call<JsonObject> apiusertransferwalletbalance(@Body JsonObject jsonObject);

    @POST("api-get-statement")
    Call<JsonObject> apigetstatement(@Body JsonObject jsonObject);

    @POST("api-get-contact-details")
    Call<JsonObject> apigetcontactdetails(@Body JsonObject jsonObject);

    @POST("api-submit-contact-us")
    Call<JsonObject> apisubmitcontactus(@Body JsonObject jsonObject);

    @POST("api-get-profile")
    Call<JsonObject> apigetprofile(@Body JsonObject jsonObject);

    @POST("api-profile-update")
    Call<JsonObject> apiprofileupdate(@Body JsonObject jsonObject);

    /**
     * These two paths differ only by the view- prefix and are distinct endpoints.
     */
    @POST("api-view-wallet-transaction-history")
    Call<JsonObject> apiviewwallettransactionhistory(@Body JsonObject jsonObject);

    @POST("api-wallet-transaction-history")
    Call<JsonObject> apiwallettransactionhistory(@Body JsonObject jsonObject);

    @POST("api-get-notice")
    Call<JsonObject> apigetnotice(@Body JsonObject jsonObject);

    @POST("api-fund-request-history")
    Call<JsonObject> apifundrequesthistory(@Body JsonObject jsonObject);

    @POST("api-admin-bank-details")
    Call<JsonObject> apiadminbankdetails(@Body JsonObject jsonObject);

    @POST("api-get-current-date")
    Call<JsonObject> apigetcurrentdate(@Body JsonObject jsonObject);

    @POST("api-get-slider-images")
    Call<JsonObject> apigetsliderimages(@Body JsonObject jsonObject);

    @POST("api-get-user-address")
    Call<JsonObject> apigetuseraddress(@Body JsonObject jsonObject);

    @POST("api-add-user-address")
    Call<JsonObject> apiadduseraddress(@Body JsonObject jsonObject);

    @POST("api-user-wallet-balance")
    Call<JsonObject> apiuserwalletbalance(@Body JsonObject jsonObject);

    /**
     * Rates for the plain game. Starline and galidisswar have their own rate paths further down,
     * while roulette has none here.
     */
    @POST("api-game-rates")
    Call<JsonObject> apigamerates(@Body JsonObject jsonObject);

    @POST("api-get-category-subcategory")
    Call<JsonObject> apigetcategorysubcategory(@Body JsonObject jsonObject);

    @POST("api-how-to-play")
    Call<JsonObject> apihowtoplay(@Body JsonObject jsonObject);

    @POST("api-get-notification")
    Call<JsonObject> apigetnotification(@Body JsonObject jsonObject);

    @POST("api-notification-setting")
    Call<JsonObject> apinotificationsetting(@Body JsonObject jsonObject);

    @POST("api-wining-history-data")
    Call<JsonObject> apiwininghistorydata(@Body JsonObject jsonObject);

    @POST("api-bid-history-data")
    Call<JsonObject> apibidhistorydata(@Body JsonObject jsonObject);

    /**
     * Plain-game availability checks. Starline and galidisswar repeat both with their prefix in
     * the path, while roulette has only a status check.
     */
    @POST("api-check-games-active-inactive")
    Call<JsonObject> apicheckgamesactiveinactive(@Body JsonObject jsonObject);

    @POST("api-check-game-status")
    Call<JsonObject> apicheckgamestatus(@Body JsonObject jsonObject);

    @POST("api-get-tips-list")
    Call<JsonObject> apigettipslist(@Body JsonObject jsonObject);

    @POST("api-view-tips-details")
    Call<JsonObject> apiviewtipsdetails(@Body JsonObject jsonObject);

    /**
     * api-how-to-play1 is its own path, not an alias of api-how-to-play.
     */
    @POST("api-how-to-play1")
    Call<JsonObject> apihowtoplay1(@Body JsonObject jsonObject);

    /**
     * Bid submission for the plain game; every other family posts to its own submit-bid path, so
     * the method chosen decides which family receives the bid.
     */
    @POST("api-submit-bid")
    Call<JsonObject> apisubmitbid(@Body JsonObject jsonObject);

    @POST("api-last-fund-request-detail")
    Call<JsonObject> apilastfundrequestdetail(@Body JsonObject jsonObject);

    @POST("api-starline-game-rates")
    Call<JsonObject> apistarlinegamerates(@Body JsonObject jsonObject);

    @POST("api-galidisswar-game-rates")
    Call<JsonObject> apigalidisswargamerates(@Body JsonObject jsonObject);

    @POST("api-starline-submit-bid")
    Call<JsonObject> apistarlinesubmitbid(@Body JsonObject jsonObject);

    @POST("api-galidisswar-submit-bid")
    Call<JsonObject> apigalidisswarsubmitbid(@Body JsonObject jsonObject);

    @POST("api-check-galidisswar-game-status")
    Call<JsonObject> apicheckgalidisswargamestatus(@Body JsonObject jsonObject);

    @POST("api-galidisswar-game")
    Call<JsonObject> apigalidisswargame(@Body JsonObject jsonObject);

    @POST("api-galidisswar-bid-history-data")
    Call<JsonObject> apigalidisswarbidhistorydata(@Body JsonObject jsonObject);

    @POST("api-galidisswar-wining-history-data")
    Call<JsonObject> apigalidisswarwininghistorydata(@Body JsonObject jsonObject);

    @POST("api-check-galidisswar-games-active-inactive")
    Call<JsonObject> apicheckgalidisswargamesactiveinactive(@Body JsonObject jsonObject);

    @POST("api-check-starline-games-active-inactive")
    Call<JsonObject> apicheckstarlinegamesactiveinactive(@Body JsonObject jsonObject);

    @POST("api-check-starline-game-status")
    Call<JsonObject> apicheckstarlinegamestatus(@Body JsonObject jsonObject);

    @POST("api-starline-game")
    Call<JsonObject> apistarlinegame(@Body JsonObject jsonObject);

    @POST("api-starline-bid-history-data")
    Call<JsonObject> apistarlinebidhistorydata(@Body JsonObject jsonObject);

    @POST("api-starline-wining-history-data")
    Call<JsonObject> apistarlinewininghistorydata(@Body JsonObject jsonObject);

    @Multipart
    @POST("api-update-certificate")
    Call<JsonObject> updatecertificate(@Part MultipartBody.Part Certificate,@Part("app_key") RequestBody app_key, @Part("certificate_name") RequestBody certificate_name, @Part("certificate_comments") RequestBody certificate_comments, @Part("show_user") RequestBody show_user, @Part("certificate_id") RequestBody certificate_id);

    /**
     * Same multipart shape as the certificate upload: a slip file part plus app_key and
     * fund_request_id text parts.
     */
    @Multipart
    @POST("api-fund-payment-slip-upload")
    Call<JsonObject> editfundpayment(@Part MultipartBody.Part PaymentSlip,@Part("app_key") RequestBody app_key, @Part("fund_request_id") RequestBody fund_request_id);


    /**
     * The roulette family adds game-info and winning-number lookups beside its status, bid and
     * history calls.
     */
    @POST("api-get-roulette-game-info")
    Call<JsonObject> apigetroulettegameinfo(@Body JsonObject jsonObject);
    @POST("api-check-roulette-game-status")
    Call<JsonObject> apicheckroulettegamestatus(@Body JsonObject jsonObject);
    @POST("api-roulette-submit-bid")
    Call<JsonObject> apiroulettesubmitbid(@Body JsonObject jsonObject);
    @POST("api-roulette-bid-history-data")
    Call<JsonObject> apiroulettebidhistorydata(@Body JsonObject jsonObject);
    @POST("api-roulette-wining-history-data")
    Call<JsonObject> apiroulettewininghistorydata(@Body JsonObject jsonObject);
    @POST("api-get-roulette-game-winning-number")
    Call<JsonObject> apigetroulettegamewinningnumber(@Body JsonObject jsonObject);
    /**
     * Withdrawal request and withdrawal history use their own paths, apart from the fund-request
     * calls above.
     */
    @POST("api-user-withdraw-fund-request")
    Call<JsonObject> apiuserwithdrawfundrequest(@Body JsonObject jsonObject);
    @POST("api-roulette-game")
    Call<JsonObject> apiroulettegame(@Body JsonObject jsonObject);
    @POST("api-user-withdraw-transaction-history")
    Call<JsonObject> apiuserwithdrawtransactionhistory(@Body JsonObject jsonObject);

}
