/*
 * Lets a signed-in user view and edit where payouts are sent: three number-based UPI entries and
 * one bank account. onCreate reads the user id from the "MyPrf" preferences, wires four rows so
 * each opens one shared input dialog with its type code, then fetches the stored details so the
 * row labels and the dialog prefill can show them. The dialog validates input and posts either a
 * UPI update or a bank update through the Retrofit service. Each request shows the same progress
 * dialog and dismisses it in its callback; a "true" status opens a success dialog, and anything
 * else shows a red snackbar on mainrelay.
 */
package com.e.GTMatka;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.e.GTMatka.Utility.CircleImagview;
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

/**
 * The string type codes "1" to "4" flow unchanged from the row listeners into dailogview,
 * apiadduserupidetails and dailogsuccess, so every switch on them must keep the same mapping.
 */
public class BankAccount extends BaseActivity {
    ImageView imgback;
    TextView tvpaytm, tvgooglepay, tvphonepe;
    EditText edtbankname, edtaddress1, edtacholdername, edtnumber, edtnumberconfirm, edtcode1;
    LinearLayout lvgooglepay, lvbank, lvpaytm, lvphonepe, mainrelay;
    SharedPreferences prefs;
    IGoogleApi mservice;
    ProgressDialog pDialog;
    String user_name, mobile;

