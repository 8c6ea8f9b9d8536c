/*
 * Lets the user view and save one UPI wallet phone number for withdrawals, with the wallet picked
 * by the "upi_type" intent extra. onCreate sets the title, text and icon for that type, then
 * fetches the user's saved payment details so the field shows the stored number for the same type.
 * Tapping the next button checks the trimmed input and posts it through apiadduserupidetails,
 * which fills only the slot matching upi_type and sends the other two empty. Both requests share
 * one progress dialog, shown when a call starts and dismissed on every reply path, and both report
 * results through snackbars on mainrelay.
 */
package com.e.GTMatka;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.e.GTMatka.Utility.Utility;
import com.e.GTMatka.networkcall.CommonUrl;
import com.e.GTMatka.networkcall.IGoogleApi;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Callback;

/**
 * The fields hold the views, the user id read from preferences, the selected upi_type and the
 * payment details last returned by the server.
 */
public class UpiPayment extends BaseActivity {
    RelativeLayout mainrelay;
    EditText edtphone1;
    AppCompatButton btnnext;
    ProgressDialog pDialog;
    IGoogleApi mservice;
    String userid = "";
    ImageView imgback;
    TextView tvtitle, tvtext;
    /**
     * phone_pay_number starts as null while google_pay_number starts empty; both are set only when
     * the details request returns at least one entry.
     */
    String phone_pay_number, google_pay_number = "";
    ImageView img;
    /**
     * Holds "1", "2" or any other value, which selects the third wallet; every branch in this
     * class tests the two literals in the same order.
     */
    String upi_type = "";
    /**
     * Overwritten for each entry of payment_details, so after the loop they hold the last entry's
     * values.
     */
    String bank_detail_id = "", bank_name = "", branch_address = "", ac_holder_name = "", ac_number = "", ifsc_code = "", paytm_number = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi_payment);
        mainrelay = (RelativeLayout) findViewById(R.id.mainrelay);
        edtphone1 = (EditText) findViewById(R.id.edtphone1);
        btnnext = (AppCompatButton) findViewById(R.id.btnnext);
        tvtext = (TextView) findViewById(R.id.tvtext);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        imgback = (ImageView) findViewById(R.id.imgback);
        img = (ImageView) findViewById(R.id.img);
        mservice = CommonUrl.getGoogleApi();
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The id saved under "userid" in the "MyPrf" preferences goes into both request bodies;
        // getString returns the null default if nothing was saved.
        SharedPreferences prefs = getSharedPreferences("MyPrf", Context.MODE_PRIVATE);
        userid = prefs.getString("userid", null);
        // This one dialog is shared by both requests: each call shows it and each of its reply
        // paths dismisses it.
        pDialog = Utility.progressDialog(this);
        pDialog.dismiss();
        // The extra picks which wallet this screen edits: "1" and "2" select the first two texts
        // and icons, and any other value falls to the third.
        upi_type = getIntent().getStringExtra("upi_type");
        if (upi_type.equals("1")) {
            tvtitle.setText("PayTM Upi");
            tvtext.setText("Please enter your PayTM number. This will use when you withdraw amount.");
            img.setImageResource(R.drawable.paytm);
        } else if (upi_type.equals("2")) {
            tvtitle.setText("Google Pay Upi");
            tvtext.setText("Please enter your Google Pay number. This will use when you withdraw amount.");
            img.setImageResource(R.drawable.googlepay);
        } else {
            tvtitle.setText("PhonePe Upi");
            tvtext.setText("Please enter your PhonePe number. This will use when you withdraw amount.");
            img.setImageResource(R.drawable.phonepay);
        }
        // Focus plus an implicit soft-keyboard request let the user type the number straight away.
        edtphone1.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edtphone1, InputMethodManager.SHOW_IMPLICIT);
        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is closed before validation, whichever branch follows.
                hideKeyboard();
                // The empty check runs before the length check so that each case gets its own
                // message. Both check the trimmed text, which is what is sent.
                if (edtphone1.getText().toString().trim().isEmpty()) {
                    Snackbar snackbar = Snackbar
                            .make(mainrelay, R.string.errorPhone, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else if (edtphone1.getText().toString().trim().length()<10) {
                    Snackbar snackbar = Snackbar
                            .make(mainrelay, R.string.errorPhoneLength, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
                else {
                    apiadduserupidetails(edtphone1.getText().toString().trim());
                }
            }
        });
       // Runs once per creation, after the click listener is set; if the reply has status "true"
       // and at least one entry, it overwrites the field, replacing anything typed before it
       // arrived.
       apigetuserpaymentdetails();
    }

    /**
     * Closes the soft keyboard using the window token of the view that currently has focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
    /**
     * Builds one body for all three wallet types: app_key, user_id and upi_type are always sent,
     * and the number goes into paytm_no, google_pay_no or phon_pay_no by the same upi_type test
     * used in onCreate, with the other two sent as empty strings. For upi_type "2", the body
     * carries google_pay_no = number with empty paytm_no and phon_pay_no.
     */
    public void apiadduserupidetails(String number) {
        pDialog.show();
        JsonObject internalObject = new JsonObject();
        if (upi_type.equals("1")) {
            internalObject.addProperty("app_key", "YOUR_APP_KEY");
            internalObject.addProperty("user_id", userid);
            internalObject.addProperty("upi_type", upi_type);
            internalObject.addProperty("paytm_no", number);
            internalObject.addProperty("google_pay_no", "");
            internalObject.addProperty("phon_pay_no", "");
        } else if (upi_type.equals("2")) {
            internalObject.addProperty("app_key", "YOUR_APP_KEY");
            internalObject.addProperty("user_id", userid);
            internalObject.addProperty("upi_type", upi_type);
            internalObject.addProperty("paytm_no", "");
            internalObject.addProperty("google_pay_no", number);
            internalObject.addProperty("phon_pay_no", "");
        } else {
            internalObject.addProperty("app_key", "YOUR_APP_KEY");
            internalObject.addProperty("user_id", userid);
            internalObject.addProperty("upi_type", upi_type);
            internalObject.addProperty("paytm_no", "");
            internalObject.addProperty("google_pay_no", "");
            internalObject.addProperty("phon_pay_no", number);
        }
        // The call is enqueued asynchronously; on Android, Retrofit delivers onResponse or
        // onFailure on the main thread, so the callbacks can touch views directly.
        mservice.apiadduserupidetails(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(retrofit2.Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // The Gson tree is turned back into text and parsed with org.json so
                        // getString can be used; a missing status or msg key throws JSONException,
                        // which only dismisses the dialog and logs, with no snackbar.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        pDialog.dismiss();
                        String status = jsonObject.getString("status");
                        // Status is compared as text, so only the exact string "true" counts as
                        // success; the server's msg is shown in green on success and in red
                        // otherwise.
                        if (status.equals("true")) {
                            Snackbar snackbar = Snackbar
                                    .make(mainrelay, jsonObject.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.green));
                            snackbar.show();
                        } else {
                            Snackbar snackbar = Snackbar
                                    .make(mainrelay, jsonObject.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                Snackbar snackbar = Snackbar
                        .make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });

    }
    /**
     * Fetches the user's saved payment details to fill the number field for the current upi_type;
     * the body holds only app_key and user_id.
     */
    public void apigetuserpaymentdetails() {
        pDialog.show();
        JsonObject internalObject = new JsonObject();
        internalObject.addProperty("app_key", "YOUR_APP_KEY");
        internalObject.addProperty("user_id", userid);
        mservice.apigetuserpaymentdetails(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(retrofit2.Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        pDialog.dismiss();
                        String status = jsonObject.getString("status");
                        if (status.equals("true")) {
                            // Each entry overwrites all nine fields and the field text, so with
                            // several entries the last one wins; an empty array leaves the field
                            // as typed and the fields at their defaults.
                            JSONArray jsonArray = jsonObject.getJSONArray("payment_details");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                bank_detail_id = jsonObject1.getString("bank_detail_id");
                                bank_name = jsonObject1.getString("bank_name");
                                branch_address = jsonObject1.getString("branch_address");
                                ac_holder_name = jsonObject1.getString("ac_holder_name");
                                ac_number = jsonObject1.getString("ac_number");
                                ifsc_code = jsonObject1.getString("ifsc_code");
                                paytm_number = jsonObject1.getString("paytm_number");
                                google_pay_number = jsonObject1.getString("google_pay_number");
                                phone_pay_number = jsonObject1.getString("phone_pay_number");
                                if (upi_type.equals("1")) {
                                    edtphone1.setText(paytm_number);
                                } else if (upi_type.equals("2")) {
                                    edtphone1.setText(google_pay_number);
                                } else {
                                    edtphone1.setText(phone_pay_number);
                                }
                            }
                        } else {
                            Snackbar snackbar = Snackbar
                                    .make(mainrelay, jsonObject.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                Snackbar snackbar = Snackbar
                        .make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }
}
