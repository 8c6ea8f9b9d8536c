/*
 * Shows a form for the user's bank account, fills it from the server and posts edits back.
 * onCreate binds the views, reads the user id from the "MyPrf" preferences and builds a progress
 * dialog before the fetch request that shows it. The fetch callback copies the returned payment
 * details into fields and text boxes. The submit button runs a chain of checks and calls the add
 * request only when all of them pass. Both requests send the app key and user id and report the
 * outcome in a snackbar over the root layout.
 */
package com.e.GTMatka;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.e.GTMatka.Utility.Utility;
import com.e.GTMatka.networkcall.CommonUrl;
import com.e.GTMatka.networkcall.IGoogleApi;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankDetail extends BaseActivity {

    RelativeLayout mainrelay;
    EditText edtbankname, edtaddress1, edtacholdername, edtnumber, edtcode,edtnumberconfirm;
    ImageView imgback;
    IGoogleApi mservice;
    Button rlbtn;
    ProgressDialog pDialog;
    /**
     * Read from preferences in onCreate. prefs.getString returns null when no id was stored, and
     * that value goes into both request bodies as it is.
     */
    String userid = "";
    /**
     * Holds the last values received from the payment-details request. Each array entry overwrites
     * them, and only the bank fields are copied into the form.
     */
    String bank_detail_id="",bank_name="",branch_address="",ac_holder_name="",ac_number="",ifsc_code="",
            paytm_number="",google_pay_number="",phone_pay_number="";


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_detail);

        mainrelay = (RelativeLayout) findViewById(R.id.mainrelay);
        edtbankname = (EditText) findViewById(R.id.edtbankname);
        edtaddress1 = (EditText) findViewById(R.id.edtaddress1);
        edtacholdername = (EditText) findViewById(R.id.edtacholdername);
        edtnumber = (EditText) findViewById(R.id.edtnumber);
        edtcode = (EditText) findViewById(R.id.edtcode);
        edtnumberconfirm = (EditText) findViewById(R.id.edtnumberconfirm);

        imgback = (ImageView) findViewById(R.id.imgback);
        mservice = CommonUrl.getGoogleApi();

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rlbtn = (Button) findViewById(R.id.text3);

        // This must run before apigetuserpaymentdetails below, because that method puts userid
        // into its request body.
        SharedPreferences prefs = getSharedPreferences("MyPrf", MODE_PRIVATE);
        userid = prefs.getString("userid", null);

        // The dialog is created here and hidden at once. It must exist before the fetch below
        // calls pDialog.show(), and both requests reuse this one instance.
        pDialog = Utility.progressDialog(BankDetail.this);
        pDialog.dismiss();

        // The fetch is asynchronous, so the fields fill in later. Anything typed before the
        // response arrives is replaced by the server's values.
        apigetuserpaymentdetails();

        // Focuses the holder-name field and asks for the soft keyboard so typing can start there.
        edtacholdername.requestFocus();
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edtacholdername, InputMethodManager.SHOW_IMPLICIT);

        rlbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // The checks run in order and stop at the first failure, each showing a red
                // snackbar. Bank name and branch address are never checked, so they may be sent
                // empty.
                if (edtacholdername.getText().toString().isEmpty()) {
                    Snackbar mSanckbar = Snackbar.make(mainrelay, "Please Enter your Bank account holder name", Snackbar.LENGTH_LONG);
                    View view1 = mSanckbar.getView();
                    view1.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    mSanckbar.show();
                } else if (edtnumber.getText().toString().isEmpty()) {
                    Snackbar mSanckbar = Snackbar.make(mainrelay, "Please Enter your Bank account number", Snackbar.LENGTH_LONG);
                    View view1 = mSanckbar.getView();
                    view1.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    mSanckbar.show();
                } else if (edtnumber.length() < 5) {
                    Snackbar mSanckbar = Snackbar.make(mainrelay, "Please Enter a vaild Bank account number", Snackbar.LENGTH_LONG);
                    View view1 = mSanckbar.getView();
                    view1.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    mSanckbar.show();
                }
                else if (edtnumberconfirm.getText().toString().isEmpty()) {
                    Snackbar mSanckbar = Snackbar.make(mainrelay, "Please Enter your confirm Bank account number", Snackbar.LENGTH_LONG);
                    View view1 = mSanckbar.getView();
                    view1.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    mSanckbar.show();
                }
                else if (!edtnumber.getText().toString().toString().equals(edtnumberconfirm.getText().toString().toString())) {
                    Snackbar mSanckbar = Snackbar.make(mainrelay, "Account number Not matching", Snackbar.LENGTH_LONG);
                    View view1 = mSanckbar.getView();
                    view1.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    mSanckbar.show();
                }
                else if (edtcode.getText().toString().isEmpty()) {
                    Snackbar mSanckbar = Snackbar.make(mainrelay, "Please Enter your Bank IFSC Code", Snackbar.LENGTH_LONG);
                    View view1 = mSanckbar.getView();
                    view1.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    mSanckbar.show();
                } else if (edtcode.length() < 11) {
                    Snackbar mSanckbar = Snackbar.make(mainrelay, "Please Enter a valid IFSC Code of your bank", Snackbar.LENGTH_LONG);
                    View view1 = mSanckbar.getView();
                    view1.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    mSanckbar.show();
                } else {
                    // Reached only when every check above has passed.
                    apiadduserbankdetails();
                }
            }

        });
    }

    /**
     * Hides the soft keyboard using the window token of whichever view currently has focus.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Builds the JSON body from the current text of all five fields and posts it. Every path of
     * the callback (parse success, JSONException, HTTP error, transport failure) dismisses the
     * dialog shown here.
     */
    public void apiadduserbankdetails() {
        pDialog.show();
        JsonObject json = new JsonObject();
        json.addProperty("app_key", "YOUR_APP_KEY");
        json.addProperty("user_id", userid);
        json.addProperty("bank_name", edtbankname.getText().toString().toString());
        json.addProperty("branch_address", edtaddress1.getText().toString().toString());
        json.addProperty("ac_holder_name", edtacholdername.getText().toString().toString());
        json.addProperty("ac_number", edtnumber.getText().toString().toString());
        json.addProperty("ifsc_code", edtcode.getText().toString());

        mservice.apiadduserbankdetails(json).
                enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                Gson gson = new Gson();
                                // The Gson tree is written back to text and parsed again as
                                // org.json. A null body becomes the text "null", which the
                                // JSONObject constructor rejects with a JSONException, caught
                                // below.
                                String strResponse = gson.toJson(response.body());
                                JSONObject json = new JSONObject(strResponse);
                                pDialog.dismiss();
                                // The server status is compared as the string "true". Any other
                                // value, including "false", takes the red branch with the server's
                                // msg.
                                if (json.getString("status").equals("true")) {
                                    Snackbar mSanckbar = Snackbar.make(mainrelay, json.getString("msg"), Snackbar.LENGTH_LONG);
                                    View view = mSanckbar.getView();
                                    view.setBackgroundColor(getResources().getColor(R.color.green));
                                    mSanckbar.show();
                                } else {
                                    Snackbar mSanckbar = Snackbar.make(mainrelay, json.getString("msg"), Snackbar.LENGTH_LONG);
                                    View view = mSanckbar.getView();
                                    view.setBackgroundColor(getResources().getColor(R.color.red_dark));
                                    mSanckbar.show();
                                }
                            } catch (JSONException da) {
                                pDialog.dismiss();
                                da.printStackTrace();
                            }
                        } else {
                            // HTTP 500 maps to the internal-server message. Every other
                            // unsuccessful code, e.g. 401 or 404, shows the error404 string.
                            if (response.code() != 500) {
                                pDialog.dismiss();
                                Snackbar mSanckbar = Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                                View view1 = mSanckbar.getView();
                                view1.setBackgroundColor(getResources().getColor(R.color.red_dark));
                                mSanckbar.show();
                            } else {
                                pDialog.dismiss();
                                Snackbar mSanckbar = Snackbar.make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                                View view1 = mSanckbar.getView();
                                view1.setBackgroundColor(getResources().getColor(R.color.red_dark));
                                mSanckbar.show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Snackbar mSanckbar = Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                        View view1 = mSanckbar.getView();
                        view1.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        mSanckbar.show();
                        pDialog.dismiss();
                    }
                });
    }
    /**
     * Fetches the stored payment details for userid and fills the form. It is called once from
     * onCreate, after pDialog and userid are set.
     */
    public void apigetuserpaymentdetails() {
        pDialog.show();
        JsonObject json = new JsonObject();
        json.addProperty("app_key", "YOUR_APP_KEY");
        json.addProperty("user_id", userid);
        mservice.apigetuserpaymentdetails(json).
                enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                Gson gson = new Gson();
                                String strResponse = gson.toJson(response.body());
                                JSONObject json = new JSONObject(strResponse);
                                pDialog.dismiss();
                                // On a status other than "true", the form keeps its current
                                // contents and only the server's msg is shown.
                                if (json.getString("status").equals("true")) {
                                    JSONArray ar = json.getJSONArray("payment_details");
                                    // Each entry overwrites the fields and the text boxes, so with
                                    // several entries the last one stays on screen. An empty array
                                    // leaves the form untouched.
                                    for (int i = 0; i < ar.length(); i++) {
                                        JSONObject jobj = ar.getJSONObject(i);
                                        // getString throws JSONException when a key is missing.
                                        // That skips the remaining assignments and entries, and
                                        // the catch below leaves any values already set in place.
                                        bank_detail_id = jobj.getString("bank_detail_id");
                                        bank_name = jobj.getString("bank_name");
                                        branch_address = jobj.getString("branch_address");
                                        ac_holder_name = jobj.getString("ac_holder_name");
                                        ac_number = jobj.getString("ac_number");
                                        ifsc_code = jobj.getString("ifsc_code");
                                        paytm_number = jobj.getString("paytm_number");
                                        google_pay_number = jobj.getString("google_pay_number");
                                        phone_pay_number = jobj.getString("phone_pay_number");
                                        // The confirm box gets the same number, so a reloaded form
                                        // already passes the match check in the submit handler.
                                        edtnumberconfirm.setText(ac_number);
                                        edtbankname.setText(bank_name);
                                        edtaddress1.setText(branch_address);
                                        edtacholdername.setText(ac_holder_name);
                                        edtnumber.setText(ac_number);
                                        edtcode.setText(ifsc_code);
                                    }
                                } else {
                                    Snackbar mSanckbar = Snackbar.make(mainrelay, json.getString("msg"), Snackbar.LENGTH_LONG);
                                    View view = mSanckbar.getView();
                                    view.setBackgroundColor(getResources().getColor(R.color.red_dark));
                                    mSanckbar.show();
                                }
                            } catch (JSONException da) {
                                pDialog.dismiss();
                                da.printStackTrace();
                            }
                        } else {
                            // Same status-code split as the add request: 500 shows the
                            // internal-server text and any other failure code shows error404.
                            if (response.code() != 500) {
                                pDialog.dismiss();
                                Snackbar mSanckbar = Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                                View view1 = mSanckbar.getView();
                                view1.setBackgroundColor(getResources().getColor(R.color.red_dark));
                                mSanckbar.show();
                            } else {
                                pDialog.dismiss();
                                Snackbar mSanckbar = Snackbar.make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                                View view1 = mSanckbar.getView();
                                view1.setBackgroundColor(getResources().getColor(R.color.red_dark));
                                mSanckbar.show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Snackbar mSanckbar = Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                        View view1 = mSanckbar.getView();
                        view1.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        mSanckbar.show();
                        pDialog.dismiss();
                    }
                });
    }
}