    JsonObject internalObject1 = new JsonObject();
    /**
     * These start as empty strings because dailogview copies them into its input field and the
     * label checks compare against "". They stay empty until the fetch in onCreate succeeds.
     */
    String paytm_number = "";
    String phone_pay_number = "";
    String google_pay_number = "";
    String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_bank_account);
        imgback = (ImageView) findViewById(R.id.imgback);
        tvpaytm = (TextView) findViewById(R.id.tvpaytm);
        tvgooglepay = (TextView) findViewById(R.id.tvgooglepay);
        tvphonepe = (TextView) findViewById(R.id.tvphonepe);
        lvgooglepay = (LinearLayout) findViewById(R.id.lvgooglepay);
        lvpaytm = (LinearLayout) findViewById(R.id.lvpaytm);
        lvphonepe = (LinearLayout) findViewById(R.id.lvphonepe);
        lvbank = (LinearLayout) findViewById(R.id.lvbank);
        mainrelay = (LinearLayout) findViewById(R.id.mainrelay);
        // The dialog is dismissed right away so it stays hidden until a request calls show(). All
        // three requests reuse this single instance.
        pDialog = Utility.progressDialog(BankAccount.this);
        pDialog.dismiss();
        mservice = CommonUrl.getGoogleApi();

        prefs = getSharedPreferences(  "MyPrf", Context.MODE_PRIVATE);

        // userid is read once here and sent in every request body. getString returns the null
        // default when no id has been stored.
        userid = prefs.getString("userid", null);
        mobile = prefs.getString("mobile", null);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The code passed here selects the dialog's layout and prefill, the request fields and the
        // success text further down.
        lvgooglepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailogview("2");
            }
        });
        lvbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailogview("4");
            }
        });
        lvphonepe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailogview("3");
            }
        });
        lvpaytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailogview("1");
            }
        });
        // The fetch runs last because its callback writes to the labels and to mainrelay, which
        // must already be bound.
        apigetuserpaymentdetails();
    }

    public void apigetuserpaymentdetails() {
        // Shown before enqueue. Each branch of both callbacks dismisses it, so it is hidden again
        // however the call ends.
        pDialog.show();

        JsonObject internalObject = new JsonObject();
        internalObject.addProperty("app_key", "YOUR_APP_KEY");
        internalObject.addProperty("user_id", userid);
        mservice.apigetuserpaymentdetails(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new Gson();
                        // Gson re-serialises the JsonObject body to text, and org.json parses it
                        // so getString and getJSONArray can be used. A missing key throws
                        // JSONException, which the catch below handles.
                        JSONObject serverResp = new JSONObject(gson.toJson(response.body()));
                        // The dismiss comes before any key is read, so the status branches below
                        // never leave it showing. A parse failure on the line above is covered by
                        // the dismiss in the catch.
                        pDialog.dismiss();
                        /**********  Check status  ************/
                        String status = serverResp.getString("status");

                        /**********  Data node from JSON ************/
                        if (status.equals("true")) {
                            // Each iteration overwrites the three number fields, so with several
                            // entries the last one wins. An empty array changes nothing, and the
                            // labels keep their layout text.
                            JSONArray dataArray = serverResp.getJSONArray("payment_details");
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject dataobj = dataArray.getJSONObject(i);
                                paytm_number = dataobj.getString("paytm_number");
                                google_pay_number = dataobj.getString("google_pay_number");
                                phone_pay_number = dataobj.getString("phone_pay_number");

                                // An empty number leaves the label untouched. A number such as
                                // 9876543210 makes the label read the name followed by
                                // "(9876543210)".
                                if (!paytm_number.equals("")){
                                    tvpaytm.setText("PayTM ("+paytm_number+")");
                                }
                                if (!google_pay_number.equals("")){


                                    tvgooglepay.setText("Google Pay ("+google_pay_number+")");
                                }
                                if (!phone_pay_number.equals("")){
                                    tvphonepe.setText("PhonePe ("+phone_pay_number+")");
                                }


                            }
                        } else {
                            // Any status other than "true" shows the server's "msg" text. If "msg"
                            // is absent, getString throws and the catch handles it instead.
                            Snackbar snackbar =
                                    Snackbar.make(mainrelay, serverResp.getString("msg"), Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            sbView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else {
                    // Only a 500 gets the internal-server message. Every other unsuccessful code,
                    // such as 401 or 403, falls through to the error404 message.
                    if (response.code() == 500) {
                        pDialog.dismiss();
                        Snackbar snackbar =
                                Snackbar.make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        pDialog.dismiss();
                        Snackbar snackbar =
                                Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // onFailure runs when no usable HTTP response exists, for example with no
                // connection or a timeout.
                Snackbar snackbar =
                        Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });

    }

    // upi: "1" = Paytm, "2" = Google Pay, "3" = PhonePe, "4" = bank account
    public void dailogview(final String upi) {
        // A new dialog and view tree are built on every tap, so nothing entered in an earlier
        // dialog carries over.
        final Dialog mBottomSheetDialog = new Dialog(BankAccount.this);
        LayoutInflater inflater =
                (LayoutInflater) BankAccount.this.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialogupidtails, null, false);
        // The transparent window background lets the rounded drawable set below show its own
        // corners.
        mBottomSheetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        layout.setBackground(getResources().getDrawable(R.drawable.roundalert));
        // The feature request must come before setContentView. Android throws if a window feature
        // is requested after content has been added.
        mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBottomSheetDialog.setContentView(layout);

        EditText edtcode =  (EditText) layout.findViewById(R.id.edtcode);
        AppCompatButton btnnext =  (AppCompatButton) layout.findViewById(R.id.btnnext);
        CircleImagview   imgicon = (CircleImagview) layout.findViewById(R.id.imgicon);

        RelativeLayout rlbankdetails= (RelativeLayout) layout.findViewById(R.id.rlbankdetails);
        RelativeLayout rllastname= (RelativeLayout) layout.findViewById(R.id.rllastname);



         // The bank request later reads its values from these fields, so they are only assigned
         // once a dialog has been opened.
         edtbankname = (EditText) layout.findViewById(R.id.edtbankname);
        // These are activity fields, so each new dialog rebinds them. The submit listener and
        // apiadduserbankdetails read whichever dialog was opened last.
        edtaddress1 = (EditText) layout.findViewById(R.id.edtaddress1);
        edtacholdername = (EditText) layout.findViewById(R.id.edtacholdername);
        edtnumber = (EditText) layout.findViewById(R.id.edtnumber);
        edtcode1 = (EditText) layout.findViewById(R.id.edtcode1);
        edtnumberconfirm = (EditText) layout.findViewById(R.id.edtnumberconfirm);


        // Type "4" shows the bank block and hides the single-number block. Every other code does
        // the reverse.
        if (upi.equals("4")){
            rlbankdetails.setVisibility(View.VISIBLE);
            rllastname.setVisibility(View.GONE);
        }else {
            rlbankdetails.setVisibility(View.GONE);
            rllastname.setVisibility(View.VISIBLE);
        }

        // The prefill comes from the fields filled by apigetuserpaymentdetails, so it is empty if
        // that fetch has not finished or did not succeed. The final else covers "4" and any
        // unknown code, and it fills nothing.
        if (upi.equals("1")){
            btnnext.setText("ADD PAYTM");
            edtcode.setText(paytm_number);
            imgicon.setImageResource(R.drawable.paytm);
        }else if (upi.equals("2")){
            imgicon.setImageResource(R.drawable.googlepay);
            edtcode.setText(google_pay_number);
            btnnext.setText("ADD GOOGLE PAY");
        }else if (upi.equals("3")){
            imgicon.setImageResource(R.drawable.phonepe);
            edtcode.setText(phone_pay_number);
            btnnext.setText("ADD PHONEPE");
        }else {
            imgicon.setImageResource(R.drawable.building);
            btnnext.setText("ADD Bank Detail");
        }

        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bank checks run in this order: holder name present, number present, number at
                // least 5 long, confirmation present, exact match, IFSC present, IFSC at least 11
                // long. The first failure shows its message and stops. For example, "1234" fails
                // the length check before the confirmation is looked at.
                if (upi.equals("4")){
                    if (edtacholdername.getText().toString().isEmpty()) {
                        Snackbar snackbar =
                                Snackbar.make(mainrelay, "Please Enter your Bank account holder name",
                                        Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else if (edtnumber.getText().toString().isEmpty()) {
                        Snackbar snackbar =
                                Snackbar.make(mainrelay, "Please Enter your Bank account number",
                                        Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else if (edtnumber.length() < 5) {
                        Snackbar snackbar =
                                Snackbar.make(mainrelay, "Please Enter a vaild Bank account number",
                                        Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }else if (edtnumberconfirm.getText().toString().isEmpty()) {
                        Snackbar snackbar =
                                Snackbar.make(mainrelay, "Please Enter your confirm Bank account number",
                                        Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else if (!edtnumber.getText().toString().toString().equals(edtnumberconfirm.getText().toString().toString())) {
                        Snackbar snackbar =
                                Snackbar.make(mainrelay, "Account number Not matching",
                                        Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                    else if (edtcode1.getText().toString().isEmpty()) {
                        Snackbar snackbar =
                                Snackbar.make(mainrelay, "Please Enter your Bank IFSC Code",
                                        Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                    else if (edtcode1.length() < 11) {
                        Snackbar snackbar =
                                Snackbar.make(mainrelay, "Please Enter a valid IFSC Code of your bank",
                                        Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                    else {
                        // Reached only after every check passes. Bank name and branch address are
                        // not checked, so they may be sent empty.
                        apiadduserbankdetails();
                    }
                }else {
                    // The type 1 to 3 path only needs a non-empty entry of at least 10 characters.
                    // The length counts the untrimmed text, and the trimmed text is what gets
                    // sent.
                    if (edtcode.getText().toString().isEmpty()) {
                        Snackbar snackbar =
                                Snackbar.make(mainrelay, R.string.errorPhone, Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else if (edtcode.getText().length() < 10) {
                        Snackbar snackbar =
                                Snackbar.make(mainrelay, R.string.errorPhoneLength, Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        apiadduserupidetails(edtcode.getText().toString().trim(), upi);
                    }
                }


                }
        });
        // The submit button never dismisses this dialog. On success the confirmation dialog opens
        // over it, and being cancelable it closes by back press or an outside tap.
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.show();
    }

    /**
     * Builds the confirmation dialog the same way dailogview builds its dialog. type picks the
     * message, and any code other than "1" to "3" gets the bank text; the bank request passes "4".
     */
    public void dailogsuccess(String type) {
        final Dialog mBottomSheetDialog = new Dialog(this);
         LayoutInflater inflater =
                (LayoutInflater) getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
         View layout = inflater.inflate(R.layout.dialogsuccessdtails, null, false);
        mBottomSheetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        layout.setBackground(getResources().getDrawable(R.drawable.roundalert));
        mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBottomSheetDialog.setContentView(layout);

        EditText edtcode =  (EditText) layout.findViewById(R.id.edtcode);
         TextView tvtext = (TextView) layout.findViewById(R.id.tvtext);
        AppCompatButton btnnext =  (AppCompatButton) layout.findViewById(R.id.btnnext);
        CircleImagview   imgicon = (CircleImagview) layout.findViewById(R.id.imgicon);


        if (type.equals("1")){
            tvtext.setText("Paytm No. Successful Update..");
        }else if (type.equals("2")){
            tvtext.setText("Google pay No. Successful Update..");
        }else if (type.equals("3")){
            tvtext.setText("PhonePe No. Successful Update..");
        }else {
            tvtext.setText("Bank Detail. Successful Update..");
        }

        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Closes only this confirmation dialog. Any input dialog underneath stays open.
               mBottomSheetDialog.dismiss();
            }
        });
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.show();
    }

         /**
          * Reads the field references bound by the most recent dailogview. It is called only from
          * that dialog's listener after validation, so they are bound by then.
          */
         public void apiadduserbankdetails() {
        pDialog.show();
        JsonObject internalObject = new JsonObject();
        internalObject.addProperty("app_key", "YOUR_APP_KEY");
        internalObject.addProperty("user_id", userid);
        // The bank name and address fields come from the dialog too, though the listener never
        // validates them.
        internalObject.addProperty("bank_name",edtbankname.getText().toString().toString());
        internalObject.addProperty("branch_address", edtaddress1.getText().toString().toString());
        internalObject.addProperty("ac_holder_name", edtacholdername.getText().toString().toString());
        internalObject.addProperty("ac_number", edtnumber.getText().toString().toString());
        // The IFSC value is sent as typed, without trimming, after passing the length check.
        internalObject.addProperty("ifsc_code", edtcode1.getText().toString());
        mservice.apiadduserbankdetails(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new Gson();
                        JSONObject serverResp = new JSONObject(gson.toJson(response.body()));
                        pDialog.dismiss();
                        /**********  Check status  ************/
                        String status = serverResp.getString("status");

                        if (status.equals("true")) {
                          // The literal "4" selects the bank message in dailogsuccess, since this
                          // request carries no type code.
                          dailogsuccess("4");
                        } else {
                            Snackbar snackbar =
                                    Snackbar.make(mainrelay, serverResp.getString("msg"), Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            sbView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else {
                    if (response.code() == 500) {
                        pDialog.dismiss();
                        Snackbar snackbar =
                                Snackbar.make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        pDialog.dismiss();
                        Snackbar snackbar =
                                Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Snackbar snackbar =
                        Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });

    }

    /**
     * All three number keys are always sent, and only the one matching upi_type carries the
     * number; the other two are "". For example, type "2" with 9123456780 sends google_pay_no
     * "9123456780" with paytm_no and phon_pay_no empty.
     */
    public void apiadduserupidetails( final String number, final String upi_type) {
        pDialog.show();
        JsonObject internalObject = new JsonObject();

        if (upi_type.equals("1")) {
            internalObject.addProperty("app_key", "YOUR_APP_KEY");
            internalObject.addProperty("user_id", userid);
            internalObject.addProperty("upi_type", upi_type);
            internalObject.addProperty("paytm_no", number);
            internalObject.addProperty("google_pay_no", "");
            internalObject.addProperty("phon_pay_no", "");

        }else if (upi_type.equals("2")) {
            internalObject.addProperty("app_key", "YOUR_APP_KEY");
            internalObject.addProperty("user_id", userid);
            internalObject.addProperty("upi_type", upi_type);
            internalObject.addProperty("paytm_no", "");
            internalObject.addProperty("google_pay_no", number);
            internalObject.addProperty("phon_pay_no", "");
        }else {
            internalObject.addProperty("app_key", "YOUR_APP_KEY");
            internalObject.addProperty("user_id", userid);
            internalObject.addProperty("upi_type", upi_type);
            internalObject.addProperty("paytm_no", "");
            internalObject.addProperty("google_pay_no", "");
            internalObject.addProperty("phon_pay_no", number);
        }

        mservice.apiadduserupidetails(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new Gson();
                        JSONObject serverResp = new JSONObject(gson.toJson(response.body()));
                        pDialog.dismiss();
                        String status = serverResp.getString("status");

                        if (status.equals("true")) {
                           // Passing upi_type through makes the confirmation text name the entry
                           // that was just saved.
                           dailogsuccess(upi_type);
                        } else {
                            Snackbar snackbar =
                                    Snackbar.make(mainrelay, serverResp.getString("msg"), Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            sbView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else {
                    // Error handling matches the other two requests: the response is parsed only
                    // when successful, 500 is handled on its own, and every other code uses the
                    // error404 message.
                    if (response.code() == 500) {
                        pDialog.dismiss();
                        Snackbar snackbar =
                                Snackbar.make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        pDialog.dismiss();
                        Snackbar snackbar =
                                Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // As in the other callbacks, the snackbar is shown before the dismiss. Either
                // order leaves the progress dialog hidden once onFailure returns.
                Snackbar snackbar =
                        Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });

    }

}
