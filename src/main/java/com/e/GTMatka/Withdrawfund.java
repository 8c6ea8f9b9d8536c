/*
 * Shows a withdrawal form and the user's past withdrawal requests, and passes a valid request on
 * to the security PIN screen. onCreate binds the views, reads the user id from shared preferences
 * and starts two network calls. One call fills the payment-method spinner and the minimum points.
 * The other fills the history list, the open and close times and the status of the last request.
 * The Next button checks the entered points, the spinner choice and that last status, all set by
 * those calls, before starting SecurityPin; a pull to refresh repeats both calls.
 */
package com.e.GTMatka;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.e.GTMatka.Adapter.WithdrawTransactionAdapter;
import com.e.GTMatka.Fragment.BlankFragment2;
import com.e.GTMatka.Model.WithdrawTransactionModel;
import com.e.GTMatka.Utility.LocaleManager;
import com.e.GTMatka.Utility.Utility;
import com.e.GTMatka.networkcall.CommonUrl;
import com.e.GTMatka.networkcall.IGoogleApi;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Withdrawfund extends BaseActivity {
    ProgressDialog pDialog;
    IGoogleApi mservice;
    JsonObject internalObject1=new JsonObject();
    String userid;
    SharedPreferences prefs;
    ImageView tvdata;
    EditText edtpoints;
    Spinner paymentspin;
    AppCompatButton btnnext;
    RelativeLayout rlwithdraw;
    RelativeLayout mainrelay;
    Locale locale;
    SwipeRefreshLayout swipeToRefresh;
    RecyclerView rvtransaction;
    /**
     * Status of the last request as sent by the history call; it is empty until that call
     * succeeds, so before then the pending check in the Next button passes.
     */
    String request_status="";
    TextView tvwallet,tvwithdraw,tvwith;
    ImageView imgback;
    /**
     * Rows of the history list; the adapter set in the history callback holds this same list,
     * which is why it is cleared and refilled rather than replaced.
     */
    ArrayList<WithdrawTransactionModel> withdrawTransactionModel=new ArrayList<WithdrawTransactionModel>();
    SwipeRefreshLayout mSwipeRefreshLayout;
    String withdraw_status;
    /**
     * Lowest allowed points, parsed from the payment-method response; it stays 0 until that
     * response arrives, so any non-negative amount passes the minimum check until then.
     */
    int min_amt=0;


    /**
     * Three parallel lists with one entry per spinner row: the type that is sent on, the label
     * that is shown and the raw value. Index 0 in each is a placeholder added after the server
     * rows, so a spinner position is also an index into all three.
     */
    ArrayList<String> paymenttype=new ArrayList<String>();
    ArrayList<String> paymentname=new ArrayList<String>();
    ArrayList<String> paymentvalue=new ArrayList<String>();

    /**
     * Type of the chosen payment method; "0" is the placeholder's type and means nothing is
     * chosen, and the Next button refuses it.
     */
    String selectdistictid="0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawfund);
        tvdata=findViewById(R.id.tvdata);
        paymentspin=findViewById(R.id.paymentspin);
        edtpoints=findViewById(R.id.edtpoints);
        imgback=findViewById(R.id.imgback);
        btnnext=findViewById(R.id.btnnext);
        swipeToRefresh=findViewById(R.id.swipeToRefresh);
        rvtransaction=findViewById(R.id.rvtransaction);
        rlwithdraw=findViewById(R.id.rlwithdraw);
        rvtransaction.setHasFixedSize(true);
        rvtransaction.setLayoutManager(new LinearLayoutManager(Withdrawfund.this, LinearLayoutManager.VERTICAL, false));
        mainrelay=findViewById(R.id.mainrelay);
        mSwipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        tvwithdraw=findViewById(R.id.tvwithdraw);
        tvwith=findViewById(R.id.tvwith);
        tvwallet=findViewById(R.id.tvwallet);
        // Dismissed at once so that only the two requests below bring it up.
        pDialog = Utility.progressDialog(Withdrawfund.this);
        pDialog.dismiss();
        mservice = CommonUrl.getGoogleApi();
        // The user id read here is sent with both requests; if it was never stored, it is null.
        prefs = getSharedPreferences("MyPrf", MODE_PRIVATE);
        userid = prefs.getString("userid", null);
        withdraw_status=prefs.getString("withdraw_status",null);
        // Wallet amount copied once from a static field of BlankFragment2 when the screen is
        // created; a refresh does not update it.
        tvwallet.setText(BlankFragment2.wallet_amt);
        //getlocale
        locale= LocaleManager.getLocale(getResources());
        locale.getLanguage();



        // A pull repeats both requests; each one shows the progress dialog again and rewrites the
        // fields it owns.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeToRefresh.setRefreshing(true);

                apiuserpaymentmethodlist();
                apiuserwithdrawtransactionhistory();

            }
        });


        paymentspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes paymenttype directly, which works because the three lists
                // are built in step with the adapter's rows.
                selectdistictid=paymenttype.get(position);

                if(selectdistictid.equals("0")){

                }



            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });


        // Focus and the soft keyboard go to the points field when the screen opens.
        edtpoints.requestFocus();
        InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imgr.showSoftInput(edtpoints, InputMethodManager.SHOW_IMPLICIT);




        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // The checks run in a fixed order: empty points, then the minimum, then the
                // payment method, then a pending request. Only the first failing check shows its
                // message. Points too many for an int count as none entered.
                int points;
                // For example, "-5" parses to -5 and fails the first check; "99999999999" does not
                // fit an int, becomes -1 and fails it too.
                try { points=Integer.parseInt(edtpoints.getText().toString()); } catch (NumberFormatException e) { points=-1; }
                if(edtpoints.getText().toString().isEmpty() || points<0){
                    Snackbar snackbar = Snackbar.make(mainrelay,  "Enter points" , Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }else if(points<(min_amt)){
                    Snackbar snackbar = Snackbar.make(mainrelay,  "Minimum Points must be greater then "+min_amt , Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
                else if(selectdistictid.equals("0")){
                    Snackbar snackbar = Snackbar.make(mainrelay,  "Please select your payment method"  , Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }else {
                    // A last_request_status of "0" is taken as a request still pending and blocks
                    // a new one; any other value, including the initial empty string, lets it
                    // through.
                    if(request_status.equals("0")){
                        Snackbar snackbar = Snackbar.make(mainrelay,  "your request is already pending."  , Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }else {
                        // The PIN screen gets the method type and the trimmed points text, and "2"
                        // is passed as the screen extra. finish() closes this form, so it is not
                        // on the back stack behind the PIN screen.
                        Intent intent = new Intent(Withdrawfund.this, SecurityPin.class);
                        intent.putExtra("paymentmethod",selectdistictid);
                        intent.putExtra("point",edtpoints.getText().toString().trim());
                        intent.putExtra("screen","2");
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    }
                }

            }
        });
        // Both requests run at once and may finish in either order; each one writes only its own
        // fields.
        apiuserpaymentmethodlist();
        apiuserwithdrawtransactionhistory();

    }

    /**
     * Hides the soft keyboard using the window token of the view that currently has focus.
     */
    private void hideKeyboard( ) {
        InputMethodManager inputMethodManager =(InputMethodManager)  getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }


    /**
     * Fetches the payment methods and the minimum points and rebuilds the spinner. The three lists
     * are emptied before the request and filled only from a successful response, so after a failed
     * call they stay empty.
     */
    private void apiuserpaymentmethodlist() {
        pDialog.show();
        paymentname.clear();
        paymenttype.clear();
        paymentvalue.clear();
        final JsonObject internalObject = new JsonObject();
        internalObject.addProperty("app_key", "YOUR_APP_KEY");
        internalObject.addProperty("user_id", userid);
        mservice.apiuserpaymentmethodlist(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.isSuccessful()){
                    try {
                        JSONObject mainobj=new JSONObject(new Gson().toJson(response.body()));
                        // min_amt arrives as a string and is parsed to an int before the method
                        // list is read.
                        min_amt=Integer.parseInt(mainobj.getString("min_amt"));
                        swipeToRefresh.setRefreshing(false);
                        JSONArray resultarry=mainobj.getJSONArray("result");
                        for(int i=0;i<resultarry.length();i++){
                            JSONObject obj=resultarry.getJSONObject(i);

                            // For a method with name N and value V the shown label is "N ( V )".
                            paymentname.add(obj.getString("name")+" ( "+obj.getString("value")+" )");
                            paymenttype.add(obj.getString("type"));
                            paymentvalue.add(obj.getString("value"));
                        }
                        // The placeholder is inserted at index 0 of all three lists after the
                        // loop, which keeps them aligned. With two server methods, each list ends
                        // with three entries and spinner positions 1 and 2 are the methods.
                        paymenttype.add(0,"0");
                        paymentname.add(0,String.valueOf(getResources().getText(R.string.SelectPaymentMethod)));
                        paymentvalue.add(0,"nothing");


                        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(Withdrawfund.this,  R.layout.spiner_row1,paymentname) {
                            @Override
                            public boolean isEnabled(int position) {
                                // Position 0 is disabled, so the placeholder cannot be picked from
                                // the drop-down.
                                return position != 0;
                            }

                            @Override
                            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                // Greys the placeholder row to match its disabled state; the
                                // method rows are drawn in black.
                                if (position == 0) {
                                    tv.setTextColor(Color.GRAY);
                                } else {
                                    tv.setTextColor(Color.BLACK);
                                }
                                return view;
                            }
                        };
                        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        paymentspin.setAdapter(spinnerArrayAdapter);

                    } catch (JSONException e) {
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();
                        e.printStackTrace();
                    }

                }else {
                    // A 500 gets the internal-server message; any other unsuccessful code gets the
                    // error404 string.
                    if (response.code() == 500) {
                        pDialog.dismiss();
                        swipeToRefresh.setRefreshing(false);
                        Snackbar snackbar = Snackbar.make(mainrelay,  R.string.internalserver , Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(mainrelay, R.string.error404 , Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }

                }


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                swipeToRefresh.setRefreshing(false);
                Snackbar snackbar = Snackbar.make(mainrelay, R.string.serverError , Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });

    }



    /**
     * Loads the withdrawal history, the withdraw open and close times and the status of the last
     * request.
     */
    private void apiuserwithdrawtransactionhistory() {
        pDialog.show();
        // The list is emptied before the request, so the old rows are gone even if the call fails;
        // the adapter still bound to it is told so. It is only set again when the call succeeds.
        withdrawTransactionModel.clear();
        if (rvtransaction.getAdapter() != null) rvtransaction.getAdapter().notifyDataSetChanged();
        final JsonObject internalObject = new JsonObject();
        internalObject.addProperty("app_key", "YOUR_APP_KEY");
        internalObject.addProperty("user_id", userid);
        // log only the user id, never the app key
        Log.e("internalObject","   "+userid);
        mservice.apiuserwithdrawtransactionhistory(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.isSuccessful()){
                    try {
                        JSONObject mainobj=new JSONObject(new Gson().toJson(response.body()));
                        // Throws, and so jumps to the catch, if the response has no status key.
                        mainobj.getString("status");
                        Log.e("paymentstatus", "onResponse: " +response.body() );
                        // Read before the status test, so request_status is updated even when
                        // status is not "true".
                        request_status=mainobj.getString("last_request_status");
                        String withdrawopentime=mainobj.getString("withdraw_open_time");
                        String withdrawclosetime=mainobj.getString("withdraw_close_time");

                        // The times are shown before the status check, so they appear whatever the
                        // status is.
                        rlwithdraw.setVisibility(View.VISIBLE);
                        tvwithdraw.setText("Withdraw Open Time "+withdrawopentime);
                        tvwith.setText("Withdraw Close Time "+withdrawclosetime);
                        if(mainobj.getString("status").equals("true")){

                            pDialog.dismiss();
                            swipeToRefresh.setRefreshing(false);
                            // Cleared again here, so that of two overlapping loads (a pull while
                            // one is pending) the later replaces the rows instead of adding to them.
                            withdrawTransactionModel.clear();
                            JSONArray resultarry=mainobj.getJSONArray("withdrawdata");
                            for(int i=0;i<resultarry.length();i++){
                                JSONObject obj=resultarry.getJSONObject(i);


                                withdrawTransactionModel.add(new WithdrawTransactionModel(obj.getString("request_amount"), obj.getString("request_number")
                                        , obj.getString("request_status"), obj.getString("payment_method")
                                        , obj.getString("bank_name"), obj.getString("branch_address")
                                        , obj.getString("ac_holder_name"), obj.getString("ac_number")
                                        , obj.getString("ifsc_code"), obj.getString("paytm_number")
                                        , obj.getString("google_pay_number"), obj.getString("phone_pay_number")
                                        , obj.getString("remark"), obj.getString("payment_receipt")
                                        , obj.getString("insert_date")));
                            }

                            // A new adapter over the same list is set on each successful load.
                            WithdrawTransactionAdapter transactionAdapter=new WithdrawTransactionAdapter(Withdrawfund.this,withdrawTransactionModel);
                            rvtransaction.setAdapter(transactionAdapter);


                        }else {

                            // With a status other than "true", the list stays empty, as it was
                            // cleared before the request.
                            pDialog.dismiss();

                        }


                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }

                }else {
                    if (response.code() == 500) {
                        pDialog.dismiss();

                        Snackbar snackbar = Snackbar.make(mainrelay,  R.string.internalserver , Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {

                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(mainrelay, R.string.error404 , Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }

                }


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // A failed call leaves the list empty and keeps request_status at its last value.
                Snackbar snackbar = Snackbar.make(mainrelay, R.string.serverError , Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });

    }


}
